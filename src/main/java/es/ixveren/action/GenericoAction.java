package es.ixveren.action;

import es.ixveren.exceptions.ApplicationCoreException;
import es.ixveren.struts.forms.FormularioMAP;

import java.lang.reflect.Method;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GenericoAction extends TCAction {
	
	//Atributos necesarios para el tratamiento de concurrencias
	private static final String GUID_SESSION           = "GUID_EN_SESSION_CONCURRENCIA";
	private static final String NOMBRE_GUID_PROPERTY   = "guid";
	private static final String MODO = "M";
	
	//Atributos necesarios para pintar la página principal
	protected static final String NOMBRE_OBJDATOS 	  = "pObjDatos";
	protected static final String NO_URL_ATRAS 	      = "NOURLATRAS";
	protected static final String URL_MODIFICAR 	  = "pStrUrlModificar";
	protected static final String URL_LISTADO 	      = "pStrUrlLista";
	protected static final String URL_INSERTAR 	      = "pStrUrlInsertar";
	protected static final String NOMBRE_PARAM_CABECERA = "pObjTileCabecera";


//--------------------------- Métodos genéricos ---------------------------------


	/*
	 *  Método que se debe de ejecutar siempre antes del forward al tile.
	 *  Se deberán componer en él todos los contenidos que se envíen al tile 
	 *  (listas, ...). En el se pueden asignar y consultar valores a través del
	 *  uso de hashes.
	 * 
	 */
	public void generarPantallaLocal(
					ActionMapping mapping ,
					ActionForm form ,
					HttpServletRequest request ,
					HttpServletResponse response
	)throws Exception {
	
		
	}
	
		
	/**
     * Sirve para comprobar si el registro es valido y
     * luego salvarlo en la tablas. 
     */
	public void insertLocal(
					ActionMapping mapping, 
  					ActionForm form,
                    HttpServletRequest request,
                    HttpServletResponse response
	)throws Exception {
	
		
	}

	
  /**
     * Este m&eacute;todo hace el update de los datos en la tabla.
     */
 
	public void updateLocal(
					ActionMapping mapping, 
  					ActionForm form,
                    HttpServletRequest request,
                    HttpServletResponse response
	)throws Exception {
	   
		
	}

	
    /**
     * Este metodo hace el delete de una fila individual en la tabla
     */	  
	public void deleteLocal(
					ActionMapping mapping, 
  					ActionForm form,
                    HttpServletRequest request,
                    HttpServletResponse response
	)throws Exception {
	    
		
	}

	
	/**
     * Este metodo hace el listado de una fila individual en la tabla
     */	
	public void obtenerListadoLocal(
					ActionMapping mapping, 
  					ActionForm form,
                    HttpServletRequest request,
                    HttpServletResponse response
	)throws Exception {
	  
		
	}

//--------------------------- Métodos genéricos ---------------------------------	
	
    /**
     * Este m&eacute;todo ejecuta el metodo que genera la pantalla:
     */
	
	public ActionForward generarPantalla(
						ActionMapping mapping ,
						ActionForm form ,
						HttpServletRequest request ,
						HttpServletResponse response
	)throws Exception {
		
			
			try {
				//Procesamiento de método específico a ejecutar
				//para cada caso particular
				generarPantallaLocal( mapping, form, request, response);
				
				//Procesamiento específico del popup
				tratamientoPopup(request, aStrForward);
			
			
				if(request.getParameter("pStrAccionDirecta") != null){
					request.setAttribute("pStrAccionDirecta", "si");
				}
			}catch (ApplicationCoreException e) {
				lanzarError( e, request );
			}
			return new ActionForward(aStrForward);
	}
	
	
    /**
     * Este m&eacute;todo ejecuta el metedo que inserta la acción:
     */ 
	public ActionForward insert(
						ActionMapping mapping ,
						ActionForm form ,
						HttpServletRequest request ,
						HttpServletResponse response
	)throws Exception {
		
	
			try {
				//Procesamiento de método específico a ejecutar
				//para cada caso particular
				insertLocal( mapping, form, request, response);
				tratamientoPopup(request, this.aStrForward);
				if(request.getParameter("popup") != null && request.getParameter("popup").equals("true")){
					this.aStrForward = this.aStrForward + "popup";
					request.setAttribute("popup", "true");
				}
				if(request.getParameter("pStrAccionDirecta") != null){
					this.aStrForward = "exitopopup";
				}
			}catch (ApplicationCoreException e) {
				lanzarError( e, request );
			}
			return new ActionForward(this.aStrForward);
	}

	/**
     * Este m&eacute;todo ejecuta el metedo que hace el update de la acción:
     */ 

	public ActionForward update(
						ActionMapping mapping ,
						ActionForm form ,
						HttpServletRequest request ,
						HttpServletResponse response
	)throws Exception {
		try {
			//Procesamiento de método específico a ejecutar
			//para cada caso particular
			updateLocal( mapping, form, request, response);	
			
			
			tratamientoPopup(request, this.aStrForward);
			
			if(request.getParameter("popup") != null && request.getParameter("popup").equals("true")){
				this.aStrForward = this.aStrForward + "popup";
				request.setAttribute("popup", "true");
			}
			if(request.getParameter("pStrAccionDirecta") != null){
				this.aStrForward = "exitopopup";
			}
		}catch (ApplicationCoreException e) {
			lanzarError( e, request );
		}
		return new ActionForward(this.aStrForward);
	}

	
	/**
     * Este m&eacute;todo ejecuta el metedo que borra la acción:
     */ 
	public ActionForward delete(
						ActionMapping mapping ,
						ActionForm form ,
						HttpServletRequest request ,
						HttpServletResponse response
	)throws Exception {
		try {
			//Procesamiento de método específico a ejecutar
			//para cada caso particular
			deleteLocal( mapping, form, request, response);		
			
			
			tratamientoPopup(request, aStrForward);
		}catch (ApplicationCoreException e) {
			lanzarError( e, request );
		}
		
		return new ActionForward(aStrForward);
	}

	
	/**
     * Este m&eacute;todo ejecuta el metedo que obtiene la lista de la acción:
     */ 
	public ActionForward obtenerListado(
						ActionMapping mapping ,
						ActionForm form ,
						HttpServletRequest request ,
						HttpServletResponse response
	)throws Exception {
		
		try {
			//Se eliminan los hash al entrar por el menú ppal. Se utiliza el "inicio" que conlleva el link del menú
			if(request.getParameter("inicio") != null)
				request.getSession().removeAttribute("VARIABLES");
			//Procesamiento de método específico a ejecutar
			//para cada caso particular
			obtenerListadoLocal( mapping, form, request, response);
			
			//Procesamiento específico del popup
			tratamientoPopup(request, aStrForward);
			
			tratamientoModoPadre(request);
		}catch (ApplicationCoreException e) {
			lanzarError( e, request );
		}
		request.setAttribute("forward", aStrForward);
		return new ActionForward(aStrForward);
	}

//------------------------------- Llamada al HashMap --------------------------------------

	protected String getVariableHash(HttpServletRequest pObjRequest, String pStrNomVariable)
	throws ApplicationCoreException{
		if (pObjRequest.getSession().getAttribute("VARIABLES") != null) { 
			HashMap<String, String> lObjHashMap = (HashMap) pObjRequest.getSession().getAttribute("VARIABLES");
			return lObjHashMap.get(pStrNomVariable);
		}else{
			return null;	
		}
	}
	
	protected void setVariableHash(HttpServletRequest pObjRequest, String pStrNomVariable, String pStrValor)
	throws ApplicationCoreException{
		HashMap lObjHashMap = new HashMap();
		if (pObjRequest.getSession().getAttribute("VARIABLES") != null)
			lObjHashMap = (HashMap) pObjRequest.getSession().getAttribute("VARIABLES");
		
		lObjHashMap.put(pStrNomVariable, pStrValor);
		
		pObjRequest.getSession().setAttribute("VARIABLES", lObjHashMap);
	}
	
	
//------------------------------- Bloque Tratamiento Concurrencia ----------------------------------	

	private void guardaConcurrenciaGuid(HttpServletRequest pObjRequest){
		try{
			if(pObjRequest.getAttribute("pStrModo") != null && ((String)pObjRequest.getAttribute("pStrModo")).equals(MODO)){
				Object lobjDatos = pObjRequest.getAttribute(NOMBRE_OBJDATOS);
		        if (lobjDatos != null)
		            pObjRequest.getSession().setAttribute(GUID_SESSION,  getOldGuid(lobjDatos).toString());
			}
		}catch(Exception e){}
    }

	protected void recuperaConcurrenciaGuid(HttpServletRequest pObjRequest, ActionForm form){
		try{
			String lStrGuid = (String)pObjRequest.getSession().getAttribute(GUID_SESSION);
		    if(form instanceof FormularioMAP){
		    	FormularioMAP lMapFormulario = (FormularioMAP) form;
		    	lMapFormulario.setValue(GenericoAction.NOMBRE_GUID_PROPERTY.toUpperCase() ,lStrGuid);
		    }
		}catch(Exception e){}
	}

	
	
	private Long getOldGuid(Object pObjDatos) {
        String lStrGetName = "get";
        if (NOMBRE_GUID_PROPERTY.length() == 1) {
            lStrGetName = lStrGetName + NOMBRE_GUID_PROPERTY.toUpperCase();
        }
        else if (Character.isUpperCase(NOMBRE_GUID_PROPERTY.charAt(1))) {
            lStrGetName = lStrGetName + NOMBRE_GUID_PROPERTY;
        }
        else{
            lStrGetName =
                lStrGetName + Character.toUpperCase(NOMBRE_GUID_PROPERTY.charAt(0)) + NOMBRE_GUID_PROPERTY.substring(1);
        }
        Method method;
        try{
        	method = pObjDatos.getClass().getMethod(lStrGetName, null);
        	return (Long) method.invoke(pObjDatos,null);
        }catch(Exception e){
			return null;
        }
	}
	
	
	
//------------------------------- Bloque especifico --------------------------------------	
	
	protected String tratamientoPopup(HttpServletRequest request, String pStrForward){
		HttpSession lObjSession = request.getSession();
		String lStrAction = (String) lObjSession.getAttribute("ACTION");
		
		return  pStrForward;
	}
	
	protected void tratamientoModoPadre(HttpServletRequest request){
		HttpSession lObjSession = request.getSession();
		String lStrAction = (String) lObjSession.getAttribute("ACTION");
		if(lStrAction == null && request.getParameter("pStrModo") == null){
			request.setAttribute("pStrModo", MODO);
		}
		
	}
	
	
}
