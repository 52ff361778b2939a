package es.ixveren.exceptions;

/**
 * Excepción base de la capa de acceso a datos.
 */
public class DaoException extends Exception {

	public DaoException(String message) {
		super(message);
	}

	public DaoException(String message, Throwable cause) {
		super(message, cause);
	}

}
