/*
 * Checked exception that carries a numeric error code, a detail text, the class and method where
 * it arose, an optional user login and a creation timestamp. Codes and cause messages are public
 * constants for callers to pick from; the four-argument constructor fills code, text and origin,
 * while the login can only be set afterwards. toString renders these fields as a bordered block
 * for logs.
 */
package es.ixveren.exceptions;

import java.util.Date;

public class ApplicationCoreException extends Exception{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Error code, expected to be one of the int constants below; the no-argument constructor
	 * leaves it at 0.
	 */
	private int codigo;
	/**
	 * Detail text of the underlying problem; the populate methods in the DTOV classes pass a
	 * string form of the caught exception or its cause, not a Throwable.
	 */
	private String excepcion;
	private String nombreClase;
	private String nombreMetodo;
	/**
	 * Not set by any constructor; stays null until setLoginUsuario is called.
	 */
	private String loginUsuario;
	/**
	 * Set to the creation time by both constructors and replaceable through setFecha.
	 */
	private Date fecha;
	
	/**
	 * Error codes are not contiguous: some values between 33 and 83 are unused, and
	 * ERROR_FICHERO_NO_ENCONTRADO is 0, the same value an instance built without arguments holds.
	 */
	public static final int ERROR_ACCESO_DATOS=1;
	public static final int FICHERO_NO_PRESENTE=2;
	public static final int ERROR_ACCESO_DATOS_TAGS=3;
	public static final int FILTRO_COLUMNAS=4;
	public static final int PAGINACION=5;
	public static final int SINSESION=6;
	public static final int ERROR_DESCONOCIDO=7;
	public static final int ERROR_TRATAMIENTO_DATOS=8;
	public static final int SINPERMISO=9;
	public static final int ACCESOSIMULTANEO=10;
	public static final int REFERENCIAYAEXISTE=11;
	public static final int NOEXISTEUSUARIOLDAP=12;
	public static final int NOEXISTEUSUARIO_BD=13;
	public static final int EXISTEUSUARIO_BD=14;
	public static final int MAXFILESIZE=15;
	public static final int ERROR_SIN_USUARIO_ASIGNADO=16;
	public static final int ERROR_USUARIO_ASIGNADO=17;
	public static final int ERROR_USUARIO_BLOQUEADO=18;
	public static final int EXISTE_ROL_BD=19;
	public static final int EXISTE_USUARIO_BD=20;
	public static final int NO_EXISTE_USUARIO_LDAP=21;
	public static final int EXISTE_DNI_BD=22;
	public static final int EXISTE_GRUP_EMPRESARIAL=23;
	public static final int EXISTE_ACTIVITAT=24;
	public static final int EXISTE_TIPUS_DE_VINCLE=25;
	public static final int EXISTE_ASSOCIACIO=26;
	public static final int EXISTE_PROPOSIT_DE_CONTACTE=27;
	public static final int EXISTE_TIPUS_DE_VIA=28;
	public static final int ERROR_RESTRICCION_INTEGRIDAD=29;
	public static final int EXISTE_USUARIO_COPIA_BD=30;
	public static final int EXISTE_ROL_COPIA_BD=31;
	public static final int ERROR_USUARIO_CONROLES=32;
	public static final int ERROR_WEB_SERVICE_NO_ENCONTRADO=35;
	public static final int ERROR_WEB_SERVICE_LOGIN=36;
	public static final int ERROR_WEB_SERVICE_CIERRE_SESION=37;
	public static final int ERROR_WEB_SERVICE_URL_NO_ENCONTRADA=38; 
	public static final int ERROR_WEB_SERVICE_SUBMISION=39;
	public static final int ERROR_WEB_SERVICE_ENVIO=40;
	public static final int ERROR_FICHERO_NO_ENCONTRADO=0;
	public static final int ERROR_CONECTIVIDAD_EJB3=70;
	public static final int EXISTE_ID_USUARI=71;
	public static final int EXISTE_USUARIO=72;
	public static final int ERROR_ROL_CON_ALARMA_VINCULADA=76;
	public static final int ERROR_DOCUMENTOS_ASOCIADOS=77;
	public static final int ERROR_CONCURRENCIA=84;
	
