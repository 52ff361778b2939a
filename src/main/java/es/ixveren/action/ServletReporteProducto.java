/*
 * Runs a SQL query, fills a compiled JasperReports template with the result set and streams the
 * export as a file download. enviarReporte is the shared path: the database work, template loading
 * and export finish into an in-memory buffer before any header is set, and only then is the
 * response written. Both entry points in this class and the label, location and user report
 * classes choose only the template name, SQL, optional single parameter and format.
 */
package es.ixveren.action;

import es.ixveren.dto.Producto;
import es.ixveren.utility.ConexionBD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * Builds the product list report from the database as PDF or XLS; like ServletReporteInventario,
 * the rows come from the SQL query. The other report servlets written beside it use its helpers.
 */
public class ServletReporteProducto extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * JRResultSetDataSource matches template fields to these column names, so renaming a column
	 * means changing the template too; ORDER BY CODIGO fixes the row order.
	 */
	private static final String SQL_PRODUCTOS = "SELECT CODIGO, DESCRIPCION, CANTIDAD, CODIGOEAN, STOCK_MIN FROM PRODUCTO ORDER BY CODIGO";

    protected void doGet(List<Producto> pObjListadoProducto, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	// Same template and SQL as the XLS variant below; only the last flag differs.
    	enviarReporte("reporteProducto", SQL_PRODUCTOS, null, false, request, response);
    }

    protected void doGetXLS(List<Producto> pObjListadoProducto, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	enviarReporte("reporteProducto", SQL_PRODUCTOS, null, true, request, response);
    }

    /**
     * Fills /WEB-INF/reports/pStrReporte.jasper with the rows of pStrSql (one optional parameter)
     * and sends it as a PDF, or as an XLS with one sheet per page.
     */
    static void enviarReporte(String pStrReporte, String pStrSql, String pStrParametro, boolean pBolXLS,
    		HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	// Buffering the whole export means a failure becomes a ServletException before any header
    	// or byte reaches the client.
    	ByteArrayOutputStream lObjSalida = new ByteArrayOutputStream();
    	// Starts as null so the finally block can hand it over even when obtaining the connection
    	// failed.
    	Connection con = null;
    	try {
            con = ConexionBD.obtieneConexion();
            PreparedStatement stmt = con.prepareStatement(pStrSql);
            // At most one placeholder is supported; null means the SQL has none.
            if (pStrParametro != null)
            	stmt.setString(1, pStrParametro);

            // Resolves the template inside the deployed web application, e.g. "reporteProducto"
            // becomes /WEB-INF/reports/reporteProducto.jasper.
            JasperReport reporte = (JasperReport) JRLoader.loadObject(request.getSession().getServletContext()
            		.getRealPath("/WEB-INF/reports/" + pStrReporte + ".jasper"));
            // The empty map passes no report parameters, so every printed value comes from the
            // result set.
            JasperPrint jasperPrint = JasperFillManager.fillReport(reporte,
                    new HashMap(), new JRResultSetDataSource(stmt.executeQuery()));

            JRExporter exporter = pBolXLS ? new JRXlsExporter() : new JRPdfExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, lObjSalida);
            // Without this flag the exporter would put all pages on one sheet.
            if (pBolXLS)
            	exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
            exporter.exportReport();
        } catch (Exception e) {
            // SQL errors, template loading errors and export errors all reach the container as one
            // ServletException carrying the cause.
            throw new ServletException(e);
        } finally {
        	ConexionBD.cierraConecction(con);
        }

    	// e.g. "reporteProducto" with pBolXLS true gives reporteProducto.xls.
    	String lStrFichero = pStrReporte + (pBolXLS ? ".xls" : ".pdf");
    	// "attachment" makes the browser save the file under this name instead of displaying it.
    	response.setHeader("Content-Disposition", "attachment; filename=\"" + lStrFichero + "\";");
    	response.setHeader("Cache-Control", "no-cache");
    	response.setContentType(pBolXLS ? "application/vnd.ms-excel" : "application/pdf");
    	ServletOutputStream out = response.getOutputStream();
    	// Copies the buffered export to the response in one step.
    	lObjSalida.writeTo(out);
    	// The response ends here: the forward that the action returns afterwards has nothing to add.
    	out.close();
    }
}
