package es.ixveren.action;

import es.ixveren.utility.ConexionBD;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JasperViewer;

public class InformeMySql {

	static Connection conn = null;

	public static void main(String[] args) {
		
		try {
			// Metemos los parámetros al mapa para compilar el reporte
			Map parameters = new HashMap();
			parameters.put("TITULO","PAISES");
			parameters.put("FECHA",new Date());

			//Compilamos el reporte
			JasperReport report = JasperCompileManager.compileReport("src/main/jasperreports/es/ixveren/reports/reportePruebas.jrxml");
			
			conn = ConexionBD.obtieneConexion();

			//Generamos un objeto "jasperPrint". Al crearse se llena con los datos y diseños del reporte, añadiendo los parametros del reporte
			JasperPrint print = JasperFillManager.fillReport(report, parameters, conn);
			
			//Se crea el PDF 
			JasperExportManager.exportReportToPdfFile(print,"target/InformeMySql.pdf");
			
			//Visualización del informe por pantalla
			JasperViewer.viewReport(print, false);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