	/**
	 * Message texts for some of the codes; not every code has one and the constructors never fill
	 * excepcion from them, so a caller must pass the matching text itself.
	 */
	public static final String CAUSA_ERROR_DESCONOCIDO="SE HA PRODUCIDO UN ERROR DESCONOCIDO";
	public static final String CAUSA_SINSESION="SESION NO VALIDA.";
	public static final String CAUSA_SINPERMISO="NO TIENE PERMISOS.";
	public static final String CAUSA_ACCESOSIMULTANEO="NO SE PERMITE EL ACCESO SIMULTANEO A LA MISMA PANTALLA.";
	public static final String CAUSA_NOEXISTEUSUARIO="NO EXISTE USUARIO.";
	public static final String CAUSA_SIN_USUARIO="NO EXISTE USUARIO ASIGNADO PARA EL USUARIO: ";
	public static final String CAUSA_USUARIO_BLOQUEADO=" -> USUARIO ESTA BLOQUEADO ";
	public static final String CAUSA_NOEXISTEUSUARIOLDAP="NO EXISTE EL USUARIO EN LDAP";
	public static final String CAUSA_EXISTE_TIPUS_DE_VINCLE=" YA EXISTE TIPUS DE VICLE ";
	public static final String CAUSA_ERROR_RESTRICCION_INTEGRIDAD=" NO SE PUEDE BORRAR EL REGISTRO POR RESTRICCION INTEGRIDAD ";
	public static final String CAUSA_ERROR_USUARIO_CONROLES=" NO SE PUEDE BORRAR EL USUARIO PORQUE TIENE ROLES ASIGNADOS ";
	public static final String CAUSA_ERROR_WEB_SERVICE_NO_ENCONTRADO="ERROR AL LOCALIZAR EL WEB SERVICE";
	public static final String CAUSA_ERROR_BORRAR_USUARIO_CON_VINCULOS="ERROR AL BORRAR UN USUARIO PORQUE TIENE DEPENDENCIAS DE VINCULOS";
	public static final String CAUSA_ERROR_CONECTIVIDAD_EJB3="ERROR AL CONECTAR A EJB3";
	public static final String CAUSA_EXISTE_USUARIO="YA EXISTE EL USUARIO EN EL SISTEMA, PROBLEMAS DE CONCURRENCIA";
	public static final String CAUSA_ERROR_ROL_CON_ALARMA_VINCULADA="Existen alarmas vinculadas al rol";
	public static final String CAUSA_EXISTE_ID_USUARI="YA EXISTE EL ID DE USUARIO EN EL SISTEMA, PROBLEMAS DE CONCURRENCIA";
	public static final String CAUSA_ERROR_CONCURRENCIA="ERROR DE CONCURRENCIA";
	public static final String CAUSA_ERROR_MAXFILESIZE="EL ARCHIVO HA SUPERADO EL M\u00a1XIMO DE TAMA\u2014O PERMITIDO";
	public static final String CAUSA_ERROR_DOCUMENTOS_ASOCIADOS="ERROR AL INTENTAR ASOCIAR UN DOCUMENTO";
	/**
	 * super() passes no message, so getMessage() returns null; the details live only in these
	 * fields and in toString.
	 */
	public ApplicationCoreException(int codigo, String excepcion, String nombreClase, String nombreMetodo) {
		super();
		this.codigo = codigo;
		this.excepcion = excepcion;
		this.nombreClase = nombreClase;
		this.nombreMetodo = nombreMetodo;
		this.fecha= new Date();
	}
	/**
	 * Leaves codigo at 0 and the text and origin fields null until their setters run.
	 */
	public ApplicationCoreException() {
		super();
		this.fecha= new Date();
	}
	public int getCodigo() {
		return codigo;
	}
	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}
	public String getExcepcion() {
		return excepcion;
	}
	public void setExcepcion(String excepcion) {
		this.excepcion = excepcion;
	}
	public String getNombreClase() {
		return nombreClase;
	}
	public void setNombreClase(String nombreClase) {
		this.nombreClase = nombreClase;
	}
	public String getNombreMetodo() {
		return nombreMetodo;
	}
	public void setNombreMetodo(String nombreMetodo) {
		this.nombreMetodo = nombreMetodo;
	}
	public String getLoginUsuario() {
		return loginUsuario;
	}
	public void setLoginUsuario(String loginUsuario) {
		this.loginUsuario = loginUsuario;
	}
	
	
	public Date getFecha() {
		return fecha;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	/**
	 * Null fields print as the word null through string concatenation; codigo prints as its
	 * number, for example 1 for ERROR_ACCESO_DATOS.
	 */
	@Override
	public String toString(){
		// The Fecha line shows the moment toString runs, not the stored fecha, and loginUsuario is
		// not printed.
		String lStrError="";
		lStrError+="\n#####################################################";
		lStrError+="\nFecha: "+new Date();
		lStrError+="\nCODIGO ERROR: "+this.codigo;
		lStrError+="\nClase: "+this.nombreClase;
		lStrError+="\nMetodo: "+this.nombreMetodo;
		lStrError+="\nExcepci\u00dbn:\n"+this.excepcion;
		lStrError+="\n#####################################################\n";
		return lStrError;
	}
	
	
	

}
