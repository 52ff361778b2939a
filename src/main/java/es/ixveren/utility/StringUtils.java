package es.ixveren.utility;

/**
 * Utilidades de cadenas.
 */
public class StringUtils {

	/**
	 * Codifica como entidades los caracteres especiales de HTML/XML y los que no son ASCII.
	 */
	public static String HTMLEntityEncode(String pStrCadena) {
		if (pStrCadena == null)
			return "";
		StringBuilder lObjResultado = new StringBuilder();
		for (char c : pStrCadena.toCharArray()) {
			if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'' || c > 127)
				lObjResultado.append("&#").append((int) c).append(';');
			else
				lObjResultado.append(c);
		}
		return lObjResultado.toString();
	}
}
