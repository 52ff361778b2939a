/*
 * Unchecked exception for a null or empty argument that records the parameter name and embeds it
 * in the message.
 */
package es.ixveren.exceptions;

public class ArgumentNullException extends IllegalArgumentException {
	private static final long serialVersionUID = 594162728584113256L;

	private String campo;

	public String getCampo() {
		return this.campo;
	}

	/**
	 * Uses a placeholder name, so campo is never null on this path.
	 */
	public ArgumentNullException() {
		this("(no definido)");
	}

	public ArgumentNullException(String campo) {
		super("Se especific\u00db un par\u00b7metro nulo o vacio en la llamada al m\u00c8todo. Nombre del par\u00b7metro: " + campo + ".");
		this.campo = campo;
	}
}
