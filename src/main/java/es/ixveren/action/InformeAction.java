/*
 * Fills a compiled JasperReports report from a database connection and shows it in a desktop
 * JasperViewer window. execute is the Struts entry point: it runs one fixed report resource and
 * starts from the "ERROR" forward, clearing it only when ejecutarReporte returns without throwing.
 * On failure it leaves a "mensaje" request attribute. The other methods turn an Informe into PDF
 * bytes through GenerarPDF, or write such bytes to the response as a PDF attachment.
 */
package es.ixveren.action;

import es.ixveren.dto.Informe;
import es.ixveren.form.InformeForm;
import es.ixveren.utility.ConexionBD;
import es.ixveren.utility.GenerarPDF;

import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class InformeAction extends Action{

	public ActionForward execute(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response) {
		InformeForm informeForm = (InformeForm)form;
		String destino = "ERROR";
		
		
		// Utilizando MySQL y JasperReport
		try{
			// The parameter map is empty, so the report is filled with no parameters.
			Map parametro = new HashMap();
			
			ejecutarReporte(parametro	, "/es/ixveren/reports/report1.jasper", "Pruebas");
			
			// On success destino becomes null, and that null is what gets passed to findForward.
			destino = null;

		}catch(Exception e){
			e.printStackTrace();
			request.setAttribute("mensaje", "Error interno al intentar generar el PDF");
		}
		
		return mapping.findForward(destino);
	}

	
	public String mostrarInforme(byte [] informe, HttpServletResponse responde){
		System.out.println("--> Ejecutamos --> mostrarInforme()");
		
		return "SUCCESS";
	}
	
	
	public byte [] generarInforme(Informe informe){
		GenerarPDF generarPDF = null;
		try {
			generarPDF = new GenerarPDF();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return generarPDF.generarInforme(informe);
	}
	
	private void mostrarPDF(byte [] informePDF, HttpServletResponse response) throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ServletOutputStream out = response.getOutputStream();
		bos.write(informePDF);
		response.setContentType("application/pdf");
		response.setHeader("Cache-Control","cache");
		response.setHeader("Content-Disposition","attachment; filename=informe.pdf");
		response.setHeader("Pragma","cache");
		// The content length comes from the buffered copy, which holds exactly the bytes of
		// informePDF.
		response.setContentLength(bos.size());
		out.write(bos.toByteArray());
		out.flush();
		bos.close();
		out.close();
		response.flushBuffer();
	}
	
	public void ejecutarReporte(Map parametro, String reporte, String titulo) throws Exception{
		 Connection con = null ;
		 try{
			//Verificamos si pudieron cargar los reportes.
			 if(reporte==null || reporte.equals("")){
				 // A missing or empty report path is only logged; loading is still attempted
				 // below.
				 System.out.println("No encuentro el reporte.");
			 }
			 
			 //Ejecutamos y llamamos el reporte que deseamos mostar
			 JasperReport masterReport=null;
			 try {
				 masterReport = (JasperReport) JRLoader.loadObject( this.getClass().getResourceAsStream( reporte ) );
			 } catch (JRException e) {    
				 // A load failure is only logged, leaving masterReport null for the fill step.
				 System.out.println("Error cargando el reporte maestro: " + e.getMessage());
			 }
	
			 //llamamos a la fuente de datos a utilizar
			 con = ConexionBD.obtieneConexion();
			 
			 //Pasamos datos al reporte e iniciamos la fuente de datos.
			 JasperPrint jasperPrint = JasperFillManager.fillReport(masterReport, parametro, con );
			 // The false flag stops the JVM from exiting when the viewer window is closed.
			 JasperViewer jviewer = new JasperViewer(jasperPrint,false);
			 jviewer.setTitle(titulo);
			 jviewer.setVisible(true);
					
		 }catch (Exception j){
			 System.out.println("Mensaje de Error:"+j.getMessage());
			 // The exception is rethrown after logging, so execute catches it and keeps the
			 // "ERROR" forward; the finally block closes the connection in either case.
			 throw j;
		 }finally{
			 ConexionBD.cierraConecction(con);
		 }
 	}
}
