package es.ixveren.action.utility;

import es.ixveren.delegate.TCDelegate;
import es.ixveren.dto.AuxiliarSQL;
import es.ixveren.exceptions.ApplicationCoreException;
import es.ixveren.struts.forms.FormularioMAP;
import es.ixveren.utility.Auxiliar;
import es.ixveren.utility.Fecha;
import es.ixveren.xml.ElementoXML;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.LogFactory;

public class AuxiliarMVC {
	
	/**
	 * Metodo de obtención de parametros
	 * @param pStrParametros
	 * @param pObjSesionSQL
	 * @return
	 */
	public String obtieneParametros(String pStrParametros, AuxiliarSQL pObjSesionSQL) {
		if (pStrParametros == null) {
			pStrParametros = pObjSesionSQL.getAStrParametros();
		} else {
			pObjSesionSQL.setAStrParametros(pStrParametros);
		}

		return pStrParametros;
	}
	
	/**
	 * Devuelve el codigo de filtro actual
	 * @param pStrCodFiltro
	 * @param pObjSesionSQL
	 * @return
	 */
	public String obtieneCodFiltro(String pStrCodFiltro, AuxiliarSQL pObjSesionSQL) {
		if((pStrCodFiltro != null) && (pStrCodFiltro.equalsIgnoreCase("null"))) {
			pStrCodFiltro = null;
			pObjSesionSQL.setAStrTCCodFiltro(null);
		}
		
		if (pStrCodFiltro == null) {
			pStrCodFiltro = pObjSesionSQL.getAStrTCCodFiltro();
		} else {
			pObjSesionSQL.setAStrTCCodFiltro(pStrCodFiltro);
		}

		return pStrCodFiltro;
	}

	/**
	 * Metodo de obtencion de campos elegidos para una sentencia SQL
	 * @param pStrElegidas
	 * @param pObjSesionSQL
	 * @param pStrPorDefecto
	 * @return
	 */
	public static String obtieneElegidas(String pStrElegidas, AuxiliarSQL pObjSesionSQL, String pStrPorDefecto) {
		if (pStrElegidas == null) {
			pStrElegidas = pObjSesionSQL.getAStrColumnas();

			if (pStrElegidas == null) {
				pStrElegidas = pStrPorDefecto;
			}
		} else {
			
			// Añadimos las columnas obligatorias.
			if ((pStrPorDefecto != null) && !pStrPorDefecto.equals("")) {
				pStrElegidas = pStrElegidas+","+pStrPorDefecto;
				
				if (pStrPorDefecto.equals("*")) {
					pStrElegidas = pStrPorDefecto;
				}
			}

			pObjSesionSQL.setAStrColumnas(pStrElegidas);
		}

		return pStrElegidas;
	}

	/**
	 * Metodo de obtencion de campos agrupados por un campo en una sentencia SQL
	 * @param pStrAgrupar
	 * @param pObjSesionSQL
	 * @return
	 */
	public static String obtieneAgrupar(String pStrAgrupar, AuxiliarSQL pObjSesionSQL) {
		if (pStrAgrupar == null) {
			pStrAgrupar = pObjSesionSQL.getAStrAgrupacion();
		} else if (!pStrAgrupar.equals("vacia")) {
			pObjSesionSQL.setAStrAgrupacion(pStrAgrupar);
		} else {
			pStrAgrupar = null;
			pObjSesionSQL.setAStrAgrupacion(pStrAgrupar);
		}
		return pStrAgrupar;
	}

	/**
	 * Metodo de ordenacion de resultados de una sentencia SQL
	 * @param pStrOrdenar
	 * @param pObjSesionSQL
	 * @return
	 */
	public static String obtieneOrdenar(String pStrOrdenar, AuxiliarSQL pObjSesionSQL) {
		if (pStrOrdenar == null) {
			pStrOrdenar = pObjSesionSQL.getAStrOrder();
		} else {
			pObjSesionSQL.setAStrOrder(pStrOrdenar);
		}

		return pStrOrdenar;
	}

