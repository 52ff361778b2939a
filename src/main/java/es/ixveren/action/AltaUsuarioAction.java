package es.ixveren.action;

import es.ixveren.delegate.UserDelegate;
import es.ixveren.dto.User;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.struts.forms.FormularioMAP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AltaUsuarioAction extends GenericoAction{
	
	
	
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
		
		User lObjUsuario = new User();
				
		// recogemos los campos texto
		
		if (!"".equals((String)lObjFormulario.getValue("USER")) &&
				(String)lObjFormulario.getValue("USER") != null){
		
			String lStrLogin = (String)lObjFormulario.getValue("USER");
	    	    	
	    	lObjUsuario.setLogin(lStrLogin);
		}
		
		if (!"".equals((String)lObjFormulario.getValue("PASS")) &&
				(String)lObjFormulario.getValue("PASS") != null){
		
			String lStrPass = (String)lObjFormulario.getValue("PASS");
	    	    	
	    	lObjUsuario.setPass(lStrPass);
		}
		
				try{
					// creamos un delegate de usuarios
					UserDelegate usuarioDelegate = new UserDelegate();
									
			    	if (lObjUsuario != null && lObjUsuario.getLogin() != null && lObjUsuario.getPass() != null)
			    	{
		    		usuarioDelegate.insert(lObjUsuario);
			    		limpiarForm(lObjFormulario);
				    		    			
			    		lStrResult = "SUCCESS";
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
			
			// enviamos el usuario como atributo para recuperarlo en el jsp
			request.setAttribute("usuario", lObjUsuario);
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
	
		lObjFormulario.setValue("USER", "");
		lObjFormulario.setValue("PASS", "");
	}
	
	@Override
	public void insertLocal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// asignamos el valor exito a la variable aStrForward
		aStrForward = "exito";
		
		System.out.println("insert :)");
    }
	
}
