/*
 * Reads the name of the current action from the ACTION attribute of the HTTP session.
 */
package es.ixveren.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ActionUtil {
	
	public static String getActualAction(HttpServletRequest pObjRequest){
		// getSession() creates a session when there is none, and a new session has no ACTION
		// attribute, so null is returned.
		HttpSession lObjSession = pObjRequest.getSession();
		return (String) lObjSession.getAttribute("ACTION");
	}
	
}
