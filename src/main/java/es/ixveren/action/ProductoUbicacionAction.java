/*
 * Shows two paged listings for logged-in users. One lists products from PRODUCTO whose code starts
 * with '000', the other lists locations from UBICACION whose code does not. Both are filtered by
 * the same BUSQUEDA text and share the pag, CAMPO_ORDEN and ORDEN parameters. execute builds one
 * SQL string per listing and fetches a page plus a total count for each. It stores both sets in
 * request attributes, with a U suffix for the location ones. A metodo of IMPRIMIR or IMPRIMIRU
 * sends the full product or location list to its report servlet.
 */
package es.ixveren.action;

import es.ixveren.delegate.ProductoDelegate;
import es.ixveren.delegate.UbicacionDelegate;
import es.ixveren.dto.Producto;
import es.ixveren.dto.Ubicacion;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.ProductoUbicacionDaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class ProductoUbicacionAction extends GenericoAction {

	/**
	 * With no registerUser attribute in the session it returns "inicio" before any database work;
	 * otherwise the forward is "SUCCESS" or the result of a print helper.
	 */
	@Override
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {

		DynaActionForm registerForm = (DynaActionForm)form;

		if(request.getSession().getAttribute("registerUser")==null){
			return (mapping.findForward("inicio"));
		}

		int lIntPagActual = 1; //Pagina Actual
		int lIntPagActualU = 1; //Pagina Actual
		String lStrABuscar = ""; //Dato a buscar
		String lStrOrder = ""; //Orden
		String lStrCampoOrden = ""; //Campo de orden
		String lStrOrderU = ""; //Orden Ubicacion
		String lStrCampoOrdenU = ""; //Campo de orden Ubicacion

		//Página seleccionada
		if (request.getParameter("pag")!= null){
			lIntPagActual = Integer.valueOf(request.getParameter("pag").toString());
			lIntPagActualU = Integer.valueOf(request.getParameter("pag").toString());
		}


		//Texto a buscar
		if (request.getParameter("BUSQUEDA")!= null && !request.getParameter("BUSQUEDA").equals(null))
			lStrABuscar = request.getParameter("BUSQUEDA").toString();

		String lStrResult = "ok";

		List<Producto> listaProductos = new ArrayList<Producto>();
		List<Ubicacion> listaUbicaciones = new ArrayList<Ubicacion>();
		int lIntNumPaginas = 0;
		int lIntRegPagina = 10;
		int lIntTotalReg = 0;
		int lIntNumPaginasU = 0;
		int lIntRegPaginaU = 10;
		int lIntTotalRegU = 0;

		try{
			ProductoDelegate productoDelegate = new ProductoDelegate();
			UbicacionDelegate ubicacionDelegate = new UbicacionDelegate();

			String lStrSQL = "SELECT * FROM PRODUCTO ";
			// The product search matches the upper-cased text anywhere in CODIGO or DESCRIPCION,
			// or the exact text in CODIGOEAN; escaparSql doubles quotes and backslashes first.
			String lStrWhere = "WHERE SUBSTR(codigo,1,3) = '000' ";
			//Filtro de búsqueda
			if (request.getParameter("BUSQUEDA")!= null && request.getParameter("BUSQUEDA")!= "")
				lStrWhere += "AND (CODIGO LIKE '%"+ escaparSql(lStrABuscar).toUpperCase() + "%' OR DESCRIPCION LIKE "
							+ "'%"+ escaparSql(lStrABuscar).toUpperCase() + "%' OR CODIGOEAN = '"+ escaparSql(lStrABuscar) + "') ";
			//Campo de orden
			lStrOrder = "ORDER BY ";
			// The product ORDEN is added only when CAMPO_ORDEN is present; otherwise ORDER BY is
			// replaced by a single space and the query goes straight to LIMIT.
			if (request.getParameter("CAMPO_ORDEN")!= null && !"".equals(request.getParameter("CAMPO_ORDEN")))
			{	lStrCampoOrden = limpiarOrden(request.getParameter("CAMPO_ORDEN").toString()) + " ";
			   lStrOrder += lStrCampoOrden;}
			else
				lStrOrder = " ";
			//Orden
			if (!"".equals(lStrCampoOrden) && request.getParameter("ORDEN")!= null && !"".equals(request.getParameter("ORDEN")))
				lStrOrder += limpiarOrden(request.getParameter("ORDEN").toString()) + " ";
			//Paginación
			String lStrPaginacion = "LIMIT " + (lIntPagActual - 1)*lIntRegPagina + ", " +lIntRegPagina;

			//Obtengo el listado según los filtros
			listaProductos = productoDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder+lStrPaginacion);
			//Numero de registros totales
			if (request.getParameter("BUSQUEDA")!= null && request.getParameter("BUSQUEDA")!= "")
				lIntTotalReg = productoDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder).size();
			else
				lIntTotalReg = obtenerNumProductos();

			// Pages round up: 11 rows give 11/10 = 1 with remainder 1, so 2 pages. The LIMIT
			// offset is (pag - 1) * 10, so pag=2 reads rows 10 to 19.
			lIntNumPaginas = lIntTotalReg/lIntRegPagina;
			if (lIntTotalReg%lIntRegPagina > 0) lIntNumPaginas++;


			String lStrSQLU = "SELECT * FROM UBICACION ";
			// The location filter reuses the same three columns and search text on UBICACION, but
			// keeps only codes that do not start with '000'.
			String lStrWhereU = "WHERE SUBSTR(codigo,1,3) != '000' ";
			if (request.getParameter("BUSQUEDA")!= null && request.getParameter("BUSQUEDA")!= "")
				lStrWhereU += "AND (CODIGO LIKE '%"+ escaparSql(lStrABuscar).toUpperCase() + "%' OR DESCRIPCION LIKE "
							+ "'%"+ escaparSql(lStrABuscar).toUpperCase() + "%' OR CODIGOEAN = '"+ escaparSql(lStrABuscar) + "') ";


			lStrOrderU = "ORDER BY ";

			// Locations always get an ORDER BY: CODIGO by default or the cleaned CAMPO_ORDEN.
			// ORDEN is added even when no field was given, so ORDEN=DESC alone gives "ORDER BY
			// CODIGO DESC ".
			lStrCampoOrdenU = "CODIGO ";
			if (request.getParameter("CAMPO_ORDEN")!= null && !"".equals(request.getParameter("CAMPO_ORDEN")))
			{	lStrCampoOrdenU = limpiarOrden(request.getParameter("CAMPO_ORDEN").toString())+ " ";
			   lStrOrderU += lStrCampoOrdenU;}
			else
				lStrOrderU += lStrCampoOrdenU;

			//Orden
			if (request.getParameter("ORDEN")!= null && !"".equals(request.getParameter("ORDEN")))
				lStrOrderU += limpiarOrden(request.getParameter("ORDEN").toString()) + " ";


			//Paginación
			String lStrPaginacionU = "LIMIT " + (lIntPagActualU - 1)*lIntRegPaginaU + ", " +lIntRegPaginaU;

			//Obtengo el listado según los filtros
			listaUbicaciones = ubicacionDelegate.obtenerListado(lStrSQLU+lStrWhereU+lStrOrderU + lStrPaginacionU);
			//Numero de registros totales
			if (request.getParameter("BUSQUEDA")!= null && request.getParameter("BUSQUEDA")!= "")
				lIntTotalRegU = ubicacionDelegate.obtenerListado(lStrSQLU+lStrWhereU+lStrOrderU).size();
			else
				lIntTotalRegU = obtenerNumUbicaciones();

			// The location total comes from re-running its query without LIMIT when searching, or
			// from obtenerNumUbicaciones otherwise, and it rounds up the same way as the product
			// pages.
			lIntNumPaginasU = lIntTotalRegU/lIntRegPaginaU;
			if (lIntTotalRegU%lIntRegPaginaU > 0) lIntNumPaginasU++;

			//Impresión
			if(request.getParameter("metodo")!= null)
			{
				String lStrMetodo = request.getParameter("metodo");

				// Each print mode re-runs its listing's query without LIMIT, so the report holds
				// every matching row. At most one branch matches, and an unknown metodo keeps the
				// result at "ok".
				if("IMPRIMIR".equals(lStrMetodo))
				{
					List<Producto> listaProductoIMP = productoDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder);
					lStrResult = imprimirListado(listaProductoIMP, request, response);
				}
				if("IMPRIMIRU".equals(lStrMetodo))
				{
					List<Ubicacion> listaUbicacionIMP = ubicacionDelegate.obtenerListado(lStrSQLU+lStrWhereU+lStrOrderU);
					lStrResult = imprimirListadoUbicacion(listaUbicacionIMP, request, response);
				}
			}else{
				lStrResult = "SUCCESS";
			}

	    }catch (ApplicationException e){
	  		// Every failure is wrapped in ProductoUbicacionDaoException and rethrown, so no
	  		// attributes are set and no forward is returned.
	  		lStrResult = "ERROR";
	  		e.printStackTrace();
			throw new ProductoUbicacionDaoException("ApplicationException: " + e.getMessage(), e);
		}catch (Throwable e){
			lStrResult = "ERROR";
	  		e.printStackTrace();
	  		throw new ProductoUbicacionDaoException("Exception: " + e.getMessage(), e);
		}

		request.setAttribute("listaProductos", listaProductos);
		request.setAttribute("listaUbicaciones", listaUbicaciones);
		request.setAttribute("numPaginas", lIntNumPaginas);
		request.setAttribute("totalReg", lIntTotalReg);
		request.setAttribute("pagActual", lIntPagActual);
		request.setAttribute("numPaginasU", lIntNumPaginasU);
		request.setAttribute("totalRegU", lIntTotalRegU);
		request.setAttribute("pagActualU", lIntPagActualU);
		request.setAttribute("busqueda", lStrABuscar);
		// When no sort was requested, campoOrdenU holds the CODIGO default while campoOrden stays
		// empty and orden holds a single space.
		request.setAttribute("campoOrdenU", lStrCampoOrdenU);
		request.setAttribute("ordenU", lStrOrderU);
		request.setAttribute("campoOrden", lStrCampoOrden);
		request.setAttribute("orden", lStrOrder);

		// The request URI minus its first 16 and last 3 characters; a URI shorter than 19
		// characters makes substring throw.
		request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));
		return mapping.findForward(lStrResult);

	}

    /**
     * Inherited hook that only sets aStrForward to "exito".
     */
    @Override
    public void insertLocal(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
    	aStrForward = "exito";
    	System.out.println("insert :)");
    }

    /**
     * Counts all '000' products by loading them and taking the list size; an ApplicationException
     * is printed and gives 0.
     */
    public int obtenerNumProductos() throws Exception {
		List<Producto> listaProductos = new ArrayList<Producto>();

    	try{
			ProductoDelegate lObjProductoDelegate = new ProductoDelegate();
			listaProductos = lObjProductoDelegate.obtenerListado("SELECT * FROM PRODUCTO WHERE SUBSTR(codigo,1,3) = '000' ORDER BY CODIGO");
	    }catch (ApplicationException e){
	  		e.printStackTrace();
		}

		return listaProductos.size();
	}

    /**
     * Counts locations whose code does not start with '000' by loading them all; an
     * ApplicationException is printed and gives 0.
     */
    public int obtenerNumUbicaciones() throws Exception {
        List<Ubicacion> listaUbicaciones = new ArrayList<Ubicacion>();

        try{
			UbicacionDelegate lObjUbicacionDelegate = new UbicacionDelegate();
			listaUbicaciones = lObjUbicacionDelegate.obtenerListado("SELECT * FROM UBICACION WHERE SUBSTR(codigo,1,3) != '000'ORDER BY CODIGO");
	    }catch (ApplicationException e){
	  		e.printStackTrace();
		}

		return listaUbicaciones.size();
	}

	//**** Método que llama al servlet para su salida en vista

	public String imprimirListado(List<Producto> pObjListaProducto, HttpServletRequest request, HttpServletResponse response)
	{
		// ServletReporteProducto.doGet writes to the response; a ServletException or IOException
		// is printed and turned into "ERROR".
		String lStrResult = "ok";
		try {
			ServletReporteProducto reporte = new ServletReporteProducto();
	    	reporte.doGet(pObjListaProducto, request, response);
	    	return lStrResult;

		} catch (ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

	public String imprimirListadoUbicacion(List<Ubicacion> pObjListaUbicacion, HttpServletRequest request, HttpServletResponse response)
	{
		// Same pattern for locations through ServletReporteUbicacion.doGet.
		String lStrResult = "ok";
		try {
			ServletReporteUbicacion reporte = new ServletReporteUbicacion();
	    	reporte.doGet(pObjListaUbicacion, request, response);
	    	return lStrResult;

		} catch (ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

	// Escapa barras invertidas y comillas para incluir el texto en un literal SQL
	private String escaparSql(String pStrValor) {
		// Example: a\b'c becomes a\\b''c.
		return pStrValor.replace("\\", "\\\\").replace("'", "''");
	}

	// Deja solo caracteres válidos para un campo o dirección de orden
	private String limpiarOrden(String pStrValor) {
		// Example: "fecha-alta" becomes "fechaalta".
		return pStrValor.replaceAll("[^A-Za-z0-9_.]", "");
	}

}
