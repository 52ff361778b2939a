package es.ixveren.delegate;

import es.ixveren.dto.Informe;

public class InformeDelegate {

	public static byte[] generarInforme(Informe informe) throws Exception {
		return null;
	}
}
