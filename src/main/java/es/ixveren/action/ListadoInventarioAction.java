/*
 * Serves a paginated inventory listing joined with location and product descriptions, and can also
 * hand the full filtered list to a report writer. execute builds a WHERE clause from two
 * parameters: MOSTRARTODOS lifts the positive-quantity filter, and BUSQUEDA matches codes, barcode
 * columns or descriptions. The same WHERE and ORDER BY feed the page query, the total count and
 * the report query. A metodo parameter of IMPRIMIR or IMPRIMIRXLS sends the unpaginated rows
 * through ServletReporteInventario, and the result string of that call becomes the forward name.
 * Request attributes for the JSP are set on every path past the session check, including after an
 * error.
 */
package es.ixveren.action;

import es.ixveren.delegate.InventarioDelegate;
import es.ixveren.dto.Inventario;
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

public class ListadoInventarioAction extends GenericoAction {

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
		String lStrMostrarTodo = "";
		
	    //Check if registerUser exists in this session
	    if (request.getSession().getAttribute("registerUser") == null){
	        // Without a registerUser session attribute, the request goes to inicio before any
	        // parameter is read or any query is run.
	        return mapping.findForward("inicio");
	    }
		
		if (request.getParameter("pag") != null) {
			lIntPagActual = Integer.valueOf(request.getParameter("pag").toString());
		}
		if (request.getParameter("BUSQUEDA") != null) {
			lStrABuscar = request.getParameter("BUSQUEDA").toString();
		}
		if (request.getParameter("MOSTRARTODOS") != null) {
			lStrMostrarTodo = request.getParameter("MOSTRARTODOS").toString();
		}
		
		String login= (String) registerForm.get("login"); 
		String pass= (String) registerForm.get("pass"); 
		
		List<Inventario> listaInventario =  new ArrayList<Inventario>();
		int lIntNumPaginas = 0;
		int lIntRegPagina = 10;
		int lIntTotalReg = 0;
		
		try {
			// EJECUTAR LA BUSQUEDA
			InventarioDelegate inventarioDelegate = new InventarioDelegate();
			String lStrSQL = "SELECT I.COD_UBICACION,PU.DESCRIPCION AS DESC_COD_UBICACION,I.COD_PRODUCTO,PU2.DESCRIPCION AS DESC_COD_PRODUCTO,I.CANTIDAD " +
					"FROM INVENTARIO I " +
					"LEFT JOIN UBICACION PU ON (I.COD_UBICACION = PU.CODIGO) " +
					"LEFT JOIN PRODUCTO PU2 ON (I.COD_PRODUCTO = PU2.CODIGO) ";
			String lStrWhere = "";
			// A present but empty MOSTRARTODOS counts as absent here, so only a non-empty value
			// also shows rows whose CANTIDAD is not greater than 0.
			if (request.getParameter("MOSTRARTODOS") != null && !"".equals(request.getParameter("MOSTRARTODOS"))) {
				lStrWhere = "WHERE 1 = 1 ";
			} else {
				lStrWhere = "WHERE 1 = 1 AND I.CANTIDAD > 0 ";
			}
			// Escape the search text for use inside SQL string literals
			String lStrABuscarSQL = lStrABuscar.replace("\\", "\\\\").replace("'", "''");
			
			if (request.getParameter("BUSQUEDA") != null && !"".equals(request.getParameter("BUSQUEDA"))) {
				if (request.getParameter("MOSTRARTODOS") != null && !"".equals(request.getParameter("MOSTRARTODOS"))) {
					// Replaces the whole default WHERE. Code and barcode columns must equal the
					// text as typed, while both descriptions must contain the upper-cased text as
					// a substring.
					lStrWhere = "WHERE COD_UBICACION = '"+lStrABuscarSQL+"' "
									+ "OR PU.DESCRIPCION LIKE '%"+lStrABuscarSQL.toUpperCase()+"%' "
									+ "OR COD_PRODUCTO = '"+lStrABuscarSQL+"' "
									+ "OR PU2.DESCRIPCION LIKE '%"+lStrABuscarSQL.toUpperCase()+"%' "
									+ "OR CODEAN_PRODUCTO = '"+lStrABuscarSQL+"' "
									+ "OR CODEAN_UBICACION = '"+lStrABuscarSQL+"' ";
				} else {
					// The parentheses make the quantity filter apply to every OR alternative;
					// without them, a row matching any later condition would pass whatever its
					// CANTIDAD.
					lStrWhere = "WHERE I.CANTIDAD > 0 AND (COD_UBICACION = '"+lStrABuscarSQL+"' "
									+ "OR PU.DESCRIPCION LIKE '%"+lStrABuscarSQL.toUpperCase()+"%' "
									+ "OR COD_PRODUCTO = '"+lStrABuscarSQL+"' "
									+ "OR PU2.DESCRIPCION LIKE '%"+lStrABuscarSQL.toUpperCase()+"%' "
									+ "OR CODEAN_PRODUCTO = '"+lStrABuscarSQL+"' "
									+ "OR CODEAN_UBICACION = '"+lStrABuscarSQL+"') ";
				}
			}
			String lStrOrder = "ORDER BY COD_UBICACION ";
			// Page 2 gives LIMIT 10, 10, the eleventh to twentieth rows in location-code order.
			String lStrPaginacion = "LIMIT "+((lIntPagActual-1)*lIntRegPagina)+", "+lIntRegPagina;
			
			listaInventario = inventarioDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder+lStrPaginacion);
			
