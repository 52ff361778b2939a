/*
 * Handles a stock-out form posted through Struts: it resolves the scanned location and product
 * codes to their records and, when a quantity is also given, subtracts it from the matching
 * inventory entry. The result is a forward name: "ok", "SUCCESS" or "ERROR", or "inicio" when no
 * user is logged in. The Inventario, Producto and Ubicacion objects are then put on the request
 * for the view. Lookups go through UbicacionDelegate and ProductoDelegate, and the decrement goes
 * through InventarioDelegate.
 */
package es.ixveren.action;

import es.ixveren.delegate.InventarioDelegate;
import es.ixveren.delegate.ProductoDelegate;
import es.ixveren.delegate.UbicacionDelegate;
import es.ixveren.dto.Inventario;
import es.ixveren.dto.Producto;
import es.ixveren.dto.Ubicacion;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.struts.forms.FormularioMAP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SalidaProductoAction extends GenericoAction {
	
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		// Stays "ok" when nothing is decremented and no lookup fails, so the page reloads with the
		// looked-up records. For example, both codes filled in with an empty quantity ends here.
		String 				lStrResult 				= "ok";

		// Requests without "registerUser" in the session return before any form read or delegate
		// call.
		if (request.getSession().getAttribute("registerUser") == null) {
			return mapping.findForward("inicio");
		}

		FormularioMAP 	lObjFormulario		= (FormularioMAP) form;
		Producto 		lObjProducto 		= new Producto();
		Ubicacion 		lObjUbicacion 		= new Ubicacion();
		Inventario 		lObjInventario		= new Inventario();
		
    	// Only the local reference changes, so later reads and writes in this method use the new
    	// map and not the form instance Struts passed in.
    	if(request.getParameter("menu") != null) {
    		lObjFormulario = new FormularioMAP();
    	}
		
    	if(request.getParameter("obtenerDesc") != null) {
    		
    		response.setHeader("Cache-Control", "no-cache");
    		
    		// These locals keep the scanned values even after the catch below blanks the form
    		// fields.
    		String lStrCodUbicacion = (String) lObjFormulario.getValue("COD_UBICACION");
    		String lStrCodProducto = (String) lObjFormulario.getValue("COD_PRODUCTO");
    		
    		ProductoDelegate    	lObjProductoDelegate        = new ProductoDelegate();
    		UbicacionDelegate		lObjUbicacionDelegate		= new UbicacionDelegate();
    		
    		try {
    			// The EAN goes into the Inventario as typed, and the internal code comes from the
    			// looked-up record; the decrement later keys on the internal codes.
    			if(lStrCodUbicacion != null && !"".equals(lStrCodUbicacion)) {
    				lObjUbicacion = lObjUbicacionDelegate.getRegistroPorCodigoEAN(lStrCodUbicacion);
        			lObjInventario.setCodEanUbicacion(lStrCodUbicacion);
        			lObjInventario.setCodUbicacion(lObjUbicacion.getCodigo());
    			}
    			if(lStrCodProducto != null && !"".equals(lStrCodProducto)) {
    				lObjProducto = lObjProductoDelegate.getRegistroPorCodigoEAN(lStrCodProducto);
        			lObjInventario.setCodEanProducto(lStrCodProducto);
        			lObjInventario.setCodProducto(lObjProducto.getCodigo());
    			}
    		} catch (Exception e) {
    			lObjFormulario.setValue("COD_UBICACION", "");
    			lObjFormulario.setValue("COD_PRODUCTO", "");
    			lObjFormulario.setValue("CANTIDAD", "");
    			lStrResult = "ERROR";
    			e.printStackTrace();
    		}
    		
    		// Both codes are required; with either one missing, only the lookup results go back to
    		// the view.
    		if(lStrCodUbicacion != null && !"".equals(lStrCodUbicacion) && lStrCodProducto != null && !"".equals(lStrCodProducto)) {
    		
    			try {
    				if((String) lObjFormulario.getValue("CANTIDAD") != null && !"".equals((String) lObjFormulario.getValue("CANTIDAD"))) {
    					lObjInventario.setCantidad((String) lObjFormulario.getValue("CANTIDAD"));
    					InventarioDelegate inventarioDelegate = new InventarioDelegate();
    					
    					if(lObjInventario != null && lObjInventario.getCodUbicacion() != null
    							&& lObjInventario.getCodProducto() != null 
    							&& lObjFormulario.getValue("CANTIDAD") != null && !"".equals(lObjFormulario.getValue("CANTIDAD"))) {
    						// Solo se decrementa si el registro existe en el inventario
    						Inventario lObjInv = inventarioDelegate.getRegistro(lObjInventario.getCodUbicacion(), lObjInventario.getCodProducto());
    						// A null result means there is no inventory row for this location and
    						// product pair. Nothing is subtracted, the form is cleared and the
    						// result is "ERROR".
    						if(lObjInv != null) {
    							inventarioDelegate.decrementarInventario(lObjInventario);
    							// Clearing the fields after a successful decrement leaves the form
    							// empty for the next scan.
    							lObjFormulario.setValue("COD_UBICACION", "");
    							lObjFormulario.setValue("COD_PRODUCTO", "");
    							lObjFormulario.setValue("CANTIDAD", "");
    							lStrResult = "SUCCESS";
    						} else {
    							lObjFormulario.setValue("COD_UBICACION", "");
    	    					lObjFormulario.setValue("COD_PRODUCTO", "");
    	    					lObjFormulario.setValue("CANTIDAD", "");
    							lStrResult = "ERROR";
    						}
    					} else {
    						// Reached when an internal code is missing. The scanned codes are
    						// kept, only the quantity is cleared, and the Inventario carries the
    						// EAN codes back to the view.
    						lObjFormulario.setValue("COD_UBICACION", lObjFormulario.getValue("COD_UBICACION"));
    						lObjFormulario.setValue("COD_PRODUCTO", lObjFormulario.getValue("COD_PRODUCTO"));
    						lObjFormulario.setValue("CANTIDAD", "");
    						lObjInventario.setCodEanUbicacion((String) lObjFormulario.getValue("COD_UBICACION"));
    						lObjInventario.setCodEanProducto((String) lObjFormulario.getValue("COD_PRODUCTO"));
    						lObjInventario.setCantidad("");
    					}
    				}
    			} catch (ApplicationException e) {
    				// TODO ventana de error de no existe registro
    				lObjFormulario.setValue("COD_UBICACION", "");
					lObjFormulario.setValue("COD_PRODUCTO", "");
					lObjFormulario.setValue("CANTIDAD", "");
					lStrResult = "ERROR";
    				e.printStackTrace();
    			} catch (Throwable e) {
    				lObjFormulario.setValue("COD_UBICACION", "");
					lObjFormulario.setValue("COD_PRODUCTO", "");
					lObjFormulario.setValue("CANTIDAD", "");
					lStrResult = "ERROR";
    				e.printStackTrace();
    			}
    		}

    	}

		// Set on every path past the session check, so the view always finds these three objects,
		// left empty when no lookup ran.
		request.setAttribute("inventario", 	lObjInventario);
    	request.setAttribute("producto", 	lObjProducto);
    	request.setAttribute("ubicacion", 	lObjUbicacion);
    	// Keeps the request URI without its first 16 and last 3 characters. A URI of 19 characters
    	// gives an empty string, and one shorter than 19 makes substring throw.
    	request.setAttribute("action_actual", 	request.getRequestURI().substring(16, request.getRequestURI().length()-3));

		return mapping.findForward(lStrResult);
	}

}
