/*
 * Produces a report's bytes by passing the Informe to a new GenerarPDF on each call.
 */
package es.ixveren.delegate;

import es.ixveren.dto.Informe;
import es.ixveren.utility.GenerarPDF;

public class InformeDelegate {

	public static byte[] generarInforme(Informe informe) throws Exception {
		return new GenerarPDF().generarInforme(informe);
	}
}