	/**
	 * Metodo de obtencion de clausulas "where" de una sentencia SQL
	 * @param pStrWhereFiltroHumano
	 * @param pStrWhereFiltroSql
	 * @param pStrWhereFiltro
	 * @param pStrNombreFiltro
	 * @param request
	 * @param pObjSesionSQL
	 * @return
	 * @throws ApplicationCoreException
	 */
	public static String obtieneWhereFiltro(String pStrWhereFiltroHumano,
			String pStrWhereFiltroSql, String pStrWhereFiltro,
			String pStrNombreFiltro, HttpServletRequest request,
			AuxiliarSQL pObjSesionSQL) throws ApplicationCoreException {
		try {
			if (pStrWhereFiltro != null) {
				pStrWhereFiltro = pStrWhereFiltro.trim();
				if (pStrWhereFiltro.equals("null") | pStrWhereFiltro.equals("")) {
					pStrWhereFiltro = null;
				}
			}

			if (pStrWhereFiltroHumano != null) {
				pStrWhereFiltroHumano = pStrWhereFiltroHumano.trim();
				if (pStrWhereFiltroHumano.equals("")) {
					pStrWhereFiltroHumano = null;
				}
			}

			if (pStrWhereFiltro == null) {
				if (pStrWhereFiltroHumano == null) {
					pStrWhereFiltro = pObjSesionSQL.getAStrWhereFiltro();
					pStrWhereFiltroHumano = pObjSesionSQL.getAStrFiltroHumano();
					pStrNombreFiltro = pObjSesionSQL.getAStrNombreFiltro();
				} else {
					/* Nuevo filtro */
					pStrWhereFiltro = pStrWhereFiltroSql;
					pObjSesionSQL.setAStrWhereFiltro(pStrWhereFiltro);
					pObjSesionSQL.setAStrFiltroHumano(pStrWhereFiltroHumano);
					pObjSesionSQL.setAStrNombreFiltro(pStrNombreFiltro);
				}
			} else {
				if (pStrWhereFiltroHumano == null) {
					/* Sin cambios */
					pStrWhereFiltro = pObjSesionSQL.getAStrWhereFiltro();
					pStrWhereFiltroHumano = pObjSesionSQL.getAStrFiltroHumano();
					pStrNombreFiltro = pObjSesionSQL.getAStrNombreFiltro();
				} else {
					/* Nuevo filtro */
					pObjSesionSQL.setAStrWhereFiltro(pStrWhereFiltro);
					pObjSesionSQL.setAStrFiltroHumano(pStrWhereFiltroHumano);
					pObjSesionSQL.setAStrNombreFiltro(pStrNombreFiltro);
				}
			}

			if (pStrWhereFiltroHumano != null
					&& pStrWhereFiltroHumano.equals("borradodelfiltroactual")) {
				pStrWhereFiltro = null;
				pStrWhereFiltroHumano = null;
				pStrNombreFiltro = null;

				pObjSesionSQL.setAStrWhereFiltro(pStrWhereFiltro);
				pObjSesionSQL.setAStrFiltroHumano(pStrWhereFiltroHumano);
				pObjSesionSQL.setAStrNombreFiltro(pStrNombreFiltro);
			}
			
			return pStrWhereFiltro;
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_DESCONOCIDO, e.toString(), AuxiliarMVC.class.getClass().getSimpleName(), "obtieneWhereFiltro");
		}
	}

	/**
	 * Metodo si existe una clausula "where" para una sentencia SQL
	 * @param pStrWhereFiltroHumano
	 * @param pStrWhereFiltro
	 * @param pStrNombreFiltro
	 * @param request
	 * @param pObjSesionSQL
	 * @throws ApplicationCoreException
	 */
	public void setWhereFiltro(String pStrWhereFiltroHumano, String pStrWhereFiltro, String pStrNombreFiltro, HttpServletRequest request, AuxiliarSQL pObjSesionSQL) throws ApplicationCoreException {
		try {
			if (pStrWhereFiltro != null) {
				pStrWhereFiltro = pStrWhereFiltro.trim();
				if (pStrWhereFiltro.equals("null") | pStrWhereFiltro.equals("")) {
					pStrWhereFiltro = null;
				}
			}
	
			if (pStrWhereFiltroHumano != null) {
				pStrWhereFiltroHumano = pStrWhereFiltroHumano.trim();
				if (pStrWhereFiltroHumano.equals("")) {
					pStrWhereFiltroHumano = null;
				}
			}
			
			if (pStrNombreFiltro != null) {
				pStrNombreFiltro = pStrNombreFiltro.trim();
				if (pStrNombreFiltro.equals("")) {
					pStrNombreFiltro = null;
				}
			}
			
			if (pStrWhereFiltro != null) {
				pObjSesionSQL.setAStrWhereFiltro(pStrWhereFiltro);
			}
			
			if (pStrWhereFiltroHumano != null) {
				pObjSesionSQL.setAStrFiltroHumano(pStrWhereFiltroHumano);
			}
			
			if (pStrNombreFiltro != null) {
				pObjSesionSQL.setAStrNombreFiltro(pStrNombreFiltro);
			}
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_DESCONOCIDO, e.toString(), AuxiliarMVC.class.getClass().getSimpleName(), "setWhereFiltro");
		}
	}

	/**
	 * Metodo de visualizacion de una agrupacion para una sentencia SQL
	 * @param pStrAgrupar
	 * @param pStrElegidas
	 * @return
	 * @throws ApplicationCoreException
	 */
	public static String cambiosVisualizarAgrupacion(String pStrAgrupar, String pStrElegidas) throws ApplicationCoreException {
		try {
			String lStrElegidas = pStrElegidas;
			boolean lBooSolouna = false;
			
			if ((pStrAgrupar != null) && !pStrAgrupar.equals("vacia")) {
				String[] lObjCamposBD = pStrElegidas.split(",");
				pStrElegidas = "";
				
				for (int i = 0; i < lObjCamposBD.length; i++) {
					lObjCamposBD[i] = lObjCamposBD[i].trim();
					if (!lObjCamposBD[i].equalsIgnoreCase(pStrAgrupar)) {
						if (i == (lObjCamposBD.length - 1)) {
							pStrElegidas = pStrElegidas + lObjCamposBD[i];
						} else {
							pStrElegidas = pStrElegidas + lObjCamposBD[i] + ",";
						}
					} else {
						if (i == (lObjCamposBD.length - 1)) {
							if (lStrElegidas.equalsIgnoreCase(pStrAgrupar)) {
								lBooSolouna = true;
							} else {
								pStrElegidas = pStrElegidas.substring(0, (pStrElegidas.lastIndexOf(',')));
							}
						}
					}
				}
				if (lBooSolouna) {
					pStrElegidas = pStrAgrupar;
				} else {
					pStrElegidas = pStrAgrupar + "," + pStrElegidas;
				}
				
				return pStrElegidas;
			}
			return pStrElegidas;
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_TRATAMIENTO_DATOS, e.toString(), AuxiliarMVC.class.getClass().getSimpleName(), "cambiosVisualizarAgrupacion");
		}
	}

	/**
	 * Metodo de visualizacion de una agrupacion para una sentencia SQL
	 * @param pStrAgrupar
	 * @param pStrElegidas
	 * @return
	 * @throws ApplicationCoreException
	 */
	public static String visualizarAgrupacion(String pStrAgrupar, String pStrElegidas) throws ApplicationCoreException {
		try {
			if (!pStrElegidas.equalsIgnoreCase("*")) {
				String lStrElegidas = pStrElegidas;
				boolean lBooSolouna = false;
				
				if ((pStrAgrupar != null) && !pStrAgrupar.equals("vacia") && !pStrAgrupar.equalsIgnoreCase("")) {
					String[] lObjCamposBD = pStrElegidas.split(",");
					pStrElegidas = "";
					
					for (int i = 0; i < lObjCamposBD.length; i++) {
						lObjCamposBD[i] = lObjCamposBD[i].trim();
						if (!lObjCamposBD[i].equalsIgnoreCase(pStrAgrupar)) {
							if (i == (lObjCamposBD.length - 1)) {
								pStrElegidas = pStrElegidas + lObjCamposBD[i];
							} else {
								pStrElegidas = pStrElegidas + lObjCamposBD[i] + ",";
							}
						} else {
							if (i == (lObjCamposBD.length - 1)) {
								if (lStrElegidas.equalsIgnoreCase(pStrAgrupar)) {
									lBooSolouna = true;
								} else {
									pStrElegidas = pStrElegidas.substring(0, (pStrElegidas.lastIndexOf(',')));
								}
							}
						}
					}
					if (lBooSolouna) {
						pStrElegidas = pStrAgrupar;
					} else {
						pStrElegidas = pStrAgrupar + "," + pStrElegidas;
					}
	
					return pStrElegidas;
				}
				return pStrElegidas;
			}
			return pStrElegidas;
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_TRATAMIENTO_DATOS, e.toString(), AuxiliarMVC.class.getClass().getSimpleName(), "cambiosVisualizarAgrupacion");
		}
	}

	/**
	 * Metodo de obtención de condicion para una sentencia SQL
	 * @param pStrAgrupar
	 * @param pStrOrdenar
	 * @return
	 * @throws ApplicationCoreException
	 */
	public static String obtenerCondicion(String pStrAgrupar, String pStrOrdenar) throws ApplicationCoreException {
		String lStrCondicion = "";
		if (((pStrAgrupar != null) && !pStrAgrupar.equals("vacia")) || (pStrOrdenar != null)) {
			lStrCondicion = " order by ";
			
			if ((pStrAgrupar != null) && !pStrAgrupar.equals("vacia")) {
				if (pStrOrdenar == null) {
					lStrCondicion += pStrAgrupar;
				} else {
					lStrCondicion += pStrAgrupar+",";
				}
			}
			if (pStrOrdenar != null) {
				lStrCondicion += pStrOrdenar;
			}
		}
		return lStrCondicion;
	}

	/**
	 * Metodo de obtencion de un objeto de sesion para una sentencia SQL
	 * @param request
	 * @param pStrNombreSesion
	 * @return
	 */
	public AuxiliarSQL obtenerObjetoSesionSinBorrado(HttpServletRequest request, String pStrNombreSesion) {
		AuxiliarSQL lObjSesionSQL = (AuxiliarSQL) request.getSession().getAttribute(pStrNombreSesion);

		if (lObjSesionSQL == null) {
			request.getSession().setAttribute(pStrNombreSesion, new AuxiliarSQL());
			lObjSesionSQL = (AuxiliarSQL) request.getSession().getAttribute(pStrNombreSesion);
		}

		return lObjSesionSQL;
	}
	
	/**
	 * Metodo de obtencion de objeto de sesión para un sentencia SQL
	 * @param request
	 * @param pStrTabla
	 * @param pStrNombreSesion
	 * @return
	 */
	public AuxiliarSQL obtenerObjetoSesion(HttpServletRequest request, String pStrTabla, String pStrNombreSesion) {
		// Y obtenemos el objeto de sesión.
		AuxiliarSQL lObjSesionSQL = (AuxiliarSQL) request.getSession().getAttribute(pStrNombreSesion);
		
		if (lObjSesionSQL == null) {
			request.getSession().setAttribute(pStrNombreSesion, new AuxiliarSQL());
			lObjSesionSQL = (AuxiliarSQL) request.getSession().getAttribute(pStrNombreSesion);
		}
		
		// Si es la primera vez que entramos.
		if (lObjSesionSQL.getAStrTabla() == null) {
			lObjSesionSQL.setAStrTabla(pStrTabla);
		} else {
			// Si entran con una tabla diferente.
			String lStrIdNuevo = pStrTabla;
			String lStrIdViejo = lObjSesionSQL.getAStrTabla();
			
			if (!lStrIdNuevo.equals(lStrIdViejo)) {
	
				lObjSesionSQL.setAStrColumnas(null);
				lObjSesionSQL.setAStrOrder(null);
				lObjSesionSQL.setAStrAgrupacion(null);
				lObjSesionSQL.setAStrWhereFiltro(null);
				lObjSesionSQL.setAStrFiltroHumano(null);
				lObjSesionSQL.setAStrNombreFiltro(null);
				lObjSesionSQL.setAStrTCCodFiltro(null);
				lObjSesionSQL.setAStrCursor(null);
				lObjSesionSQL.setAStrTabla(lStrIdNuevo);
				
			}
		}
		return lObjSesionSQL;
	}

	/**
	 * Metodo de obtenición de lupa para una sentencia SQL
	 * @param request
	 * @param pStrTabla
	 * @param pObjSesionSQL
	 * @param pStrPorDefecto
	 * @param pStrWherePuerto
	 * @return
	 * @throws ApplicationCoreException
	 */
	public HashMap leeYobtieneLupaSQL(HttpServletRequest request, String pStrTabla, AuxiliarSQL pObjSesionSQL, String pStrPorDefecto, String pStrWherePuerto) throws ApplicationCoreException {
		String lStrAgrupar = request.getParameter("agrupar");
		String lStrOrdenar = request.getParameter("ordenar");
		String lStrCursor = request.getParameter("Cursor");
		String lStrWhereFiltroHumano = request.getParameter("wherefiltrohumano");
		String lStrWhereFiltroSql = request.getParameter("wherefiltrosql");
		String lStrWhereFiltro = request.getParameter("wherefiltro");
		String lStrElegidas = request.getParameter("elegidas");
		int lIntCursor = 0;
		int lIntPaginas = 1;
		
		if (lStrElegidas == null) {
			lStrElegidas = "*";
		}

		if (lStrCursor != null) {
			lIntCursor = Integer.parseInt(lStrCursor);
		}
		
		HashMap lObjHashMap = new HashMap();
		lObjHashMap = obtenerHashMapFinal(request, lStrElegidas, lStrAgrupar, pStrTabla, lStrOrdenar, pStrWherePuerto, lStrWhereFiltroHumano, lStrWhereFiltroSql, lStrWhereFiltro, "", lIntCursor, pStrPorDefecto, pObjSesionSQL, "AuxiliarLupaSQL", lIntPaginas);
		lObjHashMap.put("pStrCursor", String.valueOf(lIntCursor));
		
		return lObjHashMap;
	}

	/*
	 * Metodo al que se llama desde las clases auxiliares para sacar HashMaps
	 * aplicando los tratamientos de filtros, ordenaciones, agrupaciones, etc.
	 */
	public HashMap obtenerHashMapFinal(HttpServletRequest request, String pStrElegidas, String pStrAgrupar, String pStrTabla, String pStrOrdenar, String pStrWherePuerto, String pStrWhereFiltroHumano, String pStrWhereFiltroSql, String pStrWhereFiltro, String pStrNombreFiltro, int pIntCursor, String pStrPorDefecto, AuxiliarSQL pObjSesionSQL, String pStrSesionNombre, int pIntFilas) throws ApplicationCoreException {
		HashMap lObjHashMap = new HashMap();
		try {
			String lStrWhereFiltro = obtieneWhereFiltro(pStrWhereFiltroHumano, pStrWhereFiltroSql, pStrWhereFiltro, pStrNombreFiltro, request, pObjSesionSQL);
			String lStrWhere = "";
			
			if (pStrWherePuerto == null) {
				pStrWherePuerto = "";
			}
			if (lStrWhereFiltro == null) {
				lStrWhereFiltro = "";
			}

			if (pStrWherePuerto.equals("") && lStrWhereFiltro.equals("")) {
				lStrWhere = "";
			} else {
				if (pStrWherePuerto.equals("")) {
					lStrWhereFiltro = lStrWhereFiltro.substring(4);
				}
				lStrWhere = " WHERE " + pStrWherePuerto + lStrWhereFiltro;
			}

			// Obtención de elegidas.
			pStrElegidas = obtieneElegidas(pStrElegidas, pObjSesionSQL, pStrPorDefecto);

			// Obtención de agrupar.
			pStrAgrupar = obtieneAgrupar(pStrAgrupar, pObjSesionSQL);

			// Obtención de ordenación.
			pStrOrdenar = obtieneOrdenar(pStrOrdenar, pObjSesionSQL);

			// Obtención de campos a visualizar.
			pStrElegidas = cambiosVisualizarAgrupacion(pStrAgrupar, pStrElegidas);

			// Obtención de condición.
			String lStrCondicion = obtenerCondicion(pStrAgrupar, pStrOrdenar);

			// Si hay condición, será la última parte del where a enviar al delegate.
			lStrCondicion = lStrWhere + lStrCondicion;
			request.getSession().setAttribute(pStrSesionNombre, pObjSesionSQL);
			TCDelegate lObjTCDelegate = new TCDelegate();
			
			lObjHashMap = lObjTCDelegate.obtenerHashMap(pStrElegidas, pStrTabla, lStrWhere, lStrCondicion, pIntCursor, pIntFilas);
			lObjHashMap.put("pStrAgrupar", pStrAgrupar);

			return lObjHashMap;
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS, e.toString(), AuxiliarMVC.class.getClass().getSimpleName(), "obtenerHashMapFinal");
		}
	}

	/**
	 * Metodo para comprobar que el usuario con sesion activa es administrador.
	 * @param pObjFuncGenUsuario
	 * @return
	 * @throws Exception
	 */
	public boolean compruebaAdministrador(Vector pObjFuncGenUsuario) throws Exception {
		Enumeration lObjEnumFuncGenUsuario;
		lObjEnumFuncGenUsuario = pObjFuncGenUsuario.elements();
		String lStrFuncGenUsuario;
		while (lObjEnumFuncGenUsuario.hasMoreElements()) {
			lStrFuncGenUsuario = (String) lObjEnumFuncGenUsuario.nextElement();
			if (lStrFuncGenUsuario.equals("ADMINISTRADOR")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Metodo para buscar un String en un array de String. Si encuentra coincidencia
	 * devuelve true, si no lo encuentra devuelve false
	 * @param pStrABuscar
	 * @param pObjArr
	 * @return
	 */
	public boolean buscarString(String pStrABuscar, String[] pObjArr) {
		boolean esta = false;

		for (int i = 0; i < pObjArr.length; i++) {
			if (pObjArr[i].equalsIgnoreCase(pStrABuscar)) {
				esta = true;
			}
		}
		return esta;
	}

	/*
	 * Metodo que compara si la fecha 1 es mayor que la fecha 2
	 */
	public boolean compararFechas(Date lObjFecha1, Date lObjFecha2) {
		return lObjFecha1.after(lObjFecha2);
	}

	/**
	 * Convierto un DECIMAL a String, con propósitos de visualización
	 * @param pObjDecimal
	 * @return
	 */
	public String procesarNumeroDecimal(BigDecimal pObjDecimal) {
		String lStrRetorno = "";

		if (pObjDecimal != null) {
			lStrRetorno = pObjDecimal.toString();
		}

		if (lStrRetorno.equalsIgnoreCase("0.00")) {
			lStrRetorno = "";
		}

		if (lStrRetorno.equalsIgnoreCase("0.0")) {
			lStrRetorno = "";
		}

		if (lStrRetorno.equalsIgnoreCase("0.000")) {
			lStrRetorno = "";
		}

		if (lStrRetorno.equalsIgnoreCase("0.0000")) {
			lStrRetorno = "";
		}

		return lStrRetorno;
	}

	/**
	 * Metodo de comprobacion de existencia de sesion
	 * @param pObjSesion
	 * @return
	 * @throws ApplicationCoreException
	 */
	public boolean validarSesion(HttpSession pObjSesion) throws ApplicationCoreException {
		try {
			String lStrIdSesion = (String) pObjSesion.getAttribute("IDSESION");
			if (!lStrIdSesion.equalsIgnoreCase(pObjSesion.getId())) {
				throw new ApplicationCoreException(ApplicationCoreException.SINSESION, "SESION NO VALIDA.", AuxiliarMVC.class.getClass().getSimpleName(), "validarPermisoAccion");
			}
			return true;
		} catch (Throwable e) {
			throw new ApplicationCoreException(ApplicationCoreException.SINSESION, e.toString(), AuxiliarMVC.class.getClass().getSimpleName(), "validarSesion");
		}
	}

	/**
	 * Método que válida el permiso de una acción
	 * @param pObjSesion
	 * @param pStrAccion
	 * @return
	 * @throws ApplicationCoreException
	 */
	public boolean validarPermisoAccion(HttpSession pObjSesion, String pStrAccion) throws ApplicationCoreException {
		try {
			// Si no tiene sesion iniciada.
			if (pObjSesion == null) {
				throw new ApplicationCoreException(ApplicationCoreException.SINSESION, "SESION NO VALIDA.", AuxiliarMVC.class.getClass().getSimpleName(), "validarPermisoAccion");
			}
			
			// Si no especifican la accion, se da por hecho que puede realizarla.
			if (pStrAccion == null) {
				return true;
			}

			// Cargamos las acciones que tiene el usuario.
			Vector lObjVectorFuncionalidades = (Vector) pObjSesion.getAttribute("FUNCIONES");

			// Buscamos la acción.
			if (lObjVectorFuncionalidades.contains(pStrAccion)) {
				return true;
			}
			
			throw new ApplicationCoreException(ApplicationCoreException.SINPERMISO, "NO TIENE PERMISOS.", this.getClass().getSimpleName(), "validarPermisoAccion");
		} catch (ApplicationCoreException e) {
			throw e;
		} catch (Throwable e) {
			throw new ApplicationCoreException(ApplicationCoreException.SINSESION, "SESION NO VALIDA.", AuxiliarMVC.class.getClass().getSimpleName(), "validarPermisoAccion");
		}
	}

	/**
	 * Método que quita el punto a la variable pasada como parámetro.
	 * @param pStrVariable
	 * @return
	 */
	public String quitarPunto(String pStrVariable) {
		return pStrVariable.substring(0, pStrVariable.indexOf(".")) + pStrVariable.substring(pStrVariable.indexOf(".") + 1);
	}

	/**
	 * Método que añade ceros a la izquierda hasta conseguir las posiciones pasadas por parámetro.
	 * @param pStrVariable
	 * @param pIntLongitud
	 * @return
	 */
	public String ponerCeros(String pStrVariable, int pIntLongitud) {
		int lIntLon = pStrVariable.length();

		for (int i = 0; i < (pIntLongitud - lIntLon); i++) {
			pStrVariable = "0" + pStrVariable;
		}

		return pStrVariable;
	}

	/**
	 * Metodo para convertir number a String (para campos de tipo Number)
	 * @param obj
	 * @return
	 */
	public static String num2str(Object obj) {
		if (obj == null) return "";
		return String.valueOf(obj);
	}

	/**
	 * Metodo para convertir int a String (para campos de tipo int)
	 * @param obj
	 * @return
	 */
	public static String num2str(int obj) {
		return String.valueOf(obj);
	}

	/**
	 * Metodo para convertir float a String (para campos de tipo float)
	 * @param obj
	 * @return
	 */
	public static String num2str(float obj) {
		return String.valueOf(obj);
	}

	/**
	 * Metodo para convertir double a String (para campos de tipo double)
	 * @param obj
	 * @return
	 */
	public static String num2str(double obj) {
		return String.valueOf(obj);
	}

	/**
	 * Metodo para convertir un String a Int (para campos de tipo Text)
	 * @param obj
	 * @return
	 */
	public static int str2int(Object obj) {
		if (obj == null) return 0;
		return Integer.parseInt(((String) obj).startsWith("-") ? (String) obj : "0" + obj);
	}
	
	/**
	 * Metodo para convertir un String a Double (para campos de tipo Text)
	 * @param obj
	 * @return
	 */
	public static double str2dbl(Object obj) {
		if (obj == null) return 0.0;
		return Double.parseDouble(((String) obj).startsWith("-") ? (String) obj : "0" + obj);
	}
	
	/**
	 * Metodo para convertir un String a Float (para campos de tipo Text)
	 * @param obj
	 * @return
	 */
	public static double str2float(Object obj) {
		if (obj == null) return 0.0;
		return Float.parseFloat(((String) obj).startsWith("-") ? (String) obj : "0" + obj);
	}

	/**
	 * Metodo para convertir cualquier tipo de API de Java en un String
	 * @param obj
	 * @return
	 */
	public static String obj2str(Object obj) {
		if (obj == null) return "";
		return obj.toString();
	}
	
	/**
	 * Metodo para reemplazar un String por otro en el primer encuentro
	 * @param texto
	 * @param remplazable
	 * @param remplazador
	 * @return
	 */
	public static String replaceFirst(String texto, String remplazable, String remplazador) {
		// Obtención de la posición de encuentro.
		int i = texto.indexOf(remplazable);
		
		// Verificación del encuentro.
		if (i < 0) return texto;
		
		//Obtención de la posición a partir de la proxima posición después del remplazo.
		int j = i + remplazable.length();
		
		// Obtención de la cadena final.
		String res = texto.substring(0, i);
		res += remplazador;
		res += texto.substring(j, texto.length());
		
		//Devolver la cadena.
		return res;
	}
	
	/**
	 * Metodo para reemplazar un String por otro en todo el texto
	 * @param s
	 * @param oldText
	 * @param newText
	 * @return
	 */
	public static String replaceAll(String s, String oldText, String newText) {
		int i = 0;
		int x = 0;

		int sLength = s.length();
		int oldLength = oldText.length();
		int newLength = newText.length();

		if( oldText.equals(newText) ) return s ;

		StringBuffer sb = null ;

		if( newLength > oldLength ) {
			int c = 0 ;
			i = 0 ;

			while( ( i = s.indexOf(oldText,i) ) > -1 ){
				i += oldLength ;
				c ++ ;
			}

			if( c == 0 ) return s ;

			sb = new StringBuffer( sLength + c * ( newLength - oldLength ) ) ;

		} else {
			sb = new StringBuffer( sLength ) ;
		}

		i = 0 ;
		while( ( x = s.indexOf(oldText,i) ) > -1 ){
			sb.append( s.substring(i,x) ) ;
			sb.append( newText ) ;
			i = x + oldLength ;
		}

		sb.append( s.substring(i) ) ;

		return sb.toString() ;
	}

	/*
	 * Metodo para convertir un String a Petición String
	 */
	public String convierteString(String pStrCadena) {
		String lStrTexto = null;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			lStrTexto = pStrCadena;
		}
		return lStrTexto;
	}
	
	/*
	 * Metodo para convertir un String a Petición int
	 */
	public int convierteInt(String pStrCadena) {
		int lIntEntero = -1;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			lIntEntero = Integer.parseInt(pStrCadena);
		}
		return lIntEntero;
	}
	
	/*
	 * Metodo para convertir un String a Petición Long
	 */
	public long convierteLong(String pStrCadena) {
		long lLngEntero = -1;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			lLngEntero = Long.parseLong(pStrCadena);
		}
		return lLngEntero;
	}
	
	/*
	 * Metodo para convertir un String a Petición BigDecimal
	 */
	public BigDecimal convierteBigDecimal(String pStrCadena) {
		BigDecimal lObjBigDecimal = null;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			lObjBigDecimal = new BigDecimal(pStrCadena);
		}
		return lObjBigDecimal;
	}

	/*
	 * Metodo para convertir un String a Date
	 */
	public Date convierteDate(String pStrDiaMesAnyo) {
		Date lObjFecha = null;
		
		if ((pStrDiaMesAnyo != null) && !pStrDiaMesAnyo.equalsIgnoreCase("")) {
			lObjFecha = Fecha.generarFecha(pStrDiaMesAnyo);
		}
		return lObjFecha;
	}

	/*
	 * Metodo para convertir un String a Date
	 */
	public Date convierteDate(String pStrDiaMesAnyo, String pStrHoraMinuto) {
		Date lObjFecha = null;
		
		if ((pStrDiaMesAnyo != null) && !pStrDiaMesAnyo.equalsIgnoreCase("") && pStrHoraMinuto != null && !pStrHoraMinuto.equalsIgnoreCase("")) {
			lObjFecha = Fecha.generarFechaHoraMinutos(pStrDiaMesAnyo, pStrHoraMinuto);
		}
		return lObjFecha;
	}

	/*
	 * Metodo para convertir un String a booleano
	 */
	public String convierteCheck(String pStrCadena) {
		String lStrCheck = "1";
		
		if (pStrCadena == null) {
			lStrCheck = "0";
		}
		return lStrCheck;
	}
	
	public static String espaciosHTML(int num) 
	{
		String res = "";
		for(int i = 0; i < num; i++)
		{
			res += " ";
		}
		return res; 
	}
	
	/**
	 * Método que válida el permiso de una acción
	 * @param pObjSesion
	 * @param pStrAccion
	 * @return
	 * @throws ApplicationCoreException
	 */
	public boolean existePermiso(HttpSession pObjSesion, String pStrAccion) throws ApplicationCoreException {
		try {
			// Si no tiene sesion iniciada.
			if (pObjSesion == null) {
				throw new ApplicationCoreException(ApplicationCoreException.SINSESION, "SESION NO VALIDA.", AuxiliarMVC.class.getClass().getSimpleName(), "validarPermisoAccion");
			}
			
			// Si no especifican la accion, se da por hecho que puede realizarla.
			if (pStrAccion == null) {
				return true;
			}

			// Comprobamos la sesión.
			String lStrIdSesion = (String) pObjSesion.getAttribute("IDSESION");
			
			if (!lStrIdSesion.equalsIgnoreCase(pObjSesion.getId())) {
				throw new ApplicationCoreException(ApplicationCoreException.SINSESION, "SESION NO VALIDA.", AuxiliarMVC.class.getClass().getSimpleName(), "validarPermisoAccion");
			}
			
			// Cargamos las acciones que tiene el usuario.
			Vector lObjVectorFuncionalidades = (Vector) pObjSesion.getAttribute("FUNCIONALIDADES");

			// Buscamos la acción.
			if (lObjVectorFuncionalidades.contains(pStrAccion)) {
				return true;
			} else {
				return false;
			}
		} catch (ApplicationCoreException e) {
			throw e;
		} catch (Throwable e) {
			throw new ApplicationCoreException(ApplicationCoreException.SINSESION, "SESION NO VALIDA.", AuxiliarMVC.class.getClass().getSimpleName(), "validarPermisoAccion");
		}
	}
	
	/**
	 * Método que válida la sesion 
	 * @param pObjReq
	 * @return
	 * @throws ApplicationCoreException
	 */
	public HttpSession existeSesion(HttpServletRequest pObjReq) throws ApplicationCoreException {		
		// Si no tiene sesion iniciada.
		HttpSession lObjSesion = pObjReq.getSession();
		if ((lObjSesion == null) || (lObjSesion.getAttribute("USR") == null) ) {
			throw new ApplicationCoreException(ApplicationCoreException.SINSESION, "SESION NO VALIDA.", AuxiliarMVC.class.getClass().getSimpleName(), "validarPermisoAccion");
		} else {
			return lObjSesion;
		}		
	}

	/**
	 * Metodo para comprobar si coinciden los dos guid y si no, indicar error
	 * de acceso simultaneo
	 * @param guid1
	 * @param guid2
	 * @throws ApplicationCoreException
	 */
	public static void comprobarGuid(String guid1, String guid2) throws ApplicationCoreException {
		if (!(guid1 == null || guid1.equals("")) || !(guid2 == null || guid2.equals(""))) {
			if (guid1 != null && guid2 != null && guid1.equals(guid2)) {
				// OK. Se permite el acceso a una página determinada.
			} else {
				throw new ApplicationCoreException(ApplicationCoreException.ACCESOSIMULTANEO, "NO SE PERMITE EL ACCESO SIMULTANEO A LA MISMA PANTALLA.", AuxiliarMVC.class.getClass().getSimpleName(), "validarPermisoAccion");
			}
		}
	}

	/**
	 * Metodo que comprueba si le paso un STRING o un numero
	 * @param lStrEntrada
	 * @return
	 */
	public boolean esNumerico(String lStrEntrada) {
		try {
			Double.parseDouble(lStrEntrada);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Metodo que pasa de un numero de tipo ASCCI a un caracter string 
	 * @param lLngEntrada
	 * @return
	 */
	public String convierteAscii(long lLngEntrada) {
		String lStrRetorno = "";
		char c = (char) lLngEntrada;    
		lStrRetorno = String.valueOf(c);
		return lStrRetorno;
	}
	
	
	/**
	 * Metodo que pasa caracteres extendidos de un string, a elemento rtf.
	 * @param pStrOrigen
	 * @return
	 */
	public String encodeRTF(String pStrOrigen) {
		String lStrSalida= "";
		for (int i=0; i < pStrOrigen.length(); i++){
			char lcaracter= pStrOrigen.charAt(i);
			int lascii= (int)lcaracter;
			if (lascii < 128) {
				lStrSalida+= lcaracter;
			} else {
				lStrSalida+= "\\'"+Long.toHexString(lascii);
			}
		}
		return lStrSalida;
	}
	
	
	public BigDecimal coeficienteAporcentaje(BigDecimal lBigCoeficiente)
	{
		if(lBigCoeficiente == null)
		{
			return null;
		}
		else
		{
			return lBigCoeficiente.multiply(new BigDecimal(100));
		}
	}
	public BigDecimal porcentajeAcoeficiente(BigDecimal lBigPorcentaje, int scale)
	{
		if(lBigPorcentaje == null)
		{
			return null;
		}
		else
		{
			return lBigPorcentaje.divide(new BigDecimal(100), scale, BigDecimal.ROUND_DOWN);
		}
	}
	
	public String compress(String trg) {
		try{
			Deflater comp = new Deflater();
			comp.setInput(trg.getBytes("UTF-8"));
			comp.finish();

			// Cada byte comprimido es un carácter ISO-8859-1, para que decompress los recupere tal cual
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			while (!comp.finished()) {
				out.write(buf, 0, comp.deflate(buf));
			}

			return out.toString("ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	public String decompress(String trg) {
		try {
			Inflater decomp = new Inflater();
			decomp.setInput(trg.getBytes("ISO-8859-1"));

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int l;
			while ((l = decomp.inflate(buf)) > 0) {
				out.write(buf, 0, l);
			}
			
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	public void borraCabeceraPopup(HttpServletRequest request, String pStrTabla, String pStrNombreSesion) {
		HashMap lObjSesionSQL = (HashMap) request.getSession().getAttribute(pStrNombreSesion);
		
		lObjSesionSQL = null;
		lObjSesionSQL = new HashMap();
		lObjSesionSQL.put("TABLAACTUAL", pStrTabla);

		setCabeceraPopup(request, lObjSesionSQL, pStrNombreSesion);
	}
	
	public HashMap getCabeceraPopup(HttpServletRequest request, String pStrTabla, String pStrNombreSesion) {
		HashMap lObjSesionSQL = (HashMap) request.getSession().getAttribute(pStrNombreSesion);
		
		if (lObjSesionSQL == null) {
			request.getSession().setAttribute(pStrNombreSesion, new HashMap());
			lObjSesionSQL = (HashMap) request.getSession().getAttribute(pStrNombreSesion);
		}
		
		// Si es la primera vez que entramos.
		if (lObjSesionSQL.get("TABLAACTUAL") == null) {
			lObjSesionSQL.put("TABLAACTUAL", pStrTabla);
		} else {
			// Si entran con una tabla diferente.
			String lStrIdNuevo = pStrTabla;
			String lStrIdViejo = (String) lObjSesionSQL.get("TABLAACTUAL");
			
			if (!lStrIdNuevo.equals(lStrIdViejo)) {
				lObjSesionSQL = null;
				lObjSesionSQL = new HashMap();
				lObjSesionSQL.put("TABLAACTUAL", pStrTabla);
			}
		}
		return lObjSesionSQL;
	}
	
	public void setCabeceraPopup(HttpServletRequest request, HashMap pObjHashMap, String pStrNombreSesion) {
		request.getSession().setAttribute(pStrNombreSesion, pObjHashMap);
	}
	
	
	/*
	 * Método para convertir un String a Petición String
	 */
	public String cvString(String pStrCadena) {
		String lStrTexto = null;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			lStrTexto = pStrCadena;
		}
		return lStrTexto;
	}
	
	/*
	 * Metodo para convertir un String a Objeto Integer
	 */
	public Integer cvInteger(String pStrCadena) {
		Integer lIntEntero = null;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			try {
				lIntEntero = new Integer(pStrCadena);
			} catch (Throwable e) {
			}
		}
		return lIntEntero;
	}
	
	/*
	 * Método para convertir un String a Objeto Long
	 */
	public Long cvLong(String pStrCadena) {
		Long lLngEntero = null;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			try {
				lLngEntero = new Long(pStrCadena);
			} catch (Throwable e) {
			}
		}
		return lLngEntero;
	}
	
	/*
	 * Método para convertir un String a Petición BigDecimal
	 */
	public BigDecimal cvBigDecimal(String pStrCadena) {
		BigDecimal lObjBigDecimal = null;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			try {
				lObjBigDecimal = new BigDecimal(pStrCadena);
			} catch (Throwable e) {
			}
		}
		return lObjBigDecimal;
	}
	
	
	/*
	 * Método para convertir un String a Objeto Float
	 */
	public Float cvFloat(String pStrCadena) {
		Float lObjFloat = null;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			try {
				lObjFloat = new Float(pStrCadena);
			} catch (Throwable e) {
			}
		}
		return lObjFloat;
	}
	
	/*
	 * Método para convertir un String a Date
	 */
	public Date cvDate(String pStrCadena) {
		Date lObjFecha = null;
		
		if ((pStrCadena != null) && !pStrCadena.equalsIgnoreCase("")) {
			if (pStrCadena.startsWith("TS_")) {
				lObjFecha = Fecha.generarFechaHoraMinutosSegundos(pStrCadena.substring(3));
			} else {
				lObjFecha = Fecha.generarFecha(pStrCadena);
			}
		}
		return lObjFecha;
	}
	
	/**
	 * Método para formatear un array con el separador arroba.
	 * @param pArrayValores array a individualizar
	 * @return cadena con arrobas.
	 * @throws Exception
	 */
	public String formatearConArrobas(ArrayList pArrayValores) throws Exception {
		if ((pArrayValores == null) || (pArrayValores.size() == 0)) {
			return null;
		}
		
		String lStrValores = pArrayValores.toString();
		//Se eliminan los corchetes del principio y final
		lStrValores = lStrValores.replaceAll("\\[", "");
		lStrValores = lStrValores.replaceAll("\\]", "");
		
		//Se sustituyen las comas por arrobas
		lStrValores = lStrValores.replaceAll(",", "@");
		//Se eliminan los espacios en blanco.
		lStrValores = lStrValores.replaceAll(" ", "");
	
		//Se devuelve el array de códigos sin corchetes ni comas, si no todo con @
		return lStrValores;
	}
	
	 /**
	  * Metodo para comunicar al usuario si ha habido error o no
	  * El parametro le llega de la exception final ApplicationCoreException
	  * @param pObjExcepcion
	  * @param pObjRequest
	  */
	public static void tratarError(ApplicationCoreException pObjExcepcion, HttpServletRequest pObjRequest) {
		int lIntCodigo = pObjExcepcion.getCodigo();

		switch (lIntCodigo) {
		case ApplicationCoreException.ERROR_ACCESO_DATOS:
			pObjRequest.setAttribute("pStrDescError", "error.BD");
			break;
		case ApplicationCoreException.SINSESION:
			pObjRequest.setAttribute("pStrDescError", "error.sinsesion");
			break;
		case ApplicationCoreException.SINPERMISO:
			pObjRequest.setAttribute("pStrDescError", "error.sinpermiso");
			break;
		case ApplicationCoreException.EXISTEUSUARIO_BD:
			pObjRequest.setAttribute("pStrDescError", "error.existeUsuario");
			break;
		default:
			pObjRequest.setAttribute("pStrDescError", "error.desconocido");
			break;
		}
	}
	
	/**
	 * Metodo para rellenar un DTO con los campos de un formulario
	 * @param pObjForm
	 * @param pObjDTO
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public Object rellenaDTO(FormularioMAP pObjForm, Object pObjDTO) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		Map lObjCamposformulario = pObjForm.getValues();
		Set lObjNombrecamposform = lObjCamposformulario.keySet();
		Iterator lObjItNombrecamposform = lObjNombrecamposform.iterator();

		Class lObjTipo;
		Object lObjValoratributo;
		String lStrNombreatributo;
		String lStrValoratributo;

		while (lObjItNombrecamposform.hasNext()) {
			lStrNombreatributo = (String) lObjItNombrecamposform.next();

			lStrValoratributo = (String) pObjForm.getValue(lStrNombreatributo);
			lStrNombreatributo = lStrNombreatributo.toLowerCase();

			lObjTipo = null;
			try {
				// Obtenemos el tipo de la propiedad.
				lObjTipo = PropertyUtils.getPropertyType(pObjDTO, lStrNombreatributo);
				lObjValoratributo = null;

				// Si se obtiene el tipo del atributo.
				if (lObjTipo != null) {
					// Si el getter del atributo es fecha.
					if (lObjTipo.getName().equalsIgnoreCase("java.util.Date")) {
						lObjValoratributo = cvDate(lStrValoratributo);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.lang.String")) {
						lObjValoratributo = cvString(lStrValoratributo);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.lang.Integer")) {
						lObjValoratributo = cvInteger(lStrValoratributo);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.lang.Long")) {
						lObjValoratributo = cvLong(lStrValoratributo);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.math.BigDecimal")) {
						lObjValoratributo = cvBigDecimal(lStrValoratributo);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.lang.Float")) {
						lObjValoratributo = cvFloat(lStrValoratributo);
					}

					PropertyUtils.setProperty(pObjDTO, lStrNombreatributo, lObjValoratributo);

				}
			} catch (Throwable e) {
				LogFactory.getLog(getClass()).error(e);
			}
		}
		return pObjDTO;
	}
	
	/**
	 * Metodo para rellenar un DTO con los campos de XML
	 * @param pObjElem
	 * @param pObjDTO
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public Object rellenaDTO(ElementoXML pObjElem, Object pObjDTO) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

		Class lObjTipo;
		Object lObjValoratributo;
		String lStrNombreatributo;
		String lStrValoratributo;

		ArrayList<ElementoXML> lColElemXML = pObjElem.getElementos();
		for (ElementoXML lObjElemXML : lColElemXML) {
			
			lStrNombreatributo = lObjElemXML.getNombre();
			lStrValoratributo = lObjElemXML.getValor();
			lStrNombreatributo = lStrNombreatributo.toLowerCase();

			lObjTipo = null;
			try {
				// Obtenemos el tipo de la propiedad.
				lObjTipo = PropertyUtils.getPropertyType(pObjDTO, lStrNombreatributo);
				lObjValoratributo = null;

				// Si se obtiene el tipo del atributo.
				if (lObjTipo != null) {
					// Si el getter del atributo es fecha.
					if (lObjTipo.getName().equalsIgnoreCase("java.util.Date")) {
						lObjValoratributo = Fecha.generarFechaMascara(lStrValoratributo, "yyyy-MM-dd");
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.lang.String")) {
						String lStrAux = cvString(lStrValoratributo);
						if (lStrAux.equalsIgnoreCase("false")) {
							lStrAux = "0";
						} else if (lStrAux.equalsIgnoreCase("true")) {
							lStrAux = "1";
						}
						lObjValoratributo = cvString(lStrAux);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.lang.Integer")) {
						lObjValoratributo = cvInteger(lStrValoratributo);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.lang.Long")) {
						lObjValoratributo = cvLong(lStrValoratributo);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.math.BigDecimal")) {
						lObjValoratributo = cvBigDecimal(lStrValoratributo);
					}

					if (lObjTipo.getName().equalsIgnoreCase("java.lang.Float")) {
						lObjValoratributo = cvFloat(lStrValoratributo);
					}

					PropertyUtils.setProperty(pObjDTO, lStrNombreatributo, lObjValoratributo);

				}
			} catch (Throwable e) {
				LogFactory.getLog(getClass()).error(e);
			}
		}
		return pObjDTO;
	}
	
	/**
	 * Método que obtiene las acciones sobre las que se puede aplicar determinada tabla
	 * @param pObjFuncGenUsuario
	 * @param pObjFuncPantalla
	 * @return
	 * @throws Exception
	 */
	public ArrayList getAccionesTC(Vector pObjFuncGenUsuario, ArrayList pObjFuncPantalla) throws Exception {
		String[] lObjFuncPantalla;
		String lStrFuncGenUsuario;
		String lStrFuncPantalla;
		int lIntContador = 0;
		
		ArrayList lObjAcciones = new ArrayList();
		
		Enumeration lObjEnumFuncGenUsuario = pObjFuncGenUsuario.elements();
		
		// Recorremos las acciones que tiene el usuario. Ej: OPERADOR.
		while (lObjEnumFuncGenUsuario.hasMoreElements()) {
			// Obtenemos el valor que tiene el usuario.
			lStrFuncGenUsuario = (String) lObjEnumFuncGenUsuario.nextElement();
			
			// Recorremos las acciones que tiene el tc.
			Iterator lObjEnumFuncPantalla = pObjFuncPantalla.iterator();
			
			while (lObjEnumFuncPantalla.hasNext()) {
				lStrFuncPantalla = (String) lObjEnumFuncPantalla.next();
				// Ej: lStrFuncPantalla=OPERADOR@ADMINISTRADOR@
				
				lObjFuncPantalla= splitCadena(lStrFuncPantalla, "@");
				
				if (lStrFuncGenUsuario.equals(lObjFuncPantalla[0])) {
					lObjAcciones.add(lStrFuncPantalla);
					lIntContador++;
				}
			}
			
		}
		
		return lObjAcciones;
	}
	
	/**
	 * Genera un array con los tokens de una cadena
	 * @param pStrCadena
	 * @param pStrSeparador
	 * @return
	 * @throws Exception
	 */
	public static String[] splitCadena(String pStrCadena, String pStrSeparador) throws Exception {
		StringTokenizer lObjToken = new StringTokenizer(pStrCadena, pStrSeparador);
		String[] lObjRetorno = new String[lObjToken.countTokens()];
		int i = 0;
		while (lObjToken.hasMoreTokens()) {
			lObjRetorno[i] = new String(lObjToken.nextToken());
			i++;
		}
		return lObjRetorno;
	}
	
	/**
	 * Comprueba si la sesión tiene la funcionalidad indicada
	 * @param pObjSesion
	 * @param pStrIdFuncio
	 * @return
	 * @throws Exception
	 */
	public static boolean compruebaPermiso(HttpSession pObjSesion, String pStrIdFuncio) throws Exception {
		Vector lObjLista= (Vector)pObjSesion.getAttribute("FUNCIONES");
		boolean lObjPermiso = lObjLista.contains(pStrIdFuncio);
		return lObjPermiso;
  }
	
	/**
	 * Comprueba si la sesión tiene la funcionalidad padre indicada
	 * @param pObjSesion
	 * @param pStrIdFuncio
	 * @return
	 * @throws Exception
	 */
	public static boolean compruebaPermisoPadre(HttpSession pObjSesion, String pStrIdFuncio) throws Exception {
		ArrayList<String> lObjLista= (ArrayList)pObjSesion.getAttribute("FUNCIONESPADRE");
		boolean lObjPermiso = lObjLista.contains(pStrIdFuncio);
		return lObjPermiso;
  }
	
	/**
	 * Metodo para rellenar un DTO con los campos de un formulario que poseen un prefijo
	 * @param pObjForm
	 * @param pObjDTO
	 * @param pStrPrefijo
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public Object rellenaDTOConPrefijo(FormularioMAP pObjForm, Object pObjDTO, String pStrPrefijo) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		//Obtención del mapa de valores del formulario.
		Map lObjCamposformulario = pObjForm.getValues();
		
		//Obtención del conjunto de nombres del mapa de formulario.
		Set lObjNombrecamposform = lObjCamposformulario.keySet();
		
		// Obtención del iterador.
		Iterator lObjItNombrecamposform = lObjNombrecamposform.iterator();
		
		// Variables de recorrido.
		Class lObjTipo;
		Object lObjValoratributo;
		String lStrNombreatributo;
		String lStrValoratributo;

		// Recorrido de nombres de formulario.
		while (lObjItNombrecamposform.hasNext()) {
			lStrNombreatributo = (String) lObjItNombrecamposform.next();

			// Si el campo del formulario tiene el prefijo de campos del dto.
			if (lStrNombreatributo.startsWith(pStrPrefijo)) {
				lStrValoratributo = (String) pObjForm.getValue(lStrNombreatributo);
				lStrNombreatributo = lStrNombreatributo.replaceFirst(pStrPrefijo, "");
				lStrNombreatributo = lStrNombreatributo.toLowerCase();
	
				lObjTipo = null;
				try {
					// Obtenemos el tipo de la propiedad.
					lObjTipo = PropertyUtils.getPropertyType(pObjDTO, lStrNombreatributo);
					lObjValoratributo = null;
	
					// Si se obtiene el tipo del atributo.
					if (lObjTipo != null) {
						if (lObjTipo.getName().equalsIgnoreCase("java.util.Date")) {
							lObjValoratributo = cvDate(lStrValoratributo);
						}
	
						if (lObjTipo.getName().equalsIgnoreCase("java.lang.String")) {
							lObjValoratributo = cvString(lStrValoratributo);
						}
	
						if (lObjTipo.getName().equalsIgnoreCase("java.lang.Integer")) {
							lObjValoratributo = cvInteger(lStrValoratributo);
						}
	
						if (lObjTipo.getName().equalsIgnoreCase("java.lang.Long")) {
							lObjValoratributo = cvLong(lStrValoratributo);
						}
	
						if (lObjTipo.getName().equalsIgnoreCase("java.math.BigDecimal")) {
							lObjValoratributo = cvBigDecimal(lStrValoratributo);
						}
	
						if (lObjTipo.getName().equalsIgnoreCase("java.lang.Float")) {
							lObjValoratributo = cvFloat(lStrValoratributo);
						}
	
						PropertyUtils.setProperty(pObjDTO, lStrNombreatributo, lObjValoratributo);
					}
				} catch (Throwable e) {
				}
			}
		}
		return pObjDTO;
	}
	
	public static String obtenerTipoBBDD() {
			String lStrBBDD = null;
			
			try {
				Properties lObjProps = Auxiliar.cargarFicheroPropiedades("aplicacion.properties");
				lStrBBDD = lObjProps.getProperty("APLICACION.BBDD");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			return lStrBBDD;
	}
	
	/**
	 * Método para limpiar los acentos
	 * @param pStrCadena
	 * @return
	 */
	public String limpiaAcentos(String pStrCadena) {
		pStrCadena = this.replaceAll(pStrCadena, "\u00e1", "a");
		pStrCadena = this.replaceAll(pStrCadena, "\u00e0", "a");
		pStrCadena = this.replaceAll(pStrCadena, "\u00c1", "A");
		pStrCadena = this.replaceAll(pStrCadena, "\u00c0", "A");
		pStrCadena = this.replaceAll(pStrCadena, "\u00e9", "e");
		pStrCadena = this.replaceAll(pStrCadena, "\u00e8", "e");
		pStrCadena = this.replaceAll(pStrCadena, "\u00c9", "E");
		pStrCadena = this.replaceAll(pStrCadena, "\u00c8", "E");
		pStrCadena = this.replaceAll(pStrCadena, "\u00ed", "i");
		pStrCadena = this.replaceAll(pStrCadena, "\u00cd", "I");
		pStrCadena = this.replaceAll(pStrCadena, "\u00f3", "o");
		pStrCadena = this.replaceAll(pStrCadena, "\u00f2", "o");
		pStrCadena = this.replaceAll(pStrCadena, "\u00d3", "O");
		pStrCadena = this.replaceAll(pStrCadena, "\u00d2", "O");
		pStrCadena = this.replaceAll(pStrCadena, "\u00fa", "u");
		pStrCadena = this.replaceAll(pStrCadena, "\u00da", "U");

		return pStrCadena;
	}
}
