/*
 * Parses and formats dates. Each parser builds its mask and calls generarFechaMascara, and each
 * call creates its own SimpleDateFormat, so no formatter is shared between threads. The formatting
 * methods turn a null date into null.
 */
package es.ixveren.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utilidades de fechas: dd/MM/yyyy, con hora HH:mm y HH:mm:ss. Una cadena que no se puede leer
 * da null.
 */
public class Fecha {

	public static Date generarFechaMascara(String pStrFecha, String pStrMascara) {
		try {
			SimpleDateFormat lObjFormato = new SimpleDateFormat(pStrMascara);
			// Strict parsing rejects impossible values, e.g. day 31 in month 02 gives null instead
			// of rolling over into the next month.
			lObjFormato.setLenient(false);
			return lObjFormato.parse(pStrFecha);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date generarFecha(String pStrFecha) {
		return generarFechaMascara(pStrFecha, "dd/MM/yyyy");
	}

	public static Date generarFechaHoraMinutos(String pStrFecha, String pStrHora) {
		// Joins date and time with a space to match the combined mask.
		return generarFechaMascara(pStrFecha + " " + pStrHora, "dd/MM/yyyy HH:mm");
	}

	public static Date generarFechaHoraMinutosSegundos(String pStrFecha) {
		return generarFechaMascara(pStrFecha, "dd/MM/yyyy HH:mm:ss");
	}

	public static String obtenerDiaMesAnyo(Date pObjFecha) {
		// Only dd/MM/yyyy is produced; the time part of the date is dropped.
		return pObjFecha == null ? null : new SimpleDateFormat("dd/MM/yyyy").format(pObjFecha);
	}

	public static String obtenerHoraMinutos(Date pObjFecha) {
		return pObjFecha == null ? null : new SimpleDateFormat("HH:mm").format(pObjFecha);
	}
}
