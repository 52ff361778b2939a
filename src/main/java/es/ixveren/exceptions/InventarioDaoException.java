/*
 * DaoException subtype whose constructors forward a message and optional cause to the superclass.
 */
package es.ixveren.exceptions;

public class InventarioDaoException extends DaoException {

	public InventarioDaoException(String message) {
		super(message);
	}

	public InventarioDaoException(String message, Throwable cause) {
		super(message, cause);
	}

}
