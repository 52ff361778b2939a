package es.ixveren.utility;

import es.ixveren.exceptions.ApplicationCoreException;
import es.ixveren.exceptions.DaoException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.LogFactory;

/**
 * Utilidades comunes a las aplicaciones.
 * 
 */
public class Auxiliar {

	/**
	 * Constructor vac&iacute;o
	 */
	public Auxiliar() {

	}

	/**
	 * Procede a cargar un fichero de propiedades en un objeto {@link Properties}
	 * 
	 * @param pStrNombre
	 *            {@link String} Nombre del fichero
	 * @return {@link Properties}
	 * @throws ApplicationCoreException
	 *             {@link ApplicationCoreException}
	 */
	public static Properties cargarFicheroPropiedades(final String pStrNombre)
			throws ApplicationCoreException {
		try {
			Properties lObjProps = new Properties();
			// A missing resource gives a null stream, and load then throws NullPointerException,
			// which the IOException handler does not catch.
			lObjProps.load(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(pStrNombre));

			return lObjProps;
		} catch (IOException e) {
			throw new ApplicationCoreException(
					ApplicationCoreException.FICHERO_NO_PRESENTE, e
							.toString(), Auxiliar.class.getClass()
							.getSimpleName(), "cargarFicheroPropiedades");
		}

	}

	/**
	 * Separa una cadena recibida según el separador de la variable pStrSeparador
	 * 
	 * @param pStrCadena
	 * @param pStrSeparador
	 * @return {@link Array}
	 * @throws Exception
	 */
	public static String[] splitCadena(String pStrCadena, String pStrSeparador)
			throws Exception {

		// Each character of pStrSeparador is a separate delimiter, and empty tokens are skipped.
		// For example, "a,,b" with "," gives ["a","b"], and a string made only of separators gives
		// an empty array. A null pStrCadena throws NullPointerException.
		StringTokenizer lObjToken = new StringTokenizer(pStrCadena, pStrSeparador);

		String[] lObjRetorno = new String[lObjToken.countTokens()];

		int i = 0;
		while (lObjToken.hasMoreTokens()) {
			lObjRetorno[i] = new String(lObjToken.nextToken());
			i++;
		}
		return lObjRetorno;
	}

	/**
	 * quitamos el primer punto de pStrVariable
	 * 
	 * @param pStrVariable
	 * @return {@link String}
	 */
	public static String quitarPunto(String pStrVariable) {
		// quitamos el primer punto de pStrVariable
		return new StringBuilder(String.
				valueOf(
				pStrVariable.substring(0, pStrVariable
						.indexOf(".")))).append(pStrVariable.substring(pStrVariable
								.indexOf(".") + 1)).toString();
	}

	/**
	 * Pone espacios a la variable que estamos construyendo
	 * 
	 * @param pStrCuerpo
	 * @param pIntNumLineas
	 * @param pIntLongLinea
	 * @return {@link String}
	 */
	public static String ponerEspacios(String pStrCuerpo, int pIntNumLineas,
			int pIntLongLinea) {

		// The newlines are dropped. Each of the first pIntNumLineas lines is padded to
		// pIntLongLinea - 1 characters, and lines past the input become all spaces. For example,
		// "ab\nc", 2, 4 gives "ab c  " (6 characters). Input lines beyond pIntNumLineas are
		// discarded.
		String[] pColLinea = pStrCuerpo.split("\n");

		String lStrCuerpo = "";
		String lStrAux = "";
		int lLon = 0;

		for (int i = 0; i < pIntNumLineas; i++) {
			if (i < pColLinea.length) {
				lStrAux = pColLinea[i];
				lStrCuerpo = new StringBuilder(String.valueOf(lStrCuerpo))
						.append(pColLinea[i]).toString();
				lLon = lStrAux.length();
			} else {
				lLon = 0;
				lStrAux = "";
			}
			// The padding width is pIntLongLinea - 1, and a line already that long or longer is
			// kept whole.
			for (int z = lLon; z < pIntLongLinea - 1; z++) {
				lStrCuerpo = new StringBuilder(String.valueOf(lStrCuerpo))
						.append(" ").toString();
			}

		}
		return lStrCuerpo;
	}

	/**
	 * 
	 * @param pStrTexto
	 * @param pIntLong
	 * @return pStrTexto concatenado todo un conjunto de espacios hasta alcanzar
	 *         la longitud porporcionada en pIntLong
	 */
	public static String ponerEspacios(String pStrTexto, int pIntLong) {

		int lIntLong = pStrTexto.length();

		// Right-pads to pIntLong, so "ab", 5 gives "ab   ". Text already at least pIntLong long is
		// returned unchanged.
		for (int i = 1; i <= pIntLong - lIntLong; i++) 
			pStrTexto = new StringBuilder(String.valueOf(pStrTexto))
					.append(" ").toString();

		return pStrTexto;
	}

