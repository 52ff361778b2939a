/*
 * Passes the location's codigo as the only query parameter to
 * ServletReporteProducto.enviarReporte, which fills the reporteEtiquetaUbicacion template and
 * sends reporteEtiquetaUbicacion.pdf as a download. A codigo that matches no UBICACION row gives
 * the template no rows.
 */
package es.ixveren.action;

import es.ixveren.dto.Ubicacion;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the label of one location (code, description and EAN) as PDF.
 */
public class ServletReporteEtiquetaUbicacion extends HttpServlet {
	private static final long serialVersionUID = 1L;

    protected void doGet(Ubicacion pObjUbicacion, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	// The false flag selects the PDF exporter; the three selected columns are what the label
    	// template reads.
    	ServletReporteProducto.enviarReporte("reporteEtiquetaUbicacion",
    			"SELECT CODIGO, DESCRIPCION, CODIGOEAN FROM UBICACION WHERE CODIGO = ?", pObjUbicacion.getCodigo(),
    			false, request, response);
    }
}