			// The total must follow the same filter as the page. A search recounts its own query
			// without LIMIT, MOSTRARTODOS alone counts every row, and otherwise only rows with
			// CANTIDAD > 0 are counted.
			if (request.getParameter("BUSQUEDA") != null && !"".equals(request.getParameter("BUSQUEDA"))) {
				lIntTotalReg = inventarioDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder).size();
			} else if (request.getParameter("MOSTRARTODOS") != null && !"".equals(request.getParameter("MOSTRARTODOS"))) {
				lIntTotalReg = obtenerNumRegistrosConNulosYNegativos();
			}
			else{
				lIntTotalReg = obtenerNumRegistros();
			}
	
            // Rounds up, so 21 rows make 3 pages of 10.
            lIntNumPaginas  = lIntTotalReg / lIntRegPagina;
            if (lIntTotalReg % lIntRegPagina > 0) {
                lIntNumPaginas = lIntNumPaginas + 1;
            }
            
            // CON ESTO LOGRO QUE SOLO SE LLAME A IMPRIMIR AL HACER CLIC AL BOTON ...
            if (request.getParameter("metodo") != null) {
    				// Any other metodo value leaves the result at its initial ok, and only the
    				// page is shown.
    				String lStrMetodo = request.getParameter("metodo");
    				if ("IMPRIMIR".equals(lStrMetodo)) {
						List<Inventario> listaInventarioIMP = null;
						// Reports use the same WHERE and ORDER BY as the screen but no LIMIT, so
						// they contain every matching row rather than just the current page.
						listaInventarioIMP = inventarioDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder);
    					
    					// The report call writes to the response itself; its ok or ERROR becomes
    					// the forward name.
    					lStrResult = imprimirListado(listaInventarioIMP, request, response);
    				}
    				if ("IMPRIMIRXLS".equals(lStrMetodo)) {
						List<Inventario> listaInventarioIMP = null;
						listaInventarioIMP = inventarioDelegate.obtenerListado(lStrSQL+lStrWhere+lStrOrder);

    					lStrResult = imprimirListadoXLS(listaInventarioIMP, request, response);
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
		
		// ************************************** //
		//  ESTA PARTE ES PARA DEVOLVER LA JSP !  //
		// ************************************** //
		
		Inventario lObjInventario = new Inventario();
		// The flag is 1 whenever MOSTRARTODOS is present, even when empty, unlike the non-empty
		// test used for the query above.
		if (request.getParameter("MOSTRARTODOS") != null) {
			lObjInventario.setMostrarTodo("1");
		} else {
			lObjInventario.setMostrarTodo("0");
		}
		
		request.setAttribute("listaInventario", listaInventario);
		request.setAttribute("numPaginas", lIntNumPaginas);
		request.setAttribute("totalReg", lIntTotalReg);
		request.setAttribute("pagActual", lIntPagActual);
		request.setAttribute("busqueda", lStrABuscar);
		request.setAttribute("mostrartodos", lStrMostrarTodo);
		request.setAttribute("inventario", lObjInventario);

        // Keeps the request URI without its first 16 and last 3 characters; a 30-character URI
        // yields characters 16 to 26.
        request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));

		return mapping.findForward(lStrResult);
    }
	
	/**
	 * Counts the rows the default listing shows, those with CANTIDAD > 0, by fetching them all. An
	 * ApplicationException is printed and gives 0.
	 */
	public int obtenerNumRegistros() throws Exception {
		List<Inventario> listaInventario =  new ArrayList<Inventario>();
		
		try {
			InventarioDelegate lObjInventarioDelegate = new InventarioDelegate();
			String lStrSQL = "SELECT I.COD_UBICACION,PU.DESCRIPCION AS DESC_COD_UBICACION,I.COD_PRODUCTO,PU2.DESCRIPCION AS DESC_COD_PRODUCTO,I.CANTIDAD " +
					"FROM INVENTARIO I " +
					"LEFT JOIN UBICACION PU ON (I.COD_UBICACION = PU.CODIGO) " +
					"LEFT JOIN PRODUCTO PU2 ON (I.COD_PRODUCTO = PU2.CODIGO) " +
					"WHERE I.CANTIDAD > 0 " +
					"ORDER BY COD_UBICACION";
			listaInventario = lObjInventarioDelegate.obtenerListado(lStrSQL);
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		return listaInventario.size();
	}
	
	/**
	 * Same count as obtenerNumRegistros but with no quantity condition, matching the MOSTRARTODOS
	 * listing.
	 */
	public int obtenerNumRegistrosConNulosYNegativos() throws Exception {
		List<Inventario> listaInventario =  new ArrayList<Inventario>();
		
		try {
			InventarioDelegate lObjInventarioDelegate = new InventarioDelegate();
			String lStrSQL = "SELECT I.COD_UBICACION,PU.DESCRIPCION AS DESC_COD_UBICACION,I.COD_PRODUCTO,PU2.DESCRIPCION AS DESC_COD_PRODUCTO,I.CANTIDAD " +
					"FROM INVENTARIO I " +
					"LEFT JOIN UBICACION PU ON (I.COD_UBICACION = PU.CODIGO) " +
					"LEFT JOIN PRODUCTO PU2 ON (I.COD_PRODUCTO = PU2.CODIGO) " +
					"ORDER BY COD_UBICACION";
			listaInventario = lObjInventarioDelegate.obtenerListado(lStrSQL);
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		return listaInventario.size();
	}
	
	/**
	 * Builds a new ServletReporteInventario for each call and lets its doGet write the list.
	 * ServletException or IOException become ERROR, and other exceptions reach the catch in
	 * execute.
	 */
	public String imprimirListado(List<Inventario> pObjListaInventario, HttpServletRequest request, HttpServletResponse response){
		try {
			ServletReporteInventario reporte = new ServletReporteInventario();
			reporte.doGet(pObjListaInventario, request, response);
			return "ok";
		} catch (ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}
	}
	
	/**
	 * Spreadsheet variant of imprimirListado, using doGetXLS with the same error mapping.
	 */
	public String imprimirListadoXLS(List<Inventario> pObjListaInventario, HttpServletRequest request, HttpServletResponse response){
		try {
			ServletReporteInventario reporte = new ServletReporteInventario();
			reporte.doGetXLS(pObjListaInventario, request, response);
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
