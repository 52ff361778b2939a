/*
 * Serves the unfiltered, paginated list of stock movements, newest first, and holds the base
 * movements query that ListadoBusquedaAction reuses. execute checks the session, fetches one page
 * and counts every movement to derive the page count. It stores the list, page count, total and
 * current page as request attributes before forwarding to ok or ERROR.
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

public class ListadoPaginadoAction extends GenericoAction {

	// Movimientos con las descripciones que lee MovimientosDelegate.obtenerListado
	static final String SQL_MOVIMIENTOS = "SELECT M.*, PU.DESCRIPCION AS DESC_UBI_ORIGEN, "
			+ "PU2.DESCRIPCION AS DESC_UBI_DESTINO, PU3.DESCRIPCION AS DESC_COD_PRODUCTO FROM MOVIMIENTOS M "
			+ "LEFT JOIN UBICACION PU ON (M.UBI_ORIGEN = PU.CODIGO) "
			+ "LEFT JOIN UBICACION PU2 ON (M.UBI_DESTINO = PU2.CODIGO) "
			+ "LEFT JOIN PRODUCTO PU3 ON (M.COD_PRODUCTO = PU3.CODIGO) ";

	public ActionForward execute(
		    ActionMapping mapping,
		    ActionForm       form,
		    HttpServletRequest     request,
		    HttpServletResponse     response)
		    throws Exception {
		DynaActionForm registerForm = (DynaActionForm) form;
		int lIntPagActual = 1;
		
	    //Check if registerUser exists in this session
	    if (request.getSession().getAttribute("registerUser") == null){
	        return mapping.findForward("inicio");
	    }
		
		if (request.getParameter("pag") != null) {
			// A non-numeric pag throws before the try block, so it escapes execute rather than
			// giving ERROR.
			lIntPagActual = Integer.valueOf(request.getParameter("pag").toString());
		}
		
		String login= (String) registerForm.get("login"); 
		String pass= (String) registerForm.get("pass"); 
		
		List<Movimientos> listaMovimientos =  new ArrayList<Movimientos>();
		int lIntNumPaginas = 0;
		int lIntRegPagina = 10;
		int lIntTotalReg = 0;
		String lStrResult = "ok";
		
		try {
			MovimientosDelegate movimientosDelegate = new MovimientosDelegate();
			// Page 1 yields LIMIT 0, 10, the ten most recent movements.
			listaMovimientos = movimientosDelegate.obtenerListado(SQL_MOVIMIENTOS + "WHERE 1 = 1 ORDER BY FECHA DESC LIMIT "+((lIntPagActual-1)*lIntRegPagina)+", "+lIntRegPagina);
			
			lIntTotalReg = obtenerNumRegistros();
	
            // Ceiling division: 10 rows give 1 page, and 11 give 2.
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
	 * Fetches every movement just to take the list size. An ApplicationException is printed and
	 * counts as 0 rows.
	 */
	public int obtenerNumRegistros() throws Exception {
		List<Movimientos> listaMovimientos =  new ArrayList<Movimientos>();
		try {
			MovimientosDelegate lObjMovimientosDelegate = new MovimientosDelegate();
			listaMovimientos = lObjMovimientosDelegate.obtenerListado(SQL_MOVIMIENTOS + "ORDER BY FECHA DESC");
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		return listaMovimientos.size();
	}
}
