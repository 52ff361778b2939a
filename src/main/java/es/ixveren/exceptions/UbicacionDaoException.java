/*
 * DaoException subtype whose two constructors hand the message and optional cause to the
 * superclass.
 */
package es.ixveren.exceptions;

public class UbicacionDaoException extends DaoException {

	public UbicacionDaoException(String message) {
		super(message);
	}

	public UbicacionDaoException(String message, Throwable cause) {
		super(message, cause);
	}

}
