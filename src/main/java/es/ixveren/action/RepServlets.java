/*
 * Answers both GET and POST with a PDF. It loads the compiled report
 * /WEB-INF/reports/reporte.jasper from the web application's real path, fills it with an empty
 * parameter map and a connection from ConexionBD, and streams the result to the response. The
 * connection is closed in a finally block whatever the outcome.
 */
package es.ixveren.action;

import es.ixveren.utility.ConexionBD;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JasperManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

public class RepServlets extends HttpServlet
{
	private static final String CONTENT_TYPE = "application/pdf";


	public void init() throws ServletException {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {

		createReport(request, response);

	}

	//Process the HTTP Post request
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		doGet(request, response);

	}

	public void destroy() {
	}

	public void createReport(HttpServletRequest request, HttpServletResponse response) throws ServletException {
		Connection conn = null;

		// Any error while loading, filling or writing the report goes to the container as a
		// ServletException, which logs it and, if no PDF bytes went out yet, answers with an error status.
		try {
			// The content type is set before any bytes are written, so the PDF is sent as
			// application/pdf.
			response.setContentType(CONTENT_TYPE);
			JasperReport jasperReport = null;
			String reporteJasper = "/WEB-INF/reports/reporte.jasper";

			// getRealPath turns the web-relative path into a file system path for FileInputStream.
			reporteJasper = request.getSession().getServletContext().getRealPath(reporteJasper);

			//Se carga el XML del reporte
			jasperReport = JasperManager.loadReport(new FileInputStream(reporteJasper));
			// The report gets no parameters, so its output depends only on the report file and the
			// database contents.
			Map parameters = new HashMap();

			conn = ConexionBD.obtieneConexion();
			JasperPrint jasperPrint = null;
			jasperPrint = JasperManager.fillReport(jasperReport, parameters, conn);

			OutputStream oS = null;
			oS = response.getOutputStream();

			JasperManager.printReportToPdfStream(jasperPrint, oS);

		} catch (Throwable e) {
            throw new ServletException(e);
		} finally {
			// A failure while closing is printed, not thrown, so it never replaces an exception
			// from the try block.
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable e2) {
				System.out.println("*************MENSAJE ERROR = " + e2.getMessage());
                System.out.println("*************CAUSA ERROR = " + e2.getMessage());
			}
		}
	}

}
