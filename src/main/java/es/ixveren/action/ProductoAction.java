/*
 * Serves a paged, searchable, sortable product listing to logged-in users, and on request sends
 * the full filtered list to a report servlet in normal or XLS form. execute builds a SELECT on
 * PRODUCTO limited to codes that begin with '000'. It adds a search filter, ORDER BY and LIMIT
 * from request parameters, then fetches one page and a total row count. The results go into
 * request attributes for the view. escaparSql and limpiarOrden prepare user text before it is
 * joined into the SQL, and obtenerNumProductos gives the count when no search text is sent.
 */
package es.ixveren.action;

import es.ixveren.delegate.ProductoDelegate;
import es.ixveren.dto.Producto;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.ProductoDaoException;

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

public class ProductoAction extends GenericoAction {

	/**
	 * With no registerUser attribute in the session it returns the "inicio" forward before any
	 * database work; otherwise the forward name is "SUCCESS" for a plain listing or the result of
	 * a print helper.
	 */
	@Override
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception {

		DynaActionForm registerForm = (DynaActionForm)form;

		if(request.getSession().getAttribute("registerUser")==null){
			return (mapping.findForward("inicio"));
		}

		// A non-numeric pag parameter makes Integer.valueOf throw NumberFormatException here,
		// before the try block, so it reaches the caller unwrapped.
		int lIntPagActual = 1; //Pagina Actual
		String lStrABuscar = ""; //Dato a buscar
		String lStrOrder = ""; //Orden
		String lStrCampoOrden = ""; //Campo de orden

		//Página seleccionada
		if (request.getParameter("pag")!= null)
			lIntPagActual = Integer.valueOf(request.getParameter("pag").toString());


		//Texto a buscar
		if (request.getParameter("BUSQUEDA")!= null && !request.getParameter("BUSQUEDA").equals(null))
			lStrABuscar = request.getParameter("BUSQUEDA").toString();

		String lStrResult = "ok";

		List<Producto> listaProductos = new ArrayList<Producto>();
		int lIntNumPaginas = 0;
		int lIntRegPagina = 10;
		int lIntTotalReg = 0;

		try{
			ProductoDelegate productoDelegate = new ProductoDelegate();

			String lStrSQL = "SELECT * FROM PRODUCTO ";
			// The search matches the upper-cased text anywhere in CODIGO or DESCRIPCION, or the
			// exact text in CODIGOEAN; for example O'Neil becomes O''NEIL inside the LIKE
			// patterns.
			String lStrWhere = "WHERE SUBSTR(codigo,1,3) = '000' ";
			//Filtro de búsqueda
			if (request.getParameter("BUSQUEDA")!= null && request.getParameter("BUSQUEDA")!= "")
				lStrWhere += "AND (CODIGO LIKE '%"+ escaparSql(lStrABuscar).toUpperCase() + "%' OR DESCRIPCION LIKE "
							+ "'%"+ escaparSql(lStrABuscar).toUpperCase() + "%' OR CODIGOEAN = '"+ escaparSql(lStrABuscar) + "') ";
			//Campo de orden
			lStrOrder = "ORDER BY ";
			// ORDEN is added only when a sort field was given; with no CAMPO_ORDEN the ORDER BY
			// keyword is replaced by a single space, so the query runs straight into LIMIT.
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

			// Pages round up: 25 rows give 25/10 = 2 with remainder 5, so 3 pages, and 0 rows give
			// 0 pages. The LIMIT offset is (pag - 1) * 10, so pag=3 reads rows 20 to 29. The total
			// comes from re-running the filtered query without LIMIT when searching, or from
			// obtenerNumProductos otherwise.
			lIntNumPaginas = lIntTotalReg/lIntRegPagina;
			if (lIntTotalReg%lIntRegPagina > 0) lIntNumPaginas++;

			//Impresión
			String lStrSQLU = "SELECT * FROM PRODUCTO ";
			String lStrWhereU = "WHERE SUBSTR(codigo,1,3) != '000' ";
			if (request.getParameter("BUSQUEDA")!= null && request.getParameter("BUSQUEDA")!= "")
				lStrWhereU += "AND (CODIGO LIKE '%"+ escaparSql(lStrABuscar).toUpperCase() + "%' OR DESCRIPCION LIKE "
							+ "'%"+ escaparSql(lStrABuscar).toUpperCase() + "%' OR CODIGOEAN = '"+ escaparSql(lStrABuscar) + "') ";


			// Print mode re-runs the filtered, ordered query without LIMIT, so the report covers
			// every matching row and not just this page. The helper's "ok" or "ERROR" becomes the
			// forward name, and an unknown metodo value leaves it at "ok".
			if(request.getParameter("metodo")!= null)
			{
				String lStrMetodo = request.getParameter("metodo");

				if("IMPRIMIR".equals(lStrMetodo))
				{
					List<Producto> listaProductoIMP = productoDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder);
					lStrResult = imprimirListado(listaProductoIMP, request, response);
				}
				if("IMPRIMIRXLS".equals(lStrMetodo))
				{
					List<Producto> listaProductoIMP = productoDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder);
					lStrResult = imprimirListadoXLS(listaProductoIMP, request, response);
				}
			}else{
				lStrResult = "SUCCESS";
			}

	    }catch (ApplicationException e){
	  		// Every failure is wrapped in ProductoDaoException and rethrown, so no request
	  		// attributes are set and no forward is returned.
	  		lStrResult = "ERROR";
	  		e.printStackTrace();
			throw new ProductoDaoException("ApplicationException: " + e.getMessage(), e);
		}catch (Throwable e){
			lStrResult = "ERROR";
	  		e.printStackTrace();
	  		throw new ProductoDaoException("Exception: " + e.getMessage(), e);
		}

		request.setAttribute("listaProductos", listaProductos);
		request.setAttribute("numPaginas", lIntNumPaginas);
		request.setAttribute("totalReg", lIntTotalReg);
		request.setAttribute("pagActual", lIntPagActual);
		request.setAttribute("busqueda", lStrABuscar);
		request.setAttribute("campoOrden", lStrCampoOrden);
		request.setAttribute("orden", lStrOrder);

		// action_actual is the request URI minus its first 16 and last 3 characters; a URI shorter
		// than 19 characters makes substring throw.
		request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));
		return mapping.findForward(lStrResult);

	}

    /**
     * Inherited hook that only sets the aStrForward field to "exito".
     */
    @Override
    public void insertLocal(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
    	aStrForward = "exito";
    	System.out.println("insert :)");
    }

    /**
     * Counts all '000' products by loading the full list and taking its size; an
     * ApplicationException is printed and gives 0.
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

	//**** Método que llama al servlet para su salida en vista

	public String imprimirListado(List<Producto> pObjListaProducto, HttpServletRequest request, HttpServletResponse response)
	{
		// ServletReporteProducto.doGet writes the report to the response; a ServletException or
		// IOException is printed and turned into "ERROR".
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

	/**
	 * Works like imprimirListado but produces the spreadsheet output through doGetXLS.
	 */
	public String imprimirListadoXLS(List<Producto> pObjListaProducto, HttpServletRequest request, HttpServletResponse response)
	{
		String lStrResult = "ok";
		try {
			ServletReporteProducto reporte = new ServletReporteProducto();
	    	reporte.doGetXLS(pObjListaProducto, request, response);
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
