/*
 * DaoException subtype forwarding a message and optional cause to the superclass constructors.
 */
package es.ixveren.exceptions;

public class ProductoDaoException extends DaoException {

	public ProductoDaoException(String message) {
		super(message);
	}

	public ProductoDaoException(String message, Throwable cause) {
		super(message, cause);
	}

}
