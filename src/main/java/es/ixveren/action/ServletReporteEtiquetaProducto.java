/*
 * Passes the product's codigo as the only query parameter to ServletReporteProducto.enviarReporte,
 * which fills the reporteEtiquetaProducto template and sends reporteEtiquetaProducto.pdf as a
 * download. A codigo that matches no PRODUCTO row gives the template no rows.
 */
package es.ixveren.action;

import es.ixveren.dto.Producto;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the label of one product (code, description and EAN) as PDF.
 */
public class ServletReporteEtiquetaProducto extends HttpServlet {
	private static final long serialVersionUID = 1L;

    protected void doGet(Producto pObjProducto, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	// The false flag selects the PDF exporter; the three selected columns are what the label
    	// template reads.
    	ServletReporteProducto.enviarReporte("reporteEtiquetaProducto",
    			"SELECT CODIGO, DESCRIPCION, CODIGOEAN FROM PRODUCTO WHERE CODIGO = ?", pObjProducto.getCodigo(),
    			false, request, response);
    }
}
