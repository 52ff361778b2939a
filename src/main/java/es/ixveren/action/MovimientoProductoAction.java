/*
 * Moves a quantity of one product from an origin location to a destination location. It is a
 * Struts action that forwards to "inicio" when the session has no registered user. When the
 * "obtenerDesc" parameter is present, it resolves the EAN codes typed into the form through the
 * location and product delegates. It fills two Inventario records, one for the origin and one for
 * the destination. If all three codes and a quantity are given and the origin already has a stock
 * record, it decrements the origin and then increments or creates the destination row. The four
 * lookup results go to the view as request attributes, and the forward name is taken from
 * lStrResult.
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

public class MovimientoProductoAction extends GenericoAction {

	public MovimientoProductoAction() {
		super();
	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// Stays "ok" when no move is attempted, such as a page load without "obtenerDesc" or a
		// form with some codes or the quantity left empty.
		String lStrResult = "ok";
		
		//examinar si hay usuario registrado
		if(request.getSession().getAttribute("registerUser")==null) 
			return mapping.findForward("inicio");  	
		
		//formulario
		FormularioMAP lObjFormulario = (FormularioMAP) form;
		
		// All five objects start as empty instances, so the request attributes set at the end are
		// never null even when no lookup runs; lObjInventario describes the origin side and
		// lObjInventarioAux the destination side.
		Producto lObjProducto = new Producto();
		Ubicacion lObjUbicacionOrigen = new Ubicacion();
		Ubicacion lObjUbicacionDestino = new Ubicacion();		
		Inventario lObjInventario = new Inventario();
		Inventario lObjInventarioAux = new Inventario();		
		// A "menu" request swaps in a fresh form, so every later getValue reads this new instance
		// rather than the submitted one.
		if(request.getParameter("menu") != null){
			lObjFormulario = new FormularioMAP();
		}
		
		if(request.getParameter("obtenerDesc") != null ){			
			
			//sin cache
			response.setHeader("Cache-Control","no-cache");
			
			//recogida de variables.
			String lStrCodUbicacionOrigen = (String)lObjFormulario.getValue("COD_UBICACION_ORIGEN");
			String lStrCodUbicacionDestino = (String)lObjFormulario.getValue("COD_UBICACION_DESTINO");
			String lStrCodProducto = (String)lObjFormulario.getValue("COD_PRODUCTO");		

			ProductoDelegate lObjProductoDelegate = new ProductoDelegate(); 
			UbicacionDelegate lObjUbicacionDelegate= new UbicacionDelegate();
			
			try {	
				// Each code is resolved only when non-empty, so a partly filled form still shows
				// the descriptions of the codes that were given.
				if(lStrCodUbicacionOrigen != null && !"".equals(lStrCodUbicacionOrigen)){
					
					//busqueda de su descripcion
					lObjUbicacionOrigen = lObjUbicacionDelegate.getRegistroPorCodigoEAN(lStrCodUbicacionOrigen);	
					
					lObjInventario.setCodEanUbicacion(lStrCodUbicacionOrigen);
					// The record keeps both the scanned EAN and the internal code returned by the
					// lookup, and the inventory queries below use the internal code.
					lObjInventario.setCodUbicacion(lObjUbicacionOrigen.getCodigo());
				}
				
				if(lStrCodUbicacionDestino != null && !"".equals(lStrCodUbicacionDestino)){
					
					//busqueda de su descripcion
					lObjUbicacionDestino = lObjUbicacionDelegate.getRegistroPorCodigoEAN(lStrCodUbicacionDestino);
					
					lObjInventarioAux.setCodEanUbicacion(lStrCodUbicacionDestino);
					lObjInventarioAux.setCodUbicacion(lObjUbicacionDestino.getCodigo());
				}
				
				if(lStrCodProducto != null && !"".equals(lStrCodProducto)){
					
					//busqueda de su descripcion
					lObjProducto = lObjProductoDelegate.getRegistroPorCodigoEAN(lStrCodProducto);
					
					lObjInventario.setCodEanProducto(lStrCodProducto);
					// The same product codes go into both records because only the location
					// differs between origin and destination.
					lObjInventario.setCodProducto(lObjProducto.getCodigo());
					
					lObjInventarioAux.setCodEanProducto(lStrCodProducto);
					lObjInventarioAux.setCodProducto(lObjProducto.getCodigo());
				}
				
			} catch (Exception e) {
				// Any lookup failure blanks all four fields and sets ERROR, but the move block
				// below tests the local code strings, not lStrResult, so it is still entered
				// afterwards.
				lObjFormulario.setValue("COD_UBICACION_ORIGEN","");
				lObjFormulario.setValue("COD_PRODUCTO","");
				lObjFormulario.setValue("CANTIDAD","");
				lObjFormulario.setValue("COD_UBICACION_DESTINO","");	
				
				lStrResult = "ERROR";
				e.printStackTrace();	
			}
			
			
			if(lStrCodUbicacionOrigen != null && !"".equals(lStrCodUbicacionOrigen) &&
					lStrCodUbicacionDestino != null && !"".equals(lStrCodUbicacionDestino) &&
							lStrCodProducto != null && !"".equals(lStrCodProducto)){
				try {
					// An empty quantity skips the whole move and leaves the result unchanged.
					if((String) lObjFormulario.getValue("CANTIDAD") != null && !"".equals((String) lObjFormulario.getValue("CANTIDAD"))){
						lObjInventario.setCantidad((String) lObjFormulario.getValue("CANTIDAD"));
						lObjInventarioAux.setCantidad((String) lObjFormulario.getValue("CANTIDAD"));
						
						//guardar el registro en la base
						InventarioDelegate inventarioDelegate = new InventarioDelegate();
						
						// The move needs resolved internal codes; a lookup that returned a record
						// with a null code lands in the else branch, which keeps the codes and
						// clears only the quantity.
						if(lObjInventario != null && lObjInventario.getCodUbicacion() != null && lObjInventario.getCodProducto() != null && 
								lObjFormulario.getValue("CANTIDAD") != null && !"".equals(lObjFormulario.getValue("CANTIDAD"))){
							
							//comprobar si existe el registro
							Inventario lObjInv = inventarioDelegate.getRegistro(lObjInventario.getCodUbicacion(),lObjInventario.getCodProducto());
							// Stock can only leave a location that already has a row for this
							// product; otherwise nothing is written and the result is ERROR.
							if(lObjInv != null){
								//actualizacion de la tabla de inventario en origen
								inventarioDelegate.decrementarInventario(lObjInventario, "998000000000");
								
								//comprobar si existe el registro
								Inventario lObjInvAux = inventarioDelegate.getRegistro(lObjInventarioAux.getCodUbicacion(),lObjInventarioAux.getCodProducto());
								// The origin is decremented before the destination is touched, so
								// if the decrement throws, control jumps to the catch and the
								// destination is left unchanged.
								if(lObjInvAux != null){
									//existe y se incrementa
									inventarioDelegate.incrementarInventario(lObjInventarioAux, "998000000000");	
								}else{
									//no existe y lo insertamos
									inventarioDelegate.insert(lObjInventarioAux);
								}
								
								//blanquear valores del formulario
								lObjFormulario.setValue("COD_UBICACION_ORIGEN","");
								lObjFormulario.setValue("COD_PRODUCTO","");
								lObjFormulario.setValue("CANTIDAD","");	
								lObjFormulario.setValue("COD_UBICACION_DESTINO","");								
								// Clearing the fields before the SUCCESS forward leaves the form
								// empty for the next movement.
								lStrResult = "SUCCESS";
							}else{
								//el origen no tiene existencias de este producto: no se mueve nada
								lStrResult = "ERROR";
							}
						}else{
							//conservar los codigos y limpiar la cantidad
							lObjFormulario.setValue("COD_UBICACION_ORIGEN",lObjFormulario.getValue("COD_UBICACION_ORIGEN"));
							lObjFormulario.setValue("COD_PRODUCTO",lObjFormulario.getValue("COD_PRODUCTO"));
							lObjFormulario.setValue("CANTIDAD","");	
							lObjFormulario.setValue("COD_UBICACION_DESTINO",lObjFormulario.getValue("COD_UBICACION_DESTINO"));
							
							lObjInventario.setCodEanUbicacion((String) lObjFormulario.getValue("COD_UBICACION_ORIGEN"));
							lObjInventario.setCodEanProducto((String) lObjFormulario.getValue("COD_PRODUCTO"));
							lObjInventario.setCantidad("");
							// This second setCodEanUbicacion call replaces the origin EAN set two
							// lines above, so the record sent to the view ends with the
							// destination EAN and an empty quantity.
							lObjInventario.setCodEanUbicacion((String) lObjFormulario.getValue("COD_UBICACION_DESTINO"));
						}
					}
					
				} catch (ApplicationException e) {
					// A delegate failure during the move blanks the form in the same way as a
					// failed lookup.
					lObjFormulario.setValue("COD_UBICACION_ORIGEN","");
					lObjFormulario.setValue("COD_PRODUCTO","");
					lObjFormulario.setValue("CANTIDAD","");
					lObjFormulario.setValue("COD_UBICACION_DESTINO","");
					
					lStrResult = "ERROR";
					
					e.printStackTrace();
				} catch (Throwable e) {
					// Any other error, including unchecked ones, is handled like the
					// ApplicationException above rather than leaving execute.
					lObjFormulario.setValue("COD_UBICACION_ORIGEN","");
					lObjFormulario.setValue("COD_PRODUCTO","");
					lObjFormulario.setValue("CANTIDAD","");
					lObjFormulario.setValue("COD_UBICACION_DESTINO","");
					
					lStrResult = "ERROR";
					e.printStackTrace();
				}
			}		
		
		}
		
		// These attributes are set on every path that reaches here, including error paths, and
		// carry the lookup results so the view can show the descriptions.
		request.setAttribute("inventario", lObjInventario);
		request.setAttribute("producto", lObjProducto);
		request.setAttribute("ubicacionOrigen", lObjUbicacionOrigen);
		request.setAttribute("ubicacionDestino", lObjUbicacionDestino);
		
		//nombre de menu actual (sin prefijo de ruta ni extension ".do")
    	request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));

		//redireccion
		return mapping.findForward(lStrResult);
		
	}

}
