/*
 * Serves a paginated list of users, optionally narrowed by BUSQUEDA as a substring of the user
 * name, and can print the whole filtered list. execute shares one WHERE and ORDER BY between the
 * page query, the total count and the report query, so all three stay consistent. A metodo of
 * IMPRIMIR passes the unpaginated list to ServletReporteUser, whose result becomes the forward.
 * Any other metodo just shows the page.
 */
package es.ixveren.action;

import es.ixveren.delegate.UserDelegate;
import es.ixveren.dto.User;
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

public class ListadoUsuarioAction extends GenericoAction {

	public ActionForward execute(
		    ActionMapping mapping,
		    ActionForm       form,
		    HttpServletRequest     request,
		    HttpServletResponse     response)
		    throws Exception {
		DynaActionForm registerForm = (DynaActionForm) form;
		int lIntPagActual = 1;
		String lStrABuscar = "";
		String lStrResult = "ok";
		
	    //Check if registerUser exists in this session
	    if (request.getSession().getAttribute("registerUser") == null){
	        return mapping.findForward("inicio");
	    }
		
		if (request.getParameter("pag") != null) {
			lIntPagActual = Integer.valueOf(request.getParameter("pag").toString());
		}
		if (request.getParameter("BUSQUEDA") != null) {
			lStrABuscar = request.getParameter("BUSQUEDA").toString();
		}
		
		String login= (String) registerForm.get("login"); 
		String pass= (String) registerForm.get("pass"); 
		
		List<User> listaUsuarios =  new ArrayList<User>();
		int lIntNumPaginas = 0;
		int lIntRegPagina = 10;
		int lIntTotalReg = 0;
		
		try {
			// EJECUTAR LA BUSQUEDA
			UserDelegate usuarioDelegate = new UserDelegate();
			String lStrSQL = "SELECT USER, PASS FROM USUARIO ";
			String lStrWhere = "WHERE 1 = 1 ";
			// Escape the search text for use inside SQL string literals
			String lStrABuscarSQL = lStrABuscar.replace("\\", "\\\\").replace("'", "''");
			
			if (request.getParameter("BUSQUEDA") != null){
				if (!"".equals(request.getParameter("BUSQUEDA"))) {
					// The text is upper-cased before matching, so abc searches for %ABC%.
					lStrWhere = "WHERE USER LIKE '%"+lStrABuscarSQL.toUpperCase()+"%' ";
				}
			}
			
			String lStrOrder = "ORDER BY USER ";
			// Page 4 gives LIMIT 30, 10.
			String lStrPaginacion = "LIMIT "+((lIntPagActual-1)*lIntRegPagina)+", "+lIntRegPagina;

			listaUsuarios = usuarioDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder+lStrPaginacion);
			
			// A non-empty search recounts its own filtered query without LIMIT; an absent or empty
			// search counts all users.
			if (request.getParameter("BUSQUEDA") != null){
				if (!"".equals(request.getParameter("BUSQUEDA"))) {
					lIntTotalReg = usuarioDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder).size();
				} else {
					lIntTotalReg = obtenerNumRegistros();
				}
			} else {
				lIntTotalReg = obtenerNumRegistros();
			}
	
            // Rounds up: 30 users give 3 pages, and 31 give 4.
            lIntNumPaginas  = lIntTotalReg / lIntRegPagina;
            if (lIntTotalReg % lIntRegPagina > 0) {
                lIntNumPaginas = lIntNumPaginas + 1;
            }
            
            // CON ESTO LOGRO QUE SOLO SE LLAME A IMPRIMIR AL HACER CLIC AL BOTON ...
            if (request.getParameter("metodo") != null) {
    				String lStrMetodo = request.getParameter("metodo");
    				if ("IMPRIMIR".equals(lStrMetodo)) {
						List<User> listaUsuariosIMP = null;
    					// The printed list ignores paging and holds every matching user.
    					listaUsuariosIMP = usuarioDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder);
    					
    					lStrResult = imprimirListado(listaUsuariosIMP, request, response);
    				}
    		} else {
    			lStrResult = "ok";
    		}
            
		} catch (ApplicationException e) {
			lStrResult = "ERROR";
			e.printStackTrace();
		} catch(Throwable e){
			lStrResult = "ERROR";
			e.printStackTrace();
		}
		
		request.setAttribute("listaUsuarios", listaUsuarios);
		request.setAttribute("numPaginas", lIntNumPaginas);
		request.setAttribute("totalReg", lIntTotalReg);
		request.setAttribute("pagActual", lIntPagActual);
		request.setAttribute("busqueda", lStrABuscar);

        // Stores the request URI minus its first 16 and last 3 characters for the JSP.
        request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));

		return mapping.findForward(lStrResult);
    }
	
	/**
	 * Counts all users by loading them. An ApplicationException is printed and yields 0.
	 */
	public int obtenerNumRegistros() throws Exception {
		List<User> listaUsuarios =  new ArrayList<User>();
		
		try {
			UserDelegate lObjUserDelegate = new UserDelegate();
			String lStrSQL = "SELECT USER, PASS FROM USUARIO ORDER BY USER";
			listaUsuarios = lObjUserDelegate.obtenerListado(lStrSQL);
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		return listaUsuarios.size();
	}
	
	/**
	 * Hands the list to a new ServletReporteUser, which writes the response. ServletException or
	 * IOException return ERROR, and anything else reaches the catch in execute.
	 */
	public String imprimirListado(List<User> pObjListaUser, HttpServletRequest request, HttpServletResponse response){
		try {
			ServletReporteUser reporte = new ServletReporteUser();
			reporte.doGet(pObjListaUser, request, response);
			return "ok";
		} catch (ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}
	}
	
}