	/**
	 * Funcion que modifica un valor para ponerle ceros a la izquierda
	 * 
	 * @param pStrCodLiq
	 *            Es el valor al que le quieremos ceros a la izquierda "!"
	 * @param pIntLongitud
	 *            Es el tama&ntilde;o jerarquico del valor
	 * @return {@link String}
	 */
	public static String ponerCeros(String pStrCodLiq, int pIntLongitud) {

		// The length is read once before the loop because pStrCodLiq grows inside it. For example,
		// "7", 3 gives "007", and longer values stay unchanged.
		int lIntLon = pStrCodLiq.length();

		for (int i = 0; i < pIntLongitud - lIntLon; i++) {
			pStrCodLiq = new StringBuilder("0").append(pStrCodLiq).toString();
		}
		return pStrCodLiq;
	}

	/**
	 * Pone puntos al texto
	 * 
	 * @param pStrTexto
	 * @param pStrTexto2
	 * @param pIntLong
	 * @return {@link String}
	 */
	public static String ponerPuntos(String pStrTexto, String pStrTexto2, int pIntLong) {

		int lIntLong = pStrTexto.length();
		int lIntLong2 = pStrTexto2.length();

		// Fills with dots so that both texts together reach pIntLong. For example, "Indice", "5",
		// 10 gives "Indice...5". Nothing is trimmed when they already exceed it.
		for (int i = 1; i <= pIntLong - lIntLong - lIntLong2; i++) {
			pStrTexto = new StringBuilder(String.valueOf(pStrTexto))
					.append(".").toString();
		}
		return new StringBuilder(String.valueOf(pStrTexto)).append(pStrTexto2)
				.toString();
	}

