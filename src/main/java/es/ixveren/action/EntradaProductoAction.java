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

public class EntradaProductoAction extends GenericoAction{
	
	
	
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) 
	throws Exception {
		
		
		String lStrResult = "ok";
		
		// Si no esta registrado, no hace nada
		if(request.getSession().getAttribute("registerUser") == null){
			return mapping.findForward("inicio");
		}
		
		FormularioMAP lObjFormulario = (FormularioMAP)form;
		
		//Nuevo producto
		Producto lObjProducto = new Producto();
		
		//Nueva ubicacion
		Ubicacion lObjUbicacion = new Ubicacion();
		
		//Nuevo inventario
		Inventario lObjInventario = new Inventario();
		
		// si se entra desde el menu, se empieza con un formulario nuevo
		if (request.getParameter("menu") != null){
			lObjFormulario = new FormularioMAP();
			
		}
		
		// si se recibe el parametro obtenerDesc, se procesa la entrada
		if (request.getParameter("obtenerDesc")!= null){
	
			//Sin cache en el navegador
			response.setHeader("Cache-Control", "no-cache");
		
			// recogemos los campos desde el formulario
			String lStrCodUbicacion = (String)lObjFormulario.getValue("COD_UBICACION");
			String lStrCodProducto = (String)lObjFormulario.getValue("COD_PRODUCTO");
			
			// delegates de producto y ubicacion
			ProductoDelegate lObjProductoDelegate = new ProductoDelegate();
			
			UbicacionDelegate lObjUbicacionDelegate = new UbicacionDelegate();
			
			try {
				//Obtenemos la ubicacion y el producto a partir de su codigo EAN
				if(lStrCodUbicacion != null && !"".equals(lStrCodUbicacion)){
					lObjUbicacion = lObjUbicacionDelegate.getRegistroPorCodigoEAN(lStrCodUbicacion);
					lObjInventario.setCodEanUbicacion(lStrCodUbicacion);
					lObjInventario.setCodUbicacion(lObjUbicacion.getCodigo());
				}
				if(lStrCodProducto != null && !"".equals(lStrCodProducto)){
					lObjProducto = lObjProductoDelegate.getRegistroPorCodigoEAN(lStrCodProducto);
					lObjInventario.setCodEanProducto(lStrCodProducto);
					lObjInventario.setCodProducto(lObjProducto.getCodigo());
				}
				
			} catch (Exception e) {
				// limpiamos el formulario si hay error
				lObjFormulario.setValue("COD_UBICACION", "");
				lObjFormulario.setValue("COD_PRODUCTO", "");
				lObjFormulario.setValue("CANTIDAD", "");
				lStrResult = "ERROR";
				e.printStackTrace();
			}	
						
			if(lStrCodUbicacion != null && !"".equals(lStrCodUbicacion) && 
					lStrCodProducto != null && !"".equals(lStrCodProducto)){
				
				try{
												
				    if(((String)lObjFormulario.getValue("CANTIDAD") != null) && (!"".equals((String)lObjFormulario.getValue("CANTIDAD")))){
				    	//guardamos la cantidad en el inventario
				    	lObjInventario.setCantidad((String)lObjFormulario.getValue("CANTIDAD"));				    	
				    	//se crea un inventario delegate
						InventarioDelegate inventarioDelegate = new InventarioDelegate();
						
						// si los COD_EAN de ubicacion y producto y la cantidad estan informados
				    	if (lObjInventario != null && lObjInventario.getCodEanUbicacion() != null &&
				    			lObjInventario.getCodEanProducto() != null && lObjFormulario.getValue("CANTIDAD") != null &&
				    			!"".equals(lObjFormulario.getValue("CANTIDAD")))
				    	{
				    		Inventario lObjAux = null;
				    		// buscamos un inventario existente para la ubicacion y el producto
				    			lObjAux = inventarioDelegate.getRegistro(lObjInventario.getCodUbicacion(), lObjInventario.getCodProducto());

				    			if(lObjAux != null){		    				
				    				// ya existe: incrementamos la cantidad
				    					inventarioDelegate.incrementarInventario(lObjInventario);
				    				
				    			}
				    			// este inventario no se encuentra en la base de datos
				    			else{
				    				
				    				//Creamos el nuevo inventario
					    			inventarioDelegate.insert(lObjInventario);
								}
								
				    			// borramos los campos del formulario
				    			lObjFormulario.setValue("COD_UBICACION", "");
				    			lObjFormulario.setValue("COD_PRODUCTO", "");
				    			lObjFormulario.setValue("CANTIDAD", "");
				    						    			
				    			lStrResult = "SUCCESS";
			    			
						}
				    	else
				    	{
							// mantenemos los codigos de ubicacion y producto
							// y vaciamos la cantidad
			    			lObjFormulario.setValue("COD_UBICACION", lObjFormulario.getValue("COD_UBICACION"));
			    			lObjFormulario.setValue("COD_PRODUCTO", lObjFormulario.getValue("COD_PRODUCTO"));
			    			lObjFormulario.setValue("CANTIDAD", "");
			    			
			    			lObjInventario.setCodEanUbicacion((String)lObjFormulario.getValue("COD_UBICACION"));
			    			lObjInventario.setCodEanProducto((String)lObjFormulario.getValue("COD_PRODUCTO"));
			    			lObjInventario.setCantidad("");
			    			 			
				    	}			    	 
					}
	
				// si se recibe una ApplicationException...
				} catch (ApplicationException e) {
					// limpiamos el formulario si hay error
					lObjFormulario.setValue("COD_UBICACION", "");
	    			lObjFormulario.setValue("COD_PRODUCTO", "");
	    			lObjFormulario.setValue("CANTIDAD", "");
					lStrResult = "ERROR";
					e.printStackTrace();
				} catch (Throwable e) {
					// limpiamos el formulario si hay error
					lObjFormulario.setValue("COD_UBICACION", "");
	    			lObjFormulario.setValue("COD_PRODUCTO", "");
	    			lObjFormulario.setValue("CANTIDAD", "");
					lStrResult = "ERROR";
					e.printStackTrace();
				}			
			}
		}
		
		    // enviamos el inventario como atributo para recuperarlo en el jsp
			request.setAttribute("inventario", lObjInventario);
			// enviamos el producto como atributo para recuperarlo en el jsp
			request.setAttribute("producto", lObjProducto);
			// enviamos la ubicacion como atributo para recuperarlo en el jsp
			request.setAttribute("ubicacion", lObjUbicacion);
			// accion actual
			request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));
		
		return mapping.findForward(lStrResult);
	}
	
}
