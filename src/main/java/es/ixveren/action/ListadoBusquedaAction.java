/*
 * Serves a paginated list of stock movements, optionally filtered by the BUSQUEDA request
 * parameter, which must exactly equal the origin location, the destination location or the product
 * code. execute checks the session and builds one query from the shared SQL_MOVIMIENTOS text plus
 * WHERE, ORDER BY and LIMIT parts. It then computes the total row count to derive the page count.
 * The list, page count, total and current page go into request attributes, and the forward is
 * "ok", or "ERROR" when anything in the query step throws.
 */
package es.ixveren.action;

import es.ixveren.delegate.MovimientosDelegate;
import es.ixveren.dto.Movimientos;
import es.ixveren.exceptions.ApplicationException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class ListadoBusquedaAction extends GenericoAction {

	public ActionForward execute(
		    ActionMapping mapping,
		    ActionForm       form,
		    HttpServletRequest     request,
		    HttpServletResponse     response)
		    throws Exception {
		DynaActionForm registerForm = (DynaActionForm) form;
		int lIntPagActual = 1;
		String lStrABuscar = "";
	    //Check if registerUser exists in this session
	    if (request.getSession().getAttribute("registerUser") == null){
	        return mapping.findForward("inicio");
	    }
		
		if (request.getParameter("pag") != null) {
			// A non-numeric pag throws NumberFormatException here, outside the try block, so it
			// leaves execute instead of routing to ERROR.
			lIntPagActual = Integer.valueOf(request.getParameter("pag").toString());
		}
		if (request.getParameter("BUSQUEDA") != null) {
			lStrABuscar = request.getParameter("BUSQUEDA").toString();
		}

		String login= (String) registerForm.get("login"); 
		String pass= (String) registerForm.get("pass"); 
		
		List<Movimientos> listaMovimientos =  new ArrayList<Movimientos>();
		int lIntNumPaginas = 0;
		int lIntRegPagina = 10;
		int lIntTotalReg = 0;
		String lStrResult = "ok";
		
		try {
			// EJECUTAR LA BUSQUEDA
			MovimientosDelegate movimientosDelegate = new MovimientosDelegate();
			String lStrSQL = ListadoPaginadoAction.SQL_MOVIMIENTOS;
			String lStrWhere = "WHERE 1 = 1 ";
			// Escape the search text for use inside SQL string literals
			String lStrABuscarSQL = lStrABuscar.replace("\\", "\\\\").replace("'", "''");
			
			if (request.getParameter("BUSQUEDA") != null){
				// An empty BUSQUEDA keeps the WHERE 1 = 1 default, so it lists every movement,
				// just as when the parameter is absent.
				if (!"".equals(request.getParameter("BUSQUEDA"))) {
					lStrWhere = "WHERE UBI_ORIGEN = '"+lStrABuscarSQL+"' OR UBI_DESTINO = '"+lStrABuscarSQL+"' OR COD_PRODUCTO = '"+lStrABuscarSQL+"' ";
				}
			}
			
			String lStrOrder = "ORDER BY FECHA DESC ";
			// Page 3 with 10 rows per page gives LIMIT 20, 10, which skips the first 20 rows.
			String lStrPaginacion = "LIMIT "+((lIntPagActual-1)*lIntRegPagina)+", "+lIntRegPagina;

			listaMovimientos = movimientosDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder+lStrPaginacion);
			
			if (request.getParameter("BUSQUEDA") != null){
				if (!"".equals(request.getParameter("BUSQUEDA"))) {
					// Counts matches by running the same filtered query without LIMIT and taking
					// the list size.
					lIntTotalReg = movimientosDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder).size();
				} else {
					lIntTotalReg = obtenerNumRegistros();
				}
			} else {
				lIntTotalReg = obtenerNumRegistros();
			}
	
            // Rounds up: 25 rows give 25 / 10 = 2, plus 1 for the remainder of 5, so 3 pages; 0
            // rows give 0 pages.
            lIntNumPaginas  = lIntTotalReg / lIntRegPagina;
            if (lIntTotalReg % lIntRegPagina > 0) {
                lIntNumPaginas = lIntNumPaginas + 1;
            }
		} catch (ApplicationException e) {
			lStrResult = "ERROR";
			e.printStackTrace();
		} catch(Throwable e){
			lStrResult = "ERROR";
			e.printStackTrace();
		}
		
		request.setAttribute("listaMovimientos", listaMovimientos);
		request.setAttribute("numPaginas", lIntNumPaginas);
		request.setAttribute("totalReg", lIntTotalReg);
		request.setAttribute("pagActual", lIntPagActual);
		
		return mapping.findForward(lStrResult);
    }
	
	/**
	 * Counts all movements by fetching them with no filter. An ApplicationException is printed and
	 * yields 0, while other exceptions propagate to the caller.
	 */
	public int obtenerNumRegistros() throws Exception {
		List<Movimientos> listaMovimientos =  new ArrayList<Movimientos>();
		try {
			MovimientosDelegate lObjMovimientosDelegate = new MovimientosDelegate();
			listaMovimientos = lObjMovimientosDelegate.obtenerListado(ListadoPaginadoAction.SQL_MOVIMIENTOS + "ORDER BY FECHA DESC");
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		return listaMovimientos.size();
	}
}