	/**
	 * Each listed character is replaced by the plain letter shown, and every other character
	 * passes through unchanged. A null word throws NullPointerException.
	 */
	public static String quitarAcentos(String pStrPalabra) {

		// eliminamos los acentos:
		String lStrPalabraSinAcentos = pStrPalabra.replace('\u00e1', 'a');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00e9', 'e');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00ed', 'i');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00f3', 'o');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00fa', 'u');

		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00e0', 'a');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00e8', 'e');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00ec', 'i');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00f2', 'o');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00f9', 'u');

		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00c1', 'A');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00c9', 'E');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00cd', 'I');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00d3', 'O');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00da', 'U');

		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00c0', 'A');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00c8', 'E');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00cc', 'I');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00d2', 'O');
		lStrPalabraSinAcentos = lStrPalabraSinAcentos.replace('\u00d9', 'U');

		return lStrPalabraSinAcentos;
	}

	/**
	 * Metodo para la conversi&oacute;n de tipos en los bean de interfaz
	 * 
	 * @param pObjDatos
	 *            {@link HashMap}
	 * @param pStrCampo
	 *            {@link String}
	 * @return {@link Integer}
	 */
	public static final int cvInt(HashMap pObjDatos, String pStrCampo) {
		// A missing or empty value gives -1, which cannot be told apart from a stored "-1".
		// Non-numeric text throws NumberFormatException, and a non-String value throws
		// ClassCastException.
		String lStrValor = (String) pObjDatos.get(pStrCampo);

		if (lStrValor == null)
			return -1;

		if (lStrValor.equals(""))
			return -1;

		return Integer.parseInt(lStrValor);
	}

	public static final String cvString(HashMap pObjDatos, String pStrCampo) {
		String lStrValor = (String) pObjDatos.get(pStrCampo);

		if (lStrValor == null)
			return null;

		return lStrValor;
	}
	public static final BigDecimal cvBigDecimal(HashMap pObjDatos, String pStrCampo) {
		String lStrValor = (String) pObjDatos.get(pStrCampo);

		if (lStrValor == null)
			return null;
		// Any parse failure returns null, the same result as a missing field.
		try {
			return new BigDecimal(lStrValor);
		}
		catch (Throwable e) {
			return null;
		}
	}

	public static final Date cvDate(HashMap pObjDatos, String pStrCampo) {
		String lStrValor = (String) pObjDatos.get(pStrCampo);

		if (lStrValor == null)
			return null;
		return Fecha.generarFecha(lStrValor);
	}
	/**
	 * Nos genera una fecha a partir de la solicitada con la hora y los minutos
	 * @param pObjDatos {@link HashMap}
	 * @param pStrFecha {@link String}
	 * @param pStrHora {@link String}
	 * @return {@link Date}
	 */
	public static final Date cvDate(HashMap pObjDatos, String pStrFecha, String pStrHora) {
		String lStrVFecha = (String) pObjDatos.get(pStrFecha);
		String lStrVHora = (String) pObjDatos.get(pStrHora);
		// Without a date the result is null even if the hour is present. Without an hour, only the
		// date is used.
		if (lStrVFecha == null)
			return null;
		if (lStrVHora == null)
			return Fecha.generarFecha(lStrVFecha);
		return Fecha.generarFechaHoraMinutos(lStrVFecha,lStrVHora);
	}

	/**
	 * M&eacute;todo que nos devuelve un objeto convertido a String, si es
	 * nulo nos devuelve un valor vac&iacute;o
	 * 
	 * @param pObjObjeto
	 *            {@link Object}
	 * @return {@link String}
	 */
	public static final String cvString(Object pObjObjeto) {
		if (pObjObjeto == null)
			return "";
		return String.valueOf(pObjObjeto);
	}

	public static final String cvCheck(HashMap pObjDatos, String pStrCampo) {
		String lStrValor = (String) pObjDatos.get(pStrCampo);

		// Only presence matters: any non-null value, even "" or "false", gives "1". This fits HTML
		// checkboxes, which are not sent when unchecked.
		if (lStrValor == null)
			return "0";
		return "1";
	}

	/**
	 * Pasa los parámetros que recibe como parámetro en una cadena según el
	 * formato IN de la clausula where de una query.
	 * 
	 * @param pStrValores
	 * @param pStrSeparador
	 * @return
	 */
	public static String generarClausulaIN(String pStrValores,String pStrSeparador) throws Exception {

		String lStrRetorno = null;

		// Null or "" returns null, so callers must handle that before appending to SQL. A value
		// made only of separators gives "()".
		if (pStrValores == null || pStrValores.equals(""))
			return null;

		String[] lStrValores = Auxiliar.splitCadena(pStrValores, pStrSeparador);
		lStrRetorno = "(";

		for (int i = 0; i < lStrValores.length; i++) {
			String lStrValor = "";
			// For example, "a,b'c" with "," gives "('a','b''c')". Only the last element goes
			// without a trailing comma.
			if (i == (lStrValores.length - 1))
				lStrValor = new StringBuilder("'").append(escaparLiteral(lStrValores[i]))
						.append("'").toString();
			else
				lStrValor = new StringBuilder("'").append(escaparLiteral(lStrValores[i])).append("',").toString();
			lStrRetorno = new StringBuilder(String.
					valueOf(lStrRetorno)).append(lStrValor).toString();
		}
		lStrRetorno = new StringBuilder(String.valueOf(lStrRetorno))
				.append(")").toString();
		return lStrRetorno;
	}

	/**
	 * Método para generar la clausula IN a partir de un Array de valores.
	 * 
	 * @param pArrayValores
	 * @return
	 * @throws Exception
	 */
	public static String generarClausulaIN(ArrayList pArrayValores) throws Exception {

		String lStrRetorno = null;

		// Elements are rendered with String.valueOf, so a null element becomes 'null'.
		if (pArrayValores == null || pArrayValores.size() == 0)
			return null;

		lStrRetorno = "(";

		for (int i = 0; i < pArrayValores.size(); i++) {

			String lStrValor = "";

			if (i == pArrayValores.size() - 1)
				lStrValor = new StringBuilder("'").append(escaparLiteral(pArrayValores.get(i)))
						.append("'").toString();
			else
				lStrValor = new StringBuilder("'").append(escaparLiteral(pArrayValores
						.get(i))).append("',").toString();

			lStrRetorno = new StringBuilder(String.
					valueOf(lStrRetorno)).append(lStrValor).toString();
		}

		lStrRetorno = new StringBuilder(String.valueOf(lStrRetorno))
				.append(")").toString();

		return lStrRetorno;
	}
	
	/**
	 * Escapa un valor para incluirlo dentro de un literal de cadena SQL.
	 */
	private static String escaparLiteral(Object pObjValor) {
		// Quotes are doubled for standard SQL. Backslashes are doubled for engines such as MySQL
		// that treat them as escapes. For example, O'Brien becomes O''Brien, and a\b becomes a\\b.
		return String.valueOf(pObjValor).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Método para generar la clausula IN para un primary key compuesta.
	 * 
	 * @return
	 * @throws Exception
	 */
	public static String generarClausulaINPKCompuesta(ArrayList pArrayValores) throws Exception {

		String lStrRetorno = null;

		if (pArrayValores == null || pArrayValores.size() == 0)
			return null;

		lStrRetorno = "";

		// Elements are joined with commas exactly as toString gives them, without quotes, escaping
		// or parentheses: [a, b] gives "a,b". A null element throws NullPointerException.
		for (int i = 0; i < pArrayValores.size(); i++) {

			String lStrValor = "";

			if (i == pArrayValores.size() - 1)
				lStrValor = pArrayValores.get(i).toString();
			else
				lStrValor = new StringBuilder(String.
						valueOf(pArrayValores.get(i).toString())).append(",").toString();

			lStrRetorno = new StringBuilder(String.
					valueOf(lStrRetorno)).append(lStrValor).toString();
		}

		lStrRetorno = new StringBuilder(String.
				valueOf(lStrRetorno)).toString();

		return lStrRetorno;
	}

	/**
	 * Método encargado de hacer downcasting terminando ejecutandose el método
	 * copyProperties de la clase PropertyUtils, de Commons BeanUtils
	 * 
	 * @param pObjSuperclase
	 *        El objeto donde se obtendran los valores para realizar la copia en
	 *        las propiedades del objeto de la clase hija
	 * @param pObjSubclase
	 *        El objeto de la clase hija que sera devuelto
	 * @return Un objeto DTOV lo suficientemente rellenado para realizar las
	 *         operaciónes
	 * @throws DaoException
	 */
	public static Object downcasting(Object pObjSuperclase, Object pObjSubclase) throws DaoException {
		try {
			// The destination comes first in copyProperties. Same-named readable properties of the
			// source are copied, without type conversion, onto writable ones of pObjSubclase, and
			// that same object is returned.
			PropertyUtils.copyProperties(pObjSubclase, pObjSuperclase);
			return pObjSubclase;
		} catch (Throwable e) {
			throw new DaoException("Error en la conversi\u00dbn del DTO a DTOV", e);
		}

	}

	/**
	 * Método encargado de comparar los atributos de dos objetos.</p> OJO: Es
	 * para objetos de UN solo nivel, es decir, datos primitivos, strings...
	 * 
	 * @return La tabla con una columna de atributo y con otra del valor antiguo
	 *         y nuevo, con el formato al valor inicial y al valor final
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, String> compararAtributosObjetos(Object pObj1, Object pObj2) throws Exception {
		// A null pObj1 throws NullPointerException. Objects equal by equals() give an empty map
		// without describing either one.
		if (pObj1.equals(pObj2)) {
			LogFactory.getLog(Auxiliar.class).info(
					"Los objetos son identicos");
			return new HashMap<String, String>();
		}

		// Only the property names of pObj1 are walked, so properties that exist only on pObj2 are
		// never reported.
		Map lObjAtributos1 = BeanUtils.describe(pObj1);
		Map lObjAtributos2 = BeanUtils.describe(pObj2);

		HashMap<String, String> lObjResultado = new HashMap<String, String>();

		for (Object lObj : lObjAtributos1.keySet()) {

			String lStrKey = (String) lObj;

			Object lObjValue1 = lObjAtributos1.get(lStrKey);

			Object lObjValue2 = lObjAtributos2.get(lStrKey);
			
			String lStrValor = "Valor Inicial: ";
			
			if (lObjValue1 instanceof Date){
				SimpleDateFormat lObjFormateador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String lStrValorAux = lObjFormateador.format((Date) lObjValue1);
				lStrValor = new StringBuilder(String.valueOf(lStrValor)).append(" ").append(lStrValorAux).toString();
			}
			else{
				lStrValor = new StringBuilder(String.valueOf(lStrValor)).append(" ").append((String) lObjValue1).toString();
			}
			lStrValor = new StringBuilder(String.valueOf(lStrValor)).append(" Valor Final:").toString();
			if (lObjValue2 instanceof Date){
				SimpleDateFormat lObjFormateador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String lStrValorAux = lObjFormateador.format((Date) lObjValue2);
				lStrValor = new StringBuilder(String.valueOf(lStrValor)).append(" ").append(lStrValorAux).toString();
			}
			else{
				lStrValor = new StringBuilder(String.valueOf(lStrValor)).append(" ").append((String) lObjValue2).toString();
			}
			// An entry is added when exactly one value is null, or when both are non-null and
			// unequal. Two nulls are treated as unchanged.
			if (lObjValue1 != null && lObjValue2 != null
					|| lObjValue1 == null && lObjValue2 == null) {
				if (lObjValue1 != null && lObjValue2 != null
						&& (!lObjValue1.equals(lObjValue2)))
					lObjResultado.put(lStrKey, lStrValor);
			} else
				lObjResultado.put(lStrKey, lStrValor);

		}

		return lObjResultado;
	}

	/**
	 * Método para guardar la sesión como atributo del contexto de la aplicación
	 * 
	 * @param session
	 * @param pStrOperador
	 */
	public static synchronized void guardarSesionComoAtributo(final HttpSession session, final String pStrOperador) {
		// The key is "session_" plus the operator, so a later session for the same operator
		// replaces the earlier one. The synchronized lock only orders calls to this method.
		session.getServletContext().setAttribute(
				new StringBuilder("session_").append(pStrOperador).toString(), session);
	}
}
