package es.ixveren.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ActionUtil {
	
	public static String getActualAction(HttpServletRequest pObjRequest){
		HttpSession lObjSession = pObjRequest.getSession();
		String lStrAction = (String) lObjSession.getAttribute("ACTION");
		
		return lStrAction;
	}
	
}
