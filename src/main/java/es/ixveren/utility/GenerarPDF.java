/*
 * Builds a PDF from a compiled JasperReports template, and also serves as a JRDataSource over
 * ';'-separated text rows. generarInforme passes the Informe as a report parameter with an empty
 * data source. next reads a row from lineNumberReader, and getFieldValue picks one token from that
 * row.
 */
package es.ixveren.utility;

import es.ixveren.dto.Informe;

import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.StringTokenizer;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JasperRunManager;
import net.sf.jasperreports.engine.util.JRLoader;

public class GenerarPDF implements JRDataSource{

	String row = "";
	
	LineNumberReader lineNumberReader;
	
	public GenerarPDF() throws Exception{
		System.out.println("new GenerarPDF");
	}
	
	/**
	 * Returns null when loading or filling the report fails; the exception is only printed.
	 */
	public byte[] generarInforme(Informe informe){
		byte[] pdf = null;
		String rutaInforme = "/es/ixveren/reports/reportePruebas.jasper";
		HashMap<String,Informe> parametros = new HashMap<String,Informe>();
		parametros.put("informe", informe);
		
		try {
			JasperReport masterReport = (JasperReport) JRLoader.loadObject(this.getClass().getResource(rutaInforme));
			pdf = JasperRunManager.runReportToPdf(masterReport, parametros, new JREmptyDataSource());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pdf;
	}
	
	
	
	public Object getFieldValue(JRField jRField) throws JRException {
		String field = jRField.getName();
		int fieldPosition;
		// la posicion del campo va tras los 7 primeros caracteres del nombre
		fieldPosition = Integer.parseInt(field.substring(7));
		
		// A name of seven characters then "3" counts down 3, 2, 1 and returns the third token.
		// StringTokenizer skips empty tokens, so "a;;b" gives only two. Too few tokens, or a
		// position of 0 or less, returns null.
		StringTokenizer st = new StringTokenizer(row,";");
		while (st.hasMoreTokens()){
			fieldPosition--;
			String token = st.nextToken();
			if (fieldPosition == 0){
				return token;
			}
				
		}
		return null;
	}
	
	public boolean next() throws JRException {
		try {
			// row starts empty, so next must run before getFieldValue can find any token.
			row = lineNumberReader.readLine();
			if (row.length() > 0) return true;
			else return false;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

}
