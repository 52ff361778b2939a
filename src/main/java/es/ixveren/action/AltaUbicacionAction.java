package es.ixveren.action;

import es.ixveren.delegate.UbicacionDelegate;
import es.ixveren.dto.Ubicacion;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.struts.forms.FormularioMAP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AltaUbicacionAction extends GenericoAction{
	
	
	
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
		
		Ubicacion lObjUbicacion = new Ubicacion();
				
		// recogemos los campos texto
		if (!"".equals((String)lObjFormulario.getValue("DESCRIPCION")) &&
				(String)lObjFormulario.getValue("DESCRIPCION") != null){
		
			String lStrDescripcion = (String)lObjFormulario.getValue("DESCRIPCION");
	    	
	    	String lStrCodigoEAN = (String)lObjFormulario.getValue("CODIGOEAN");
	    	    	
	    	lObjUbicacion.setDescripcion(lStrDescripcion);
		}
				try{
					// creamos un delegate de ubicaciones
					UbicacionDelegate ubicacionDelegate = new UbicacionDelegate();

			    	if (lObjUbicacion != null && lObjUbicacion.getDescripcion() != null)
			    	{
			    		// insertamos un registro con el delegate
			    		ubicacionDelegate.insert(lObjUbicacion);
			    		limpiarForm(lObjFormulario);
			    		
			    		lObjUbicacion.setCodigo(ubicacionDelegate.obtenerUltimoElementoInsertado());
			    		    		
		    			lStrResult = "SUCCESS";
			    		
				    	response.sendRedirect("fichaUbicacion.do?CODIGO=" + lObjUbicacion.getCodigo());	    			
			    		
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
			
			// enviamos la ubicacion como atributo para recuperarla en el jsp
			request.setAttribute("ubicacion", lObjUbicacion);
			// codigo de la ubicacion
			request.setAttribute("codigo", lObjUbicacion.getCodigo());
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
		lObjFormulario.setValue("DESCRIPCION", "");
		lObjFormulario.setValue("CODIGOEAN", "");
		
	}
	
	@Override
	public void insertLocal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// asignamos el valor exito a la variable aStrForward
		aStrForward = "exito";
		
		System.out.println("insert :)");
    }
	
}
