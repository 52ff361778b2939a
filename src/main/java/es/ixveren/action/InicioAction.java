/*
 * Starts a fresh login by storing an empty User as "registerUser", then invalidating the current
 * session and opening a new one before forwarding to "ok".
 */
package es.ixveren.action;

import es.ixveren.dto.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class InicioAction extends GenericoAction {
	
	  public ActionForward execute(ActionMapping mapping, ActionForm form,
			  HttpServletRequest request, HttpServletResponse response)
	      throws Exception {
		  
		DynaActionForm registerForm = (DynaActionForm) form;
		String lStrResult = "ok";

		User user = new User();
		user.setLogin("");
		user.setPass("");
		request.getSession().setAttribute("registerUser", user);
		

		// Invalidating discards every attribute of the old session, including the empty User just
		// stored, so the new session holds no "registerUser".
		HttpSession session = request.getSession(false);
		if (session != null)
			session.invalidate();
		session = request.getSession(true);

	    return mapping.findForward(lStrResult);
  }
	 
}
