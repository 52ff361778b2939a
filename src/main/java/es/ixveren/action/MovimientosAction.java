/*
 * Lists stock movements ten per page, with an optional free-text filter, and can also render the
 * full filtered list as a printed or XLS report. execute builds one SELECT that joins MOVIMIENTOS
 * to UBICACION twice (origin and destination) and to PRODUCTO. It runs this SELECT through
 * MovimientosDelegate with a LIMIT clause for the current page. The total row count comes from
 * rerunning the filtered query without LIMIT, or from obtenerNumRegistros when no filter is given,
 * and it sets the page count. The list, the paging figures and the search text go to the view as
 * request attributes on every path after the login check.
 */
package es.ixveren.action;

import es.ixveren.delegate.MovimientosDelegate;
import es.ixveren.dto.Movimientos;
import es.ixveren.exceptions.ApplicationException;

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

public class MovimientosAction extends GenericoAction  {

	
	public MovimientosAction() {
		super();
	}


	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		DynaActionForm registerForm = (DynaActionForm)form;
        
		// Page numbering starts at 1; a non-numeric "pag" value makes Integer.valueOf throw
		// NumberFormatException before the try block, so it leaves execute.
		int lIntPagActual= 1;
		String lStrABuscar = "";
        String lStrResult = "ok";
        
		//examinar si hay usuario registrado
		if(request.getSession().getAttribute("registerUser")==null) 
			return mapping.findForward("inicio");   
		
		//comprobar si esta paginando por una pagina determinada
		if(request.getParameter("pag") != null)
			lIntPagActual = Integer.valueOf(request.getParameter("pag").toString());
		
		//si se hace una busqueda
		if(request.getParameter("BUSQUEDA") != null)
			lStrABuscar = request.getParameter("BUSQUEDA").toString(); 

		String login = (String)registerForm.get("login");
		String pass = (String)registerForm.get("pass");
        List<Movimientos> listaMovimientos = new ArrayList<Movimientos>();
	    int lIntNumPaginas =0;
	    // Fixed page size used both for the LIMIT clause and for the page count.
	    int lIntRegPagina  = 10;
	    int lIntTotalReg   = 0;

		
		try {

			MovimientosDelegate movimientosDelegate= new MovimientosDelegate();
						
			//construir la sql
			String lStrSQL = "SELECT M.UBI_ORIGEN,PU.descripcion AS DESC_UBI_ORIGEN,PU.CODIGOEAN AS CODEAN_UBI_ORIGEN," +
					"M.UBI_DESTINO,PU2.descripcion AS DESC_UBI_DESTINO,PU2.CODIGOEAN AS CODEAN_UBI_DESTINO,M.COD_PRODUCTO,PU3.descripcion AS DESC_COD_PRODUCTO," +
					"PU3.CODIGOEAN AS CODEAN_PRODUCTO,M.CANTIDAD,M.FECHA " +
					"FROM MOVIMIENTOS M " +
					"LEFT JOIN UBICACION PU ON (M.UBI_ORIGEN = PU.CODIGO) " +
					"LEFT JOIN UBICACION PU2 ON (M.UBI_DESTINO = PU2.CODIGO) " +
					"LEFT JOIN PRODUCTO PU3 ON (M.COD_PRODUCTO = PU3.CODIGO) ";
					
			 
			// An always-true condition gives a valid WHERE clause when no filter is applied.
			String lStrWhere = "WHERE 1 = 1 ";
			
			//texto de busqueda escapado para el literal SQL
			String lStrABuscarSQL = lStrABuscar.replace("\\", "\\\\").replace("'", "''");
			
			// The filter matches the term exactly against the internal codes and the EAN codes of
			// both locations and the product, or as an uppercased substring of any of the three
			// descriptions.
			if(request.getParameter("BUSQUEDA") != null && !"".equals(request.getParameter("BUSQUEDA")))
				lStrWhere = "WHERE UBI_ORIGEN = '"+lStrABuscarSQL+"' OR " +
							"PU.DESCRIPCION LIKE '%"+lStrABuscarSQL.toUpperCase()+"%' OR " +
							"UBI_DESTINO = '"+lStrABuscarSQL+"' OR " +
							"PU2.DESCRIPCION LIKE '%"+lStrABuscarSQL.toUpperCase()+"%' OR " +
							"COD_PRODUCTO = '"+lStrABuscarSQL+"' OR " +
							"PU3.DESCRIPCION LIKE '%"+lStrABuscarSQL.toUpperCase()+"%' OR " +
							"PU3.CODIGOEAN = '"+lStrABuscarSQL+"' OR " +
							"PU2.CODIGOEAN = '"+lStrABuscarSQL+"' OR " +
							"PU.CODIGOEAN = '"+lStrABuscarSQL+"' "; 
						        
			String lStrOrder = "ORDER BY FECHA DESC ";
			// MySQL-style LIMIT offset, count; for example, page 3 gives offset (3 - 1) * 10 = 20,
			// so "LIMIT 20, 10" returns rows 21 to 30.
			String lStrPaginacion = "LIMIT "+ (lIntPagActual - 1) * lIntRegPagina+", "+lIntRegPagina;
			listaMovimientos = movimientosDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder+lStrPaginacion);
			
