/*
 * Sends the location list through ServletReporteProducto.enviarReporte with the reporteUbicacion
 * template: doGet asks for a PDF and doGetXLS for an XLS with one sheet per page. The rows come
 * from the query below, with no parameter.
 */
package es.ixveren.action;

import es.ixveren.dto.Ubicacion;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the location list report from the database as PDF or XLS.
 */
public class ServletReporteUbicacion extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * JRResultSetDataSource matches template fields to these column names; rows are ordered by
	 * CODIGO.
	 */
	private static final String SQL_UBICACIONES = "SELECT CODIGO, DESCRIPCION, CODIGOEAN FROM UBICACION ORDER BY CODIGO";

    protected void doGet(List<Ubicacion> pObjListadoUbicacion, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	ServletReporteProducto.enviarReporte("reporteUbicacion", SQL_UBICACIONES, null, false, request, response);
    }

    protected void doGetXLS(List<Ubicacion> pObjListadoUbicacion, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	ServletReporteProducto.enviarReporte("reporteUbicacion", SQL_UBICACIONES, null, true, request, response);
    }
}
