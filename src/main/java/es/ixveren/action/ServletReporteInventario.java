/*
 * Serves the inventory report as a PDF or Excel download, built with JasperReports from a live SQL
 * query. Each do* method hands off to processRequest for the PDF or processRequestXLS for Excel.
 * Both open a connection from ConexionBD, run a query that joins INVENTARIO to UBICACION and
 * PRODUCTO for descriptions, fill the compiled reporteInventario.jasper template from the result
 * set, and export it. The PDF path streams straight into the response, while the Excel path first
 * exports to a memory buffer and then copies it out.
 */
package es.ixveren.action;

import com.mysql.jdbc.PreparedStatement;

import es.ixveren.dto.Inventario;
import es.ixveren.jdbc.ResourceManager;
import es.ixveren.utility.ConexionBD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class ServletReporteInventario extends HttpServlet {
	private static final long serialVersionUID = 1L;
 
    /**
     * Writes the PDF version through processRequest.
     */
    protected void doGet(List<Inventario> pObjListadoInventario, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	processRequest(pObjListadoInventario,request, response);
    }
 
    /**
     * Writes the Excel version through processRequestXLS.
     */
    protected void doGetXLS(List<Inventario> pObjListadoInventario, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	processRequestXLS(pObjListadoInventario,request, response);
    }
 
    /**
     * Produces the same PDF as doGet.
     */
    protected void doPost(List<Inventario> pObjListadoInventario, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(pObjListadoInventario,request, response);
    }
    
    // TODO pasar valores filtro
    protected void processRequest(List<Inventario> pObjListadoInventario, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	
    	response.setHeader("Content-Disposition", "attachment; filename=\"reporteInventario.pdf\";");
    	response.setHeader("Cache-Control", "no-cache");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", 0);
		response.setContentType("application/pdf");
        ServletOutputStream out = response.getOutputStream();
    	
    	Connection con = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	try {
            con = ConexionBD.obtieneConexion();
            // The LEFT JOINs keep inventory rows whose location or product code has no match,
            // giving a null description. Rows with CANTIDAD 0 are left out of the PDF, unlike the
            // Excel query below.
            String sqlConsulta = "SELECT I.COD_UBICACION,"
					+"PU.DESCRIPCION AS DESC_COD_UBICACION,"
					+"I.COD_PRODUCTO,"
					+"PU2.DESCRIPCION AS DESC_COD_PRODUCTO,"
					+"I.CANTIDAD "
					+"FROM INVENTARIO I "
					+"LEFT JOIN UBICACION PU ON (I.COD_UBICACION = PU.CODIGO) "
					+"LEFT JOIN PRODUCTO PU2 ON (I.COD_PRODUCTO = PU2.CODIGO) "
					+"WHERE I.CANTIDAD <> 0 "
					+ "ORDER BY COD_UBICACION";
            stmt = (PreparedStatement) con
                    .prepareStatement(sqlConsulta);
            rs = stmt.executeQuery();
             
            // The compiled template is loaded from the webapp's real file path on every request.
            // Its fields are read from the result set by the column names and aliases selected
            // above.
            JasperReport reporte = (JasperReport) JRLoader
                    .loadObject(request.getSession().getServletContext()
                            .getRealPath("/WEB-INF/reports/reporteInventario.jasper"));
             
            // El map es para los parámetros si tuviera
            Map parametros = new HashMap();
             
            // JRResultSetDataSource walks the open result set during the fill, so the result set
            // must stay open until fillReport returns.
            JasperPrint jasperPrint = JasperFillManager.fillReport(reporte,
                    parametros, new JRResultSetDataSource(rs));
             
            // Exportamos el reporte a PDF en la respuesta HTTP
            JRExporter exporter = new JRPdfExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            // The exporter writes straight into the response stream, so PDF bytes reach the client
            // as they are produced.
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, out);
            exporter.exportReport();
             
        } catch (Exception e) {
            // Failures are only printed, and the response keeps the PDF headers that were already
            // set.
            e.printStackTrace();
        } finally {
            // Closed in reverse order of opening (result set, statement, then connection), whether
            // or not the export succeeded.
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(con);
        }
    }
    
    protected void processRequestXLS(List<Inventario> pObjListadoInventario, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	
    	Connection con = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	try {
            con = ConexionBD.obtieneConexion();
            // Uses the same joins as the PDF query but without the CANTIDAD filter, so the Excel
            // file also lists rows with zero quantity.
            String sqlConsulta = "SELECT I.COD_UBICACION,"
					+"PU.DESCRIPCION AS DESC_COD_UBICACION,"
					+"I.COD_PRODUCTO,"
					+"PU2.DESCRIPCION AS DESC_COD_PRODUCTO,"
					+"I.CANTIDAD "
					+"FROM INVENTARIO I "
					+"LEFT JOIN UBICACION PU ON (I.COD_UBICACION = PU.CODIGO) "
					+"LEFT JOIN PRODUCTO PU2 ON (I.COD_PRODUCTO = PU2.CODIGO) "
					+"ORDER BY COD_UBICACION";
            stmt = (PreparedStatement) con
                    .prepareStatement(sqlConsulta);
            
            rs = stmt.executeQuery();
             
            JasperReport reporte = (JasperReport) JRLoader
                    .loadObject(request.getSession().getServletContext()
                            .getRealPath("/WEB-INF/reports/reporteInventario.jasper"));
             
            // El map es para los parámetros si tuviera
            Map parametros = new HashMap();
             
            JasperPrint jasperPrint = JasperFillManager.fillReport(reporte,
                    parametros, new JRResultSetDataSource(rs));
             
            // Se exporta el xls a memoria, propio de cada petición, y luego se envía en la respuesta
            String xlsFileName = "reporteInventario.xls";
            JRXlsExporter exporter = new JRXlsExporter();
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            // Buffering the whole workbook means the response headers below are set only after a
            // successful export, so a failed export sends no Excel headers.
            ByteArrayOutputStream lObjXls = new ByteArrayOutputStream();
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, lObjXls);
            // Puts each report page on its own worksheet instead of stacking all pages in one
            // sheet.
            exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
            exporter.exportReport();
            
		    // The content type and file name are set before the first byte is written to the
		    // response.
		    response.setContentType("application/vnd.ms-excel");
		    // Establecer el nombre del fichero.
		    response.setHeader("Content-Disposition","attachment;filename=\"" + xlsFileName + "\"");
		    InputStream in = new ByteArrayInputStream(lObjXls.toByteArray());
		    ServletOutputStream out = response.getOutputStream();
		    // 256 only lets the loop start. read() returns 0 to 255 for each byte and -1 at end of
		    // the xls.
		    int bit = 256;
		    
		    while ((bit) >= 0) {
		    	bit = in.read();
		    	if (bit >= 0) {
		    		out.write(bit);
		    	}
		    }
		    
		    // Flushing and closing the servlet stream completes the download; the in-memory input
		    // stream holds no outside resource.
		    out.flush();
		    out.close();
		    in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in reverse order of opening, on both success and failure, after the bytes
            // have been copied.
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            ResourceManager.close(con);
        }
    }
}
