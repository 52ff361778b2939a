/*
 * DaoException subtype; both constructors pass the message and, when given, the cause straight up.
 */
package es.ixveren.exceptions;

public class MovimientosDaoException extends DaoException {

	public MovimientosDaoException(String message) {
		super(message);
	}

	public MovimientosDaoException(String message, Throwable cause) {
		super(message, cause);
	}

}
