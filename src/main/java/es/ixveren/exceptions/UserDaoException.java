package es.ixveren.exceptions;

/**
 * Names the User data layer in the exception type; the two-argument form passes the cause on
 * to DaoException.
 */
public class UserDaoException extends DaoException {

	public UserDaoException(String message) {
		super(message);
	}

	public UserDaoException(String message, Throwable cause) {
		super(message, cause);
	}

}
