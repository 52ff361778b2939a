package es.ixveren.action;

import es.ixveren.delegate.UbicacionDelegate;
import es.ixveren.dto.Ubicacion;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.UbicacionDaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class UbicacionAction extends GenericoAction {

	/**
	 * Método principal desde el que se hace todo, Simular una pila de
	 * navegación...
	 * 
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm,
	 *      javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@SuppressWarnings("unchecked")

	/**
	 * Método principal desde el que se hace todo, Simular una pila de
	 * navegación...
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */

	public org.apache.struts.action.ActionForward execute(
			org.apache.struts.action.ActionMapping mapping,
			org.apache.struts.action.ActionForm form,
			javax.servlet.http.HttpServletRequest request,
			javax.servlet.http.HttpServletResponse response) throws Exception {

		// utilizamos el form con los parametros del JSP
		DynaActionForm registerForm = (DynaActionForm) form;

		// comprobacion de autorizacion, si no esta registrado "registerUser" en
		// sesion inicio
		if (request.getSession().getAttribute("registerUser") == null)
			return mapping.findForward("inicio");

		/**
		 * VARIABLES
		 */
		// paginador
		int lIntPagActualU = 1;
		// busqueda por campos
		String lStrABuscar = "";
		// orden
		String lStrOrderU = "";
		String lStrCampoOrdenU = "";

		// recibe la variable pagActual del jsp
		if (request.getParameter("pag") != null)
			lIntPagActualU = Integer.valueOf(request.getParameter("pag")
					.toString());

		if (request.getParameter("BUSQUEDA") != null)
			lStrABuscar = request.getParameter("BUSQUEDA").toString();

		// variable donde guardamos lo vuelto por el metodo, ok si va bien error
		// si va mal
		String lStrResult = "ok";
		/**
		 * LISTA
		 */
		// lista de elementos Ubicacion
		List<Ubicacion> listaUbicaciones = new ArrayList<Ubicacion>();
		// numero de paginas que lleva el listado
		int lIntNumPaginasU = 0;
		// numero de registros que muestra por pagina
		int lIntRegPaginaU = 10;
		// numero total de registros de Ubicacion
		int lIntTotalRegU = 0;

		try {
			UbicacionDelegate UbicacionDelegate = new UbicacionDelegate();

			// Preparamos la consulta
			String lStrSQLU = "SELECT * FROM UBICACION ";
			String lStrWhereU = "WHERE SUBSTR(codigo,1,3) != '000' ";

			// busqueda
			if (request.getParameter("BUSQUEDA") != null
					&& request.getParameter("BUSQUEDA") != "") {
				// se escapan las barras y comillas del texto buscado
				String lStrABuscarSQL = lStrABuscar.replace("\\", "\\\\")
						.replace("'", "''");
				lStrWhereU += "AND (CODIGO LIKE '%"
						+ lStrABuscarSQL.toUpperCase() + "%' OR DESCRIPCION LIKE '%"
						+ lStrABuscarSQL.toUpperCase() + "%' OR CODIGOEAN = '"
						+ lStrABuscarSQL + "') ";
			}

			lStrOrderU = "ORDER BY ";
			// orden del listado
			lStrCampoOrdenU = "CODIGO ";
			// solo se admiten nombres de campo simples
			if (request.getParameter("CAMPO_ORDEN") != null
					&& !"".equals(request.getParameter("CAMPO_ORDEN"))
					&& request.getParameter("CAMPO_ORDEN").matches("[A-Za-z0-9_]+")) {
				lStrCampoOrdenU = request.getParameter("CAMPO_ORDEN")
						.toString()
						+ " ";

				lStrOrderU += lStrCampoOrdenU;
			} else {
				lStrOrderU += lStrCampoOrdenU;
			}

			// solo se admite ASC o DESC como sentido del orden
			if (request.getParameter("ORDEN") != null
					&& !"".equals(request.getParameter("ORDEN"))
					&& ("ASC".equalsIgnoreCase(request.getParameter("ORDEN"))
							|| "DESC".equalsIgnoreCase(request.getParameter("ORDEN"))))
				lStrOrderU += (request.getParameter("ORDEN").toString() + " ");

			String lStrPaginacionU = "LIMIT "
					+ ((lIntPagActualU - 1) * lIntRegPaginaU) + ", "
					+ lIntRegPaginaU;

			// obtenemos la lista con el criterio de busqueda, numero pagina
			listaUbicaciones = UbicacionDelegate.obtenerListado(lStrSQLU
					+ lStrWhereU + lStrOrderU + lStrPaginacionU);

			if (request.getParameter("BUSQUEDA") != null
					&& request.getParameter("BUSQUEDA") != "") {
				// contamos los registros de la lista con el criterio de
				// busqueda
				lIntTotalRegU = UbicacionDelegate.obtenerListado(
						lStrSQLU + lStrWhereU + lStrOrderU).size();
			} else {
				lIntTotalRegU = obtenerNumUbicaciones();
			}

			// calculamos el numero de paginas
			lIntNumPaginasU = lIntTotalRegU / lIntRegPaginaU;
			if ((lIntTotalRegU % lIntRegPaginaU) > 0)
				lIntNumPaginasU++;

			// seleccionar el metodo (metodo en hidden)
			if (request.getParameter("metodo") != null) {
				String lStrMetodo = request.getParameter("metodo");

				if ("IMPRIMIRU".equals(lStrMetodo)) {

					List<Ubicacion> listaUbicacionIMP = UbicacionDelegate
							.obtenerListado(lStrSQLU + lStrWhereU + lStrOrderU);

					lStrResult = imprimirListadoUbicacion(listaUbicacionIMP,
							request, response);

				}
				if ("IMPRIMIRUXLS".equals(lStrMetodo)) {

					List<Ubicacion> listaUbicacionIMP = UbicacionDelegate
							.obtenerListado(lStrSQLU + lStrWhereU + lStrOrderU);

					lStrResult = imprimirListadoUbicacionXLS(listaUbicacionIMP,
							request, response);
				}
			} else {
				lStrResult = "SUCCESS";
			}

		} catch (ApplicationException e) {
			lStrResult = "ERROR";
			e.printStackTrace();
			throw new UbicacionDaoException("ApplicationException: "
					+ e.getMessage(), e);
		} catch (Throwable e) {
			lStrResult = "ERROR";
			e.printStackTrace();
			throw new UbicacionDaoException("Exception: " + e.getMessage(), e);
		}
		// enviamos al jsp la lista de elementos donde recorreremos para
		// mostrarlo en el listado
		request.setAttribute("listaUbicaciones", listaUbicaciones);
		// datos para el paginador (paginacion)
		request.setAttribute("numPaginasU", Integer.valueOf(lIntNumPaginasU));
		request.setAttribute("totalRegU", Integer.valueOf(lIntTotalRegU));
		request.setAttribute("pagActualU", Integer.valueOf(lIntPagActualU));

		// enviamos al jsp los valores para que se mantenga la busqueda
		request.setAttribute("busqueda", lStrABuscar);

		request.setAttribute("campoOrden", lStrCampoOrdenU);
		request.setAttribute("ordenU", lStrOrderU);
		// URL de la accion actual para mantener el listado visible
		request.setAttribute("action_actual", request.getRequestURI()
				.substring(16,
						request.getRequestURI().length() - ".do".length()));

		// esto hace ir al punto del struts-config correspondiente
		return mapping.findForward(lStrResult);
	}

	/**
	 * Método de inserción local: establece el forward "exito".
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@Override
	public void insertLocal(org.apache.struts.action.ActionMapping mapping,
			org.apache.struts.action.ActionForm form,
			javax.servlet.http.HttpServletRequest request,
			javax.servlet.http.HttpServletResponse response) throws Exception {
		// tenemos que poner este mapping en exito
		aStrForward = "exito";
		System.out.println("insert :)");
	}

	// Metodos de uso local de la clase

	/**
	 * Devuelve el numero de elementos de la lista Ubicacion para utilizarla al
	 * paginar
	 * 
	 * @return el numero de elementos del listado
	 * @throws Exception
	 */
	public int obtenerNumUbicaciones() throws Exception {
		// creamos el objeto lista vacio
		List<Ubicacion> listaUbicaciones = new ArrayList<Ubicacion>();
		try {
			UbicacionDelegate lObjUbicacionDelegate = new UbicacionDelegate();
			// realizamos la busqueda
			listaUbicaciones = lObjUbicacionDelegate
					.obtenerListado("SELECT * FROM UBICACION WHERE SUBSTR(codigo,1,3) != '000'"
							+ "ORDER BY CODIGO");
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		// Devolvemos el numero de elementos de la lista
		return listaUbicaciones.size();
	}

	/*
	 * para la impresion del listado, carga el servlet que genera el informe
	 */
	public String imprimirListadoUbicacion(List<Ubicacion> pObjListaUbicacion,
			HttpServletRequest request, HttpServletResponse response) {
		try {
			ServletReporteUbicacion reporte = new ServletReporteUbicacion();
			reporte.doGet(pObjListaUbicacion, request, response);
			return "ok";
		} catch (javax.servlet.ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

	/*
	 * para la impresion del listado, carga el servlet que genera el excel
	 */
	public String imprimirListadoUbicacionXLS(List<Ubicacion> pObjListaUbicacion,
			HttpServletRequest request, HttpServletResponse response) {
		try {
			ServletReporteUbicacion reporte = new ServletReporteUbicacion();
			reporte.doGetXLS(pObjListaUbicacion, request, response);
			return "ok";
		} catch (javax.servlet.ServletException e) {
			e.printStackTrace();
			return "ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			return "ERROR";
		}
	}

}
