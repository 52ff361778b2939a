/*
 * Application-level subclass of ApplicationCoreException whose two constructors forward unchanged
 * to the matching superclass ones.
 */
package es.ixveren.exceptions;

/**
 * Excepciones que suele lanzar la aplicación
 *
 */
public class ApplicationException extends ApplicationCoreException {


	public ApplicationException(int codigo, String excepcion, String nombreClase, String nombreMetodo) {
		super(codigo, excepcion, nombreClase, nombreMetodo);
	}

	public ApplicationException() {
		super();
	}


}
