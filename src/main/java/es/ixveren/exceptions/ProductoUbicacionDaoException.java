/*
 * DaoException subtype with no state of its own; its constructors forward a message and optional
 * cause.
 */
package es.ixveren.exceptions;

public class ProductoUbicacionDaoException extends DaoException {

	public ProductoUbicacionDaoException(String message) {
		super(message);
	}

	public ProductoUbicacionDaoException(String message, Throwable cause) {
		super(message, cause);
	}

	
}
