/*
 * Handles a request on one Ubicacion record for a logged-in session. It loads the record named by
 * the CODIGO request parameter through UbicacionDelegate. When a metodo parameter is present, it
 * overlays the submitted form fields and runs update, delete or label printing. Each helper
 * returns the forward name that replaces "ok", and an exception turns it into "ERROR".
 */
package es.ixveren.action;

import es.ixveren.delegate.UbicacionDelegate;
import es.ixveren.dto.Ubicacion;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.UbicacionDaoException;
import es.ixveren.struts.forms.FormularioMAP;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
**Gestiona las operaciones relacionadas con la ficha de Ubicacion
 */
public class FichaUbicacionAction extends GenericoAction{
	
	
    public ActionForward execute(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response)throws Exception {
    	String lStrResult = "ok";
    	// Without a "registerUser" session attribute nothing is loaded or changed, and the
    	// "inicio" forward is returned.
    	if(request.getSession().getAttribute("registerUser") == null)
			return mapping.findForward("inicio");
		
    	FormularioMAP lObjFormulario = (FormularioMAP) form;
    	
    	Ubicacion lObjUbicacion = new Ubicacion();
    	try {

    		    			UbicacionDelegate ubicacionDelegate = new UbicacionDelegate();

			
			// Without CODIGO the empty Ubicacion built above is kept, so a metodo action then
			// works only on the form values.
			if( request.getParameter("CODIGO") != null )
					lObjUbicacion  = ubicacionDelegate.getRegistro( request.getParameter("CODIGO")  );		

			
			if( request.getParameter("metodo") != null ){
				String lStrMetodo = request.getParameter("metodo");	
								
				if( lObjFormulario.getValue("CODIGO") != null && (lObjFormulario.getValue("CODIGO")!="") )
					lObjUbicacion.setCodigo( (String) lObjFormulario.getValue("CODIGO") );
				
				if( lObjFormulario.getValue("CODIGOEAN") != null && (lObjFormulario.getValue("CODIGOEAN")!="") )
					lObjUbicacion.setCodigoean( (String) lObjFormulario.getValue("CODIGOEAN") );
				
				// DESCRIPCION is the only field reset when missing: an absent value becomes an
				// empty string, while CODIGO and CODIGOEAN keep what the loaded record had.
				if( lObjFormulario.getValue("DESCRIPCION") != null && (lObjFormulario.getValue("DESCRIPCION")!="") )
					lObjUbicacion.setDescripcion( (String) lObjFormulario.getValue("DESCRIPCION") );
				else lObjUbicacion.setDescripcion("");
				
				// The three checks are independent, so any other metodo value leaves lStrResult as
				// "ok" after the fields have been copied.
				if("UPDATE".equals(lStrMetodo))
					lStrResult = this.update(lObjUbicacion);
				
				if("DELETE".equals(lStrMetodo))
					lStrResult = this.delete(lObjUbicacion);
				
				if("IMPRIMIR".equals(lStrMetodo))
					lStrResult = this.imprimirEtiqueta(lObjUbicacion, request, response);
			}			
		}catch (ApplicationException e) {
			lStrResult = "ERROR";
			e.printStackTrace();
		}catch (Throwable e) {
			lStrResult = "ERROR";
			e.printStackTrace();
		}
		request.setAttribute("ubicacion", lObjUbicacion);
		// The URI is stored without its first 16 and last 3 characters; this runs outside the try,
		// so a URI shorter than 19 characters throws from execute.
		request.setAttribute("action_actual" , request.getRequestURI().substring(16, request.getRequestURI().length()-3)   );
		return mapping.findForward(lStrResult);
    }
		
		
	
	/**
	 * Returns "SUCCESS" or "ERROR" as the forward name; exceptions are only printed, not passed
	 * back to execute.
	 */
	public String update(Ubicacion pObjPU){
			try {
				UbicacionDelegate lObjUbicacionDelegate = new UbicacionDelegate();
				lObjUbicacionDelegate.update(pObjPU);
				return "SUCCESS";
			} catch (ApplicationException e) {
				e.printStackTrace();
				return "ERROR";
			} catch (UbicacionDaoException e) {
				e.printStackTrace();
				return "ERROR";
			} catch (Exception e) {
				e.printStackTrace();
				return "ERROR";
			}				
	}
	
	
	/**
	 * Deletes by the record's code alone, so the other copied form fields play no part here.
	 */
	public String delete(Ubicacion pObjUbicacion){
		try {
			UbicacionDelegate lObjUbicacionDelegate = new UbicacionDelegate();
			lObjUbicacionDelegate.delete(pObjUbicacion.getCodigo());
			return "SUCCESS";
		} catch (ApplicationException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (UbicacionDaoException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}				
	}
	
	public String imprimirEtiqueta(Ubicacion pObjUbicacion, HttpServletRequest request, HttpServletResponse response){
		try {
			ServletReporteEtiquetaUbicacion reporte = new ServletReporteEtiquetaUbicacion();
			reporte.doGet(pObjUbicacion, request, response);
			return "ok";
		} catch (ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}
	}
	
}
