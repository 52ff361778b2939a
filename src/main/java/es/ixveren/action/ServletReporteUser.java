/*
 * Sends reporteUser.pdf through ServletReporteProducto.enviarReporte, filled with the USER column
 * of every USUARIO row sorted by USER; no query parameter and no XLS variant.
 */
package es.ixveren.action;

import es.ixveren.dto.User;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the user list report from the database as PDF.
 */
public class ServletReporteUser extends HttpServlet {
	private static final long serialVersionUID = 1L;

    protected void doGet(List<User> pObjListadoUser, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	ServletReporteProducto.enviarReporte("reporteUser", "SELECT USER FROM USUARIO ORDER BY USER", null, false, request, response);
    }
}
