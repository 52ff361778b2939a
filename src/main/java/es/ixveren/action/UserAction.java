package es.ixveren.action;

import es.ixveren.delegate.UserDelegate;
import es.ixveren.dto.User;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.UserDaoException;
import es.ixveren.struts.forms.FormularioMAP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAction extends GenericoAction {
	/**
	 * Método principal desde el que se hace todo, Simular una pila de
	 * navegación...
	 * 
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm,
	 *      javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@SuppressWarnings("unchecked")

	/**
	 * Método principal desde el que se hace todo, Simular una pila de
	 * navegación...
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */

	public org.apache.struts.action.ActionForward execute(
			org.apache.struts.action.ActionMapping mapping,
			org.apache.struts.action.ActionForm form,
			javax.servlet.http.HttpServletRequest request,
			javax.servlet.http.HttpServletResponse response) throws Exception {
		// variable donde guardamos lo vuelto por el metodo, ok si va bien error
		// si va mal
		String lStrResult = "ok";

		// comprobacion de autorizacion, si no esta registrado "registerUser" en
		// sesion inicio
		if (request.getSession().getAttribute("registerUser") == null) {

			return mapping.findForward("inicio");
		}

		// utilizamos el form con los parametros del JSP
		FormularioMAP lObjFormulario = (FormularioMAP) form;

		User lObjUser = new User();
		try {
			UserDelegate userDelegate = new UserDelegate();

			// carga el usuario indicado (contiene el login del usuario)
			if (request.getParameter("USER") != null) {
				lObjUser = userDelegate.getRegistro(request
						.getParameter("USER"));
			}
			// seleccionar el metodo (metodo en hidden)
			if (request.getParameter("metodo") != null) {
				String lStrMetodo = request.getParameter("metodo");
				// solo el administrador o el propio usuario pueden cambiar o borrar la cuenta
				User lObjRegistrado = (User) request.getSession().getAttribute("registerUser");
				if (!"ADMINISTRADOR".equals(lObjRegistrado.getLogin())
						&& !lObjRegistrado.getLogin().equalsIgnoreCase(lObjUser.getLogin()))
					throw new ApplicationException();
				if (lObjFormulario.getValue("PASS") != null
						&& !"".equals(lObjFormulario.getValue("PASS")))

					lObjUser.setPass((String) lObjFormulario.getValue("PASS"));

			//seleciona el metodo correspondiente
				if ("INSERT".equals(lStrMetodo)) {
					lStrResult = insert(lObjUser);

				}
				if ("UPDATE".equals(lStrMetodo)) {
					lStrResult = update(lObjUser);

				}
				if ("DELETE".equals(lStrMetodo)) {
					lStrResult = delete(lObjUser);

				}
			}
		} catch (ApplicationException e) {
			lStrResult = "ERROR";
			e.printStackTrace();
		} catch (Throwable e) {
			lStrResult = "ERROR";
			e.printStackTrace();
		}

		// Enviamos el usuario que se ha encontrado o se ha utilizado al jsp
		request.setAttribute("usuario", lObjUser);

		// obtenemos la variable desde donde se entro al editor del usuario
		// para volver
		// se reciben en hidden
		String lStrVolver = "";
		if (request.getParameter("volver") != null) {
			lStrVolver = request.getParameter("volver");
		}
		// enviamos al jsp la pagina a la que volver
		request.setAttribute("volver", lStrVolver);

		// URL de la accion actual para mantener el listado visible
		request.setAttribute("action_actual", request.getRequestURI()
				.substring(16,
						request.getRequestURI().length() - ".do".length()));

		// esto hace ir al punto del struts-config correspondiente
		return mapping.findForward(lStrResult);
	}

	// EMPIEZA - INSERTAR,MODIFICAR,BORRAR
	public String insert(User pObjPU) {
		try {
			UserDelegate lObjUserDelegate = new UserDelegate();
			lObjUserDelegate.insert(pObjPU);
			return "SUCCESS";
		} catch (ApplicationException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (UserDaoException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

	// Actualizar Usuario
	public String update(User pObjPU) {
		try {
			UserDelegate lObjUserDelegate = new UserDelegate();
			lObjUserDelegate.update(pObjPU);
			return "SUCCESS";
		} catch (ApplicationException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (UserDaoException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

	// Borrar Usuario
	public String delete(User pObjUser) {
		try {
			UserDelegate lObjUserDelegate = new UserDelegate();
			lObjUserDelegate.delete(pObjUser.getLogin());

			return "SUCCESS";
		} catch (ApplicationException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (UserDaoException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

}