			// With a filter, the total is the size of the same query without LIMIT, so the count
			// matches the filtered rows rather than the whole table.
			if(request.getParameter("BUSQUEDA") != null && !"".equals(request.getParameter("BUSQUEDA"))){
				//hay filtro
				lIntTotalReg = movimientosDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder).size();
			}else{
				//no hay filtro
				lIntTotalReg = obtenerNumRegistros();
			}
			// Ceiling division; 25 rows give 25 / 10 = 2, and the remainder of 5 raises it to 3
			// pages.
			lIntNumPaginas = lIntTotalReg / lIntRegPagina;
			
			if ((lIntTotalReg % lIntRegPagina) > 0)
				lIntNumPaginas++;
			
			//impresion si se ha solicitado
			if(request.getParameter("metodo") != null){
				String lStrMetodo =  request.getParameter("metodo");
				
				// Reports rerun the query without LIMIT so they contain every matching row, and
				// their "ok" or "ERROR" result becomes the forward name.
				if("IMPRIMIR".equals(lStrMetodo)){
					//sentencia SIN PAGINACION
					List<Movimientos> listaMovimientosIMP = movimientosDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder);
					
					//generar el informe
					lStrResult = imprimirListado(listaMovimientosIMP,request,response);	
				}
				if("IMPRIMIRXLS".equals(lStrMetodo)){
					//sentencia SIN PAGINACION
					List<Movimientos> listaMovimientosIMP = movimientosDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder);
					
					//generar el informe en XLS
					lStrResult = imprimirListadoXLS(listaMovimientosIMP,request,response);	
				}
			}else
				lStrResult = "ok";
			
		} catch (ApplicationException e) {
			// On failure the list and counters keep whatever values were assigned before the
			// exception, and the view still receives them.
			lStrResult = "ERROR";
			e.printStackTrace();
		} catch (Throwable e) {
			lStrResult = "ERROR";
			e.printStackTrace();
		}
		
		request.setAttribute("listaMovimientos", listaMovimientos);
		request.setAttribute("numPaginas", lIntNumPaginas);
		request.setAttribute("totalReg", lIntTotalReg);
		request.setAttribute("pagActual", lIntPagActual);
		request.setAttribute("busqueda", lStrABuscar);
	    
		//nombre de la accion actual (sin prefijo de ruta ni extension ".do")
    	request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));
    	
		//redireccion
		return mapping.findForward(lStrResult);
		
		
	}


	/**
	 * Counts every movement by loading the full unfiltered joined list and taking its size; when
	 * the delegate throws ApplicationException the exception is printed and 0 is returned, because
	 * the initial list is empty.
	 */
	public int obtenerNumRegistros() throws Exception{
		
		List<Movimientos> listaMovimientos = new ArrayList<Movimientos>();
		try {
			MovimientosDelegate lObjMovimientosDelegate = new MovimientosDelegate();
			
			//construccion de sentencia
			String lStrSQL = "SELECT M.UBI_ORIGEN,PU.descripcion AS DESC_UBI_ORIGEN," +
					"M.UBI_DESTINO,PU2.descripcion AS DESC_UBI_DESTINO,M.COD_PRODUCTO,PU3.descripcion AS DESC_COD_PRODUCTO," +
					"M.CANTIDAD,M.FECHA " +
					"FROM MOVIMIENTOS M " +
					"LEFT JOIN UBICACION PU ON (M.UBI_ORIGEN = PU.CODIGO) " +
					"LEFT JOIN UBICACION PU2 ON (M.UBI_DESTINO = PU2.CODIGO) " +
					"LEFT JOIN PRODUCTO PU3 ON (M.COD_PRODUCTO = PU3.CODIGO) " +
					"ORDER BY FECHA DESC";
			 
			//invocar al metodo para obtener el listado
			listaMovimientos = lObjMovimientosDelegate.obtenerListado(lStrSQL);

		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		
		return listaMovimientos.size();
		
	}

	
	/**
	 * Hands the unpaged list to ServletReporteMovimientos.doGet, which writes to the response;
	 * checked servlet and I/O failures map to "ERROR", and unchecked ones reach the Throwable
	 * catch in execute.
	 */
	public String imprimirListado(List<Movimientos> pObjListaMovimientos, HttpServletRequest request, HttpServletResponse response){

		try {
			
			ServletReporteMovimientos reporte = new ServletReporteMovimientos();
			reporte.doGet(pObjListaMovimientos, request, response);
			
			return "ok";
			
		}catch (ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}

	}
	/**
	 * Same flow as imprimirListado, but calls doGetXLS to produce the spreadsheet output.
	 */
	public String imprimirListadoXLS(List<Movimientos> pObjListaMovimientos, HttpServletRequest request, HttpServletResponse response){

		try {
			
			ServletReporteMovimientos reporte = new ServletReporteMovimientos();
			reporte.doGetXLS(pObjListaMovimientos, request, response);
			
			return "ok";
			
		}catch (ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}

	}

}
