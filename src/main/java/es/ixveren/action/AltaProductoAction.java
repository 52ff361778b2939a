/*
 * Handles the product-creation form. It first checks that the session has a logged-in user, then
 * copies the form's text fields into a new Producto and inserts it through ProductoDelegate, with
 * or without a location. On success it clears the form, reads back the generated code and
 * redirects to the product sheet. Any exception clears the form and selects the ERROR forward. The
 * product, its code and the current action name are then set as request attributes, and the
 * forward named by the result string is returned.
 */
package es.ixveren.action;

import es.ixveren.delegate.ProductoDelegate;
import es.ixveren.dto.Producto;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.struts.forms.FormularioMAP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AltaProductoAction extends GenericoAction{
	
	
	
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) 
	throws Exception {
		
		
		// Stays "ok" when no insert is attempted, for example when an empty DESCRIPCION or
		// CANTIDAD leaves descripcion unset. Otherwise it becomes SUCCESS or ERROR.
		String lStrResult = "ok";
		
		// Si no esta registrado, no hace nada
		if(request.getSession().getAttribute("registerUser") == null){
			return mapping.findForward("inicio");
		}
		
		FormularioMAP lObjFormulario = (FormularioMAP)form;

		
		Producto lObjProducto = new Producto();
		
		
		// recogemos los campos texto
		if (!"".equals((String)lObjFormulario.getValue("DESCRIPCION")) &&
				(String)lObjFormulario.getValue("DESCRIPCION") != null &&
				!"".equals((String)lObjFormulario.getValue("CANTIDAD")) &&
				(String)lObjFormulario.getValue("CANTIDAD") != null){
		
			String lStrDescripcion = (String)lObjFormulario.getValue("DESCRIPCION");
	    	
			String lStrLote = (String)lObjFormulario.getValue("LOTE");
	    	
	    	if (lObjFormulario.getValue("CANTIDAD") != null && lObjFormulario.getValue("CANTIDAD") != ""){
	    		// This parse runs before the try block, so a non-numeric CANTIDAD throws
	    		// NumberFormatException out of execute instead of selecting the ERROR forward.
	    		int lIntCantidad = Integer.valueOf((String) lObjFormulario.getValue("CANTIDAD"));
	    		lObjProducto.setCantidad(lIntCantidad);
	    	}
	    	if (lObjFormulario.getValue("STOCKMIN") != null && !"".equals(lObjFormulario.getValue("STOCKMIN"))){
	    		int lIntStockMin = Integer.valueOf((String) lObjFormulario.getValue("STOCKMIN"));
	    		lObjProducto.setStockMin(lIntStockMin);
	    	}
	    	
	    	if (lObjFormulario.getValue("CODIGO_COMPRAS") != null && lObjFormulario.getValue("CODIGO_COMPRAS") != ""){
	    		String lStrCodigoCompras = (String)lObjFormulario.getValue("CODIGO_COMPRAS");
	    		lObjProducto.setCodigoCompras(lStrCodigoCompras);
	    	}
	    	
	    	if (lObjFormulario.getValue("UNIDADES") != null && lObjFormulario.getValue("UNIDADES") != ""){
	    		String lStrUnidades = (String)lObjFormulario.getValue("UNIDADES");
	    		lObjProducto.setUnidades(lStrUnidades);
	    	}
	    	
	    	
	    	String lStrCodigoEAN = (String)lObjFormulario.getValue("CODIGOEAN");
	    	    	
	    	lObjProducto.setDescripcion(lStrDescripcion);
	    	lObjProducto.setLote(lStrLote);    	
	    	
		}
				try{
					// creamos un delegate de productos
					ProductoDelegate productoDelegate = new ProductoDelegate();
					
			    	// descripcion is set only when the guarded block above ran, so this check
			    	// decides whether an insert is attempted at all.
			    	if (lObjProducto != null && lObjProducto.getDescripcion() != null)
			    	{
			    		if(lObjFormulario.getValue("CANTIDAD")!= null){
			    			
				    		// Replaces the raw LOTE value stored earlier with the converted check
				    		// value, so the null test on lote below sees the converted value.
				    		convertirChecks(lObjProducto, lObjFormulario);
				    		
				    		if(lObjProducto.getLote() != null && lObjFormulario.getValue("CANTIDAD")!= null && !"".equals(lObjFormulario.getValue("CANTIDAD"))){
					    		if (lObjFormulario.getValue("UBICACION") != null && lObjFormulario.getValue("UBICACION") != ""){
					    			
					    			String lStrUbicacion = (String)lObjFormulario.getValue("UBICACION");
					    			
					    			// insertamos un registro con su ubicacion
						    		productoDelegate.insert(lObjProducto, lStrUbicacion);
					    			
					    		}
					    		else{
					    			// insertamos un registro sin ubicacion
						    		productoDelegate.insert(lObjProducto);
					    		}
					    		limpiarForm(lObjFormulario);
					    		// The code is only known after the insert. It is read back from
					    		// the delegate and used in the redirect URL below.
					    		lObjProducto.setCodigo(productoDelegate.obtenerUltimoElementoInsertado());
				    			lStrResult = "SUCCESS";
					    		
						    	// After the redirect is sent, execution still goes on to set the
						    	// request attributes and return the SUCCESS forward.
						    	response.sendRedirect("fichaProducto.do?CODIGO=" + lObjProducto.getCodigo());	    			
				    		}
				    		else{
				    			
				    			limpiarForm(lObjFormulario);
				    			
				    			lStrResult = "ERROR";
				    		}
			    		}
			    	}
				// si se recibe una ApplicationException...
				} catch (ApplicationException e) {
					// borramos los datos
					limpiarForm(lObjFormulario);
					lStrResult = "ERROR";
					e.printStackTrace();
				} catch (Throwable e) {
					// borramos los datos
					limpiarForm(lObjFormulario);
					
					lStrResult = "ERROR";
					
					e.printStackTrace();
				}
			
			// enviamos el producto como atributo para recuperarlo en el jsp
			request.setAttribute("producto", lObjProducto);
			// codigo del producto
			request.setAttribute("codigo", lObjProducto.getCodigo());
			// accion actual
			request.setAttribute("action_actual", request.getRequestURI().substring(16, request.getRequestURI().length()-3));
		
		return mapping.findForward(lStrResult);
	}
	
	/**
	 * Limpia el formulario
	 * 
	 * @param lObjFormulario
	 *            formulario a limpiar
	 */
	public void limpiarForm(FormularioMAP lObjFormulario) {
	
		lObjFormulario.setValue("CODIGO", "");
		lObjFormulario.setValue("CODIGOEAN", "");
		lObjFormulario.setValue("CODIGO_COMPRAS", "");
		lObjFormulario.setValue("DESCRIPCION", "");
		lObjFormulario.setValue("LOTE", "");
		lObjFormulario.setValue("CANTIDAD", "");
		lObjFormulario.setValue("UNIDADES", "");
		
		lObjFormulario.setValue("UBICACION", "");
	}
	
	/**
	 * Sets the inherited aStrForward to exito and prints a message; execute does not call this
	 * method.
	 */
	@Override
	public void insertLocal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// asignamos el valor exito a la variable aStrForward
		aStrForward = "exito";
		
		System.out.println("insert :)");
    }
	
	/**
	 * Stores on the DTO whatever aObjAux.convierteCheck returns for the form's LOTE value,
	 * overwriting the lote copied in execute.
	 */
	private void convertirChecks(Producto pObjDTO, FormularioMAP pObjFormulario) throws Exception, ApplicationException{
		
		String lStrLote = null;
		
		// convertimos el check de lote a String
		lStrLote = aObjAux.convierteCheck((String)pObjFormulario.getValue("LOTE"));
		
		pObjDTO.setLote(lStrLote);
		
	}
	
}
