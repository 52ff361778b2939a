/*
 * Base Struts dispatch action that keeps each user's listing settings in the session and turns
 * them into SQL conditions for the pages that extend it. obtieneSQL drives a listing request. It
 * picks the session key for the listing level and stores that level's ListadoDTO in a
 * thread-local. It then calls rellenaListadoDTO, whose obtieneX helpers merge request parameters
 * over the stored settings. Finally it joins the filters into a WHERE clause and publishes values
 * as request attributes. Helpers that read aObjListadoDTO only work after obtieneSQL has set it in
 * the same thread; the rest of the class maps error codes to forwards and serves XML lookups.
 */
package es.ixveren.action;

import es.ixveren.action.utility.AuxiliarMVC;
import es.ixveren.delegate.TCDelegate;
import es.ixveren.dto.AuxiliarSQL;
import es.ixveren.dto.ListadoDTO;
import es.ixveren.dto.MetadatoDTO;
import es.ixveren.exceptions.ApplicationCoreException;
import es.ixveren.utility.Auxiliar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class TCAction extends DispatchAction {
    /**
     * Helper object from the MVC utility package, created once with the action instance and
     * available to subclasses.
     */
    protected AuxiliarMVC aObjAux = new AuxiliarMVC();
    /**
     * Name or path of the next forward; exportarExcel, eliminarConfiguracion, lanzarError and the
     * XML methods overwrite it before returning.
     */
    protected String aStrForward = "error.jsp";
    /**
     * When true, lanzarError picks the popup error forwards even if the request has no popup
     * parameter; subclasses can set it because it is protected.
     */
    protected boolean esPopup = false;
    // Struts comparte la acción entre peticiones: el listado y sus columnas van en el hilo de cada una
    private final ThreadLocal<ListadoDTO> aObjListadoDTO = new ThreadLocal<ListadoDTO>();
    /**
     * Column list that obtieneSQL received as its default, kept so that eliminarConfiguracion can
     * restore it later in the same request.
     */
    private final ThreadLocal<String> aStrColumnaspordefecto = new ThreadLocal<String>();
    /**
     * Page size used instead of the paging size when the request asks for an Excel export, so the
     * export reads from row zero in a single page of up to 20000 rows.
     */
    public static final int NUM_MAX_ROWS_EXCEL = 20000;

    /**
     * Drops every column whose database name matches, ignoring case, one of the comma-separated
     * names; a null list returns the input unchanged. The result is sized as input length minus
     * the number of names, so each name must match exactly one column. For example, columns A, B,
     * C with "b" give a two-slot array holding A and C.
     */
    private MetadatoDTO[] quitarColumnas(MetadatoDTO[] pObjColumnas, String pStrQuitadas) throws Exception {
        if (pStrQuitadas != null) {
            AuxiliarMVC lObjAux = new AuxiliarMVC();
            String[] lObjQuitadas = pStrQuitadas.split(",");
            boolean lBooDejar = true;
            if (lObjQuitadas.length > 0) {
                // Survivors are copied in their original order, with k counting the slots filled
                // so far.
                MetadatoDTO[] lObjColumnas = new MetadatoDTO[pObjColumnas.length - lObjQuitadas.length];
                for (int i = 0, k = 0; i < pObjColumnas.length; i++) {
                    for (int j = 0; j < lObjQuitadas.length; j++) {
                        if (pObjColumnas[i].getNomcolbd().equalsIgnoreCase(lObjQuitadas[j])) {
                            lBooDejar = false;
                        }
                    }
                    if (lBooDejar) {
                        lObjColumnas[k] = new MetadatoDTO();
                        lObjColumnas[k] = pObjColumnas[i];
                        k++;
                    }
                    // Reset so the next column starts as kept until a name matches it.
                    lBooDejar = true;
                }
                pObjColumnas = lObjColumnas;
            }
        }
        return pObjColumnas;
    }

    /**
     * Rows per page, read from REGPAGINACION in proyecto.properties on every call. A missing file,
     * missing key or non-numeric value is wrapped as a FICHERO_NO_PRESENTE
     * ApplicationCoreException, because catching Throwable also covers the NumberFormatException
     * that parseInt raises on null.
     */
    private int obtenerFilas() throws ApplicationCoreException {
        try {
            Properties lObjProperties = new Properties();
            lObjProperties = Auxiliar.cargarFicheroPropiedades("proyecto.properties");
            return Integer.parseInt(lObjProperties.getProperty("REGPAGINACION"));
        }
        catch (Throwable e) {
            throw new ApplicationCoreException(ApplicationCoreException.FICHERO_NO_PRESENTE, e.toString(),
                    this.getClass().getSimpleName(), "obtenerFilas");
        }
    }

    // Gestiona el cursor de paginación de cada listado y lo devuelve en un HashMap
    private HashMap leeYobtieneSQL(HttpServletRequest request, String pStrTabla,
            AuxiliarSQL pObjSesionSQL, String pStrSesionNombre, String pStrPorDefecto,
            String pStrWherePuerto) throws ApplicationCoreException {

        final String pStrElegidas = request.getParameter("elegidas");
        final String pStrAgrupar = request.getParameter("agrupar");
        final String pStrSQLOrdenar = request.getParameter("ordenar");
        final String pStrCursor = request.getParameter("Cursor");
        final String pStrWherefifroHumano = request.getParameter("wherefiltrohumano");
        final String pStrWherefifroSQL = request.getParameter("wherefiltrosql");
        final String pStrWherefifro = request.getParameter("wherefiltro");
        final String pStrNombreFiltro = request.getParameter("nombrefiltro");
        final String pStrEliminarConfiguracion = request.getParameter("eliminarconfiguracion");

        // A request that removes the saved configuration clears columns, order and grouping in the
        // given AuxiliarSQL before the cursor is worked out.
        if (pStrEliminarConfiguracion != null) {
            pObjSesionSQL.setAStrColumnas(null);
            pObjSesionSQL.setAStrOrder(null);
            pObjSesionSQL.setAStrAgrupacion(null);
        }

        int lIntCursor = 0;

        // Cursores de los listados individuales, por tabla
        HashMap lHMSesion = null;
        // The session map is keyed by table name and holds each table's last cursor as a string,
        // so every listing keeps its own position.
        if (request.getSession().getAttribute("HashMapCursores") == null) {
            lHMSesion = new HashMap();
        }
        else {
            lHMSesion = (HashMap) request.getSession().getAttribute("HashMapCursores");
        }

        // An explicit Cursor parameter wins: it is parsed, so a non-numeric value throws
        // NumberFormatException, and it is stored both in the AuxiliarSQL and in the map. The map
        // is written back so a newly created map reaches the session.
        if (pStrCursor != null) {
            lIntCursor = Integer.parseInt(pStrCursor);
            pObjSesionSQL.setAStrCursor(pStrCursor);
            lHMSesion.put(pStrTabla, pStrCursor);
            request.getSession().setAttribute("HashMapCursores", lHMSesion);
        }
        else {
            // Without a Cursor parameter the table's stored position is reused, or 0 on first
            // visit; e.g. after Cursor=40 for table T, a later request without Cursor resumes at
            // 40.
            if (lHMSesion.get(pStrTabla) == null) {
                lIntCursor = 0;
            }
            else {
                lIntCursor = Integer.parseInt((String) lHMSesion.get(pStrTabla));
            }

        }
        int lIntNumFilas = obtenerFilas();
        // An Excel export always restarts at row 0 with the large page size and leaves the table,
        // readable filter and filter name for the export page.
        if (request.getParameter("excel") != null) {
            lIntCursor = 0;
            lIntNumFilas = NUM_MAX_ROWS_EXCEL;

            // Datos del filtro para exportar a Excel
            request.setAttribute("pStrTabla", pStrTabla);
            request.setAttribute("pStrFiltro", pStrWherefifroHumano);
            request.setAttribute("pStrNomFiltro", pStrNombreFiltro);

        }
        // The returned map holds only the cursor, as a decimal string under pStrCursor.
        HashMap lObjHashMap = new HashMap();
        lObjHashMap.put("pStrCursor", String.valueOf(lIntCursor));

        return lObjHashMap;
    }

    /**
     * Copies paging values into request attributes from the string list stored under pObjVector.
     * Positions 0 to 3 and 5 to 9 are read and position 4 is not, so the list needs at least ten
     * entries or get throws IndexOutOfBoundsException.
     */
    protected void pasaParametros(HttpServletRequest request, HashMap pObjHashMap)
            throws ApplicationCoreException {
        ArrayList lObjVector = (ArrayList) pObjHashMap.get("pObjVector");
        request.setAttribute("pStrActual", (String) pObjHashMap.get("pStrCursor"));
        request.setAttribute("pStrAvanzar", (String) lObjVector.get(0));
        request.setAttribute("pStrRetroceder", (String) lObjVector.get(1));
        request.setAttribute("pStrCursorAvanzar", (String) lObjVector.get(2));
        request.setAttribute("pStrCursorRetroceder", (String) lObjVector.get(3));
        request.setAttribute("pStrCursorFinal", (String) lObjVector.get(5));
        request.setAttribute("pStrCursorInicio", (String) lObjVector.get(6));
        request.setAttribute("pStrActualNumPag", (String) lObjVector.get(7));
        request.setAttribute("pStrTotalNumPag", (String) lObjVector.get(8));
        request.setAttribute("pStrTotalRegistros", (String) lObjVector.get(9));
        request.setAttribute("pStrAgrupar", (String) pObjHashMap.get("pStrAgrupar"));
        request.setAttribute("pObjColumnas", pObjHashMap.get("pObjColumnas"));
    }

    /**
     * True when the 1-based row number starts a page. With REGPAGINACION 20, rows 1, 21 and 41
     * give true and row 20 gives false, since (20-1)%20 is 19. A page size of 0 throws
     * ArithmeticException, and a missing key throws NumberFormatException.
     */
    private boolean esPrimeroTC(int lIntNumero) throws ApplicationCoreException {

        boolean lBooRetorno = false;
        Properties lObjPropiedades = Auxiliar.cargarFicheroPropiedades("proyecto.properties");
        String lStrRegpagina = lObjPropiedades.getProperty("REGPAGINACION");
        int lIntRegpagina = Integer.parseInt(lStrRegpagina);

        if (((lIntNumero - 1) % lIntRegpagina) == 0) {
            lBooRetorno = true;
        }

        return lBooRetorno;
    }

    /**
     * Método que obtiene el objeto ListadoDTO de la sesión que contiene la configuración del listado o
     * si no existe uno por defecto, y lo pone en sesión.
     * @param request
     * @return ListadoDTO
     */
    public ListadoDTO obtenerListadoDTO(HttpServletRequest request, String pStrTabla, String pStrNombreSesion) {
        ListadoDTO lObjSesionSQL = (ListadoDTO) request.getSession().getAttribute(pStrNombreSesion);
        // A new ListadoDTO replaces the stored one when none exists or when inicio=si, so entering
        // a listing from its start discards earlier grouping, order and filters.
        if ((request.getSession().getAttribute(pStrNombreSesion) == null ||
            (request.getParameter("inicio") != null && request.getParameter("inicio").equals("si")))) {
            lObjSesionSQL = new ListadoDTO();
            request.getSession().setAttribute(pStrNombreSesion, lObjSesionSQL);
        }

        if (lObjSesionSQL == null) {
            request.getSession().setAttribute(pStrNombreSesion, new AuxiliarSQL());
            lObjSesionSQL = (ListadoDTO) request.getSession().getAttribute(pStrNombreSesion);
        }

        // inicio=filtroacceso keeps the same object but calls its reset method.
        if (request.getParameter("inicio") != null && request.getParameter("inicio").equals("filtroacceso")) {
            lObjSesionSQL.reset();
        }
        // The DTO remembers which table it belongs to. Moving to a different table under the same
        // session key clears grouping, columns, export flag, fixed, user, readable and global
        // filters, filter name and order. Combo selections, the global filter field, the language
        // filter and the access filter are not touched here.
        if (lObjSesionSQL.getTabla() == null) {
            lObjSesionSQL.setTabla(pStrTabla);
        }
        else {
            String lStrIdNuevo = pStrTabla;
            String lStrIdViejo = lObjSesionSQL.getTabla();

            /*Si he entrado en otro listado limpiamos el listadodto */
            if (!lStrIdNuevo.equals(lStrIdViejo)) {
                lObjSesionSQL.setAgrupacion(null);
                lObjSesionSQL.setColumnas(null);
                lObjSesionSQL.setExportar(false);
                lObjSesionSQL.setFiltrofijo(null);
                lObjSesionSQL.setFiltrousuario(null);
                lObjSesionSQL.setNombrefiltro(null);
                lObjSesionSQL.setFiltrohumano(null);
                lObjSesionSQL.setFiltroglobal(null);
                lObjSesionSQL.setOrden(null);
                lObjSesionSQL.setTabla(lStrIdNuevo);
            }
        }

        return lObjSesionSQL;
    }

    /**
     * Método que obtiene el objeto ListadoDTO de la sesión que contiene la configuración del listado o
     * si no existe uno por defecto, y lo pone en sesión.
     * @param request
     * @return ListadoDTO
     */
    private ListadoDTO obtenerListadoDTOLupa(HttpServletRequest request, String pStrTabla, String pStrNombreSesion) {
        // Unlike obtenerListadoDTO, the popup variant only creates the object when absent; it
        // never resets on inicio and never checks the table.
        if ((request.getSession().getAttribute(pStrNombreSesion) == null)) {
            request.getSession().setAttribute(pStrNombreSesion, new ListadoDTO());
        }

        ListadoDTO lObjSesionSQL = (ListadoDTO) request.getSession().getAttribute(pStrNombreSesion);

        if (lObjSesionSQL == null) {
            request.getSession().setAttribute(pStrNombreSesion, new AuxiliarSQL());
            lObjSesionSQL = (ListadoDTO) request.getSession().getAttribute(pStrNombreSesion);
        }

        return lObjSesionSQL;
    }

    private void rellenaListadoDTO(HttpServletRequest request, String pStrElegidas) throws Exception {
        // Cargar agrupacion
        final String lStrAgrupar = request.getParameter("agrupar");
        aObjListadoDTO.get().setAgrupacion(obtieneAgrupar(lStrAgrupar));
        // Cargar orden
        final String lStrSQLOrdenar = request.getParameter("sqlordenar");
        aObjListadoDTO.get().setOrden(obtieneOrdenar(lStrSQLOrdenar));

        // Obtener columnas
        final String lStrElegidas = request.getParameter("columnas");
        aObjListadoDTO.get().setColumnas(obtieneColumnas(lStrElegidas, pStrElegidas));

        // Obtener WHERE filtro humano
        final String lStrWherefiltrohumano = request.getParameter("wherefiltrohumano");
        final String lStrQuitaFiltro = request.getParameter("quitafiltro");
        aObjListadoDTO.get().setFiltrohumano(obtieneWherefiltrohumano(lStrWherefiltrohumano, lStrQuitaFiltro));

        // Obtener nombre del filtro
        final String lStrNombrefiltro = request.getParameter("nombrefiltro");
        aObjListadoDTO.get().setNombrefiltro(obtieneNombrefiltro(lStrNombrefiltro, lStrQuitaFiltro));

        // Obtener where filtro SQL
        final String lStrWherefiltro = request.getParameter("wherefiltro");
        aObjListadoDTO.get().setFiltrousuario(obtieneWherefiltro(lStrWherefiltro, lStrQuitaFiltro));
        // Obtener filtro combo
        final String lStrSelfiltro = request.getParameter("selfiltro");
        aObjListadoDTO.get().setSelfiltro(obtieneSelfiltro(lStrSelfiltro, lStrQuitaFiltro));

        /* Filtro combo grupo focal*/
        final String lStrSelfiltroglobal = request.getParameter("selfiltroglobal");
        final String lStrQuitaFiltroglobal = request.getParameter("quitafiltroglobal");
        aObjListadoDTO.get().setSelfiltroglobal(obtieneSelfiltroglobal(lStrSelfiltroglobal, lStrQuitaFiltroglobal));

        // Obtener filtro fijo
        final String lStrFiltrofijo = request.getParameter("filtrofijo");
        final String lStrIdioma = request.getParameter("idioma");
        final String lStrInicio = request.getParameter("inicio");
        // A fixed filter from the request is kept; without one the stored fixed filter is reused.
        aObjListadoDTO.get().setFiltrofijo(obtieneWherefijo(lStrFiltrofijo, lStrIdioma, request));

        // The language filter depends on whether this is a listing start; see obtieneWhereIdioma.
        aObjListadoDTO.get().setFiltroIdioma(obtieneWhereIdioma(lStrIdioma, lStrInicio, request));

        // Obtener filtro global
        final String lStrFiltroglobal = request.getParameter("filtroglobal");
        aObjListadoDTO.get().setFiltroglobal(obtieneWhereglobal(lStrFiltroglobal, lStrQuitaFiltroglobal));

        // Obtener el campo del filtro global
        aObjListadoDTO.get().setCampobdfiltro(obtieneCampobdfiltro(aObjListadoDTO.get().getCampobdfiltro()));
        final String lStrUsuario = getOperador(request);

        final String lStrGuardarConfiguracion = request.getParameter("guardarconfiguracion");
        final String lStrEliminarconfiguracion = request.getParameter("eliminarconfiguracion");

        // This runs after all request values are merged, so on removal its reset of columns,
        // grouping, order, user filter and global combo overrides what the request just sent.
        if (lStrEliminarconfiguracion != null) {
            eliminarConfiguracion(lStrEliminarconfiguracion, lStrUsuario, aObjListadoDTO.get(), request);
        }

        // Filtros del usuario para el combo.
        final String lStrIdAplicacion = getAplicacion(request);
        ArrayList lObjFiltrosArray = new ArrayList();

        // The filter combo on the page receives an empty list under FILTROUSUARIO.
        request.setAttribute("FILTROUSUARIO", lObjFiltrosArray);
    }

    // Metodo para eliminar la configuracion de un usuario de la aplicacion.
    public void eliminarConfiguracion(String pStrIdAplicacion, String pStrUsuario, ListadoDTO pObjSesionSQL,
            HttpServletRequest pObjRequest) throws ApplicationCoreException {
        try {
            // Sets the next forward to exito before clearing anything; any Throwable, such as a
            // null DTO, becomes an ERROR_ACCESO_DATOS ApplicationCoreException.
            aStrForward = "exito";
            String lStrAplicacion = getAplicacion(pObjRequest);

            pObjSesionSQL.setAgrupacion(null);
            // Columns go back to the default list obtieneSQL stored for this thread; if obtieneSQL
            // has not run in this thread, that value is whatever the thread last held, or null.
            pObjSesionSQL.setColumnas(aStrColumnaspordefecto.get());
            pObjSesionSQL.setExportar(false);

            pObjSesionSQL.setCampobdfiltro(null);
            pObjSesionSQL.setSelfiltroglobal(null);
            // borrar plantilla
            pObjSesionSQL.setFiltrousuario(null);
            pObjSesionSQL.setOrden(null);
        }
        catch (Throwable e) {
            throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS, e.toString(),
                    this.getClass().getSimpleName(), "eliminarConfiguracion");
        }
    }

    /**
     *  Exporta el listado actual a formato excel
     */
    public String exportarExcel(HttpServletRequest request, String pStrForward, String pStrVista) {

        // A request with an excel parameter goes to the export JSP, and any other request goes to
        // the caller's forward, so the initial value is always replaced.
        String lStrExcel = request.getParameter("excel");

        aStrForward = "exportarexcel";
        if (lStrExcel != null) {
            aStrForward = "/jsp/tc/nexportaraexcel.jsp";
        }
        else {
            aStrForward = pStrForward;
        }

        // The export page also gets the readable filter and its name from the current thread's
        // DTO, which must be set first.
        request.setAttribute("pStrVista", pStrVista);
        request.setAttribute("pStrFiltro", aObjListadoDTO.get().getFiltrohumano());
        request.setAttribute("pStrNomFiltro", aObjListadoDTO.get().getNombrefiltro());

        return aStrForward;
    }

    // Recompone el filtro del usuario separado por '%'; devuelve siempre 0
    public long guardarFiltro(String pStrNombre, String pStrUsuario, String pStrIdApli, ListadoDTO lObjSesionSQL)
            throws ApplicationCoreException {
        try {
            long lIntRet = 0;
            // The user filter is split on % and joined again with %. Split drops trailing empty
            // pieces, so "a%b%" becomes "a%b". A null user filter with a non-null name throws
            // NullPointerException, which is wrapped as ERROR_ACCESO_DATOS.
            if (pStrNombre != null) {
                String lStrWhereFiltro = lObjSesionSQL.getFiltrousuario();
                String[] lObjWhereFiltro = lStrWhereFiltro.split("%");
                lStrWhereFiltro = "";
                for (int i = 0; i < lObjWhereFiltro.length; i++) {
                    if (i == lObjWhereFiltro.length - 1) {
                        lStrWhereFiltro += lObjWhereFiltro[i];
                    }
                    else {
                        lStrWhereFiltro += lObjWhereFiltro[i] + "%";
                    }
                }

                return lIntRet;
            }
            return lIntRet;
        }
        catch (Throwable e) {
            throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS, e.toString(),
                    this.getClass().getSimpleName(), "guardarFiltro");
        }
    }

    private void cargaConfiguracionPorDefecto(String pStrTabla, HttpServletRequest request)
            throws ApplicationCoreException, Exception {
        //Obtenemos el usuario
        final String lStrUsuario = this.getOperador(request);
        //Obtenemos el id de la aplicación
        String lStrIdAplicacion = this.getAplicacion(request);
    }

    private void cargarConfiguracion(String pStrMenuInicio, String pStrListadoPopUp, String pStrIdAplicacion,
            String pStrTabla, String pStrIdOperador, ListadoDTO pObjSesionSQL) throws ApplicationCoreException {

    }

    // Las acciones con listado propio la redefinen; la de base no genera SQL
    protected String generaSql(HttpServletRequest request, String pStrForward) throws Exception {
        return "";
    }

    /**
     * Builds one condition, wrapped in parentheses, that is true when the search text appears in
     * any column of the table, joined with OR in metadata order. A null or empty value returns
     * null. For MySQL, value ana and columns ALTA (DATE) and NOMBRE (text) give a date LIKE
     * '%ANA%' term, then OR UPPER(NOMBRE) LIKE '%ANA%'.
     */
    public static String crearWhereSQLFiltroBusqueda(HttpServletRequest request, String pStrTabla, String pStrValor)
            throws Exception {
        String lStrSQL = null;
        AuxiliarMVC aObjAux = new AuxiliarMVC();
        //Comprobamos si el valor es nulo o vacío
        if ((pStrValor != null) && !pStrValor.equals("")) {
            lStrSQL = " ( ";
            TCDelegate lObjAuxDel = new TCDelegate();
            MetadatoDTO[] lObjMetadatos = null;

            //Obtenemos todas las propiedades de la tabla
            lObjMetadatos = lObjAuxDel.obtenerIntercambio(pStrTabla, "*", null);

            HttpSession lObjSession = request.getSession();
            //Cogemos el identificador de la BBDD, para saber cuando tenemos que diseñar una
            //clausula u otra (MySQL)
            String lStrBBDD = (String) lObjSession.getAttribute("BBDD");
            // Escapamos el valor para que no pueda cerrar el literal SQL
            if ("MySQL".equalsIgnoreCase(lStrBBDD)) {
                pStrValor = pStrValor.replace("\\", "\\\\");
            }
            // Single quotes are doubled for every database, so a value like O'Neil stays inside
            // its literal as O''Neil.
            pStrValor = pStrValor.replace("'", "''");
            //Creamos una clausula OR para cada propiedad de la tabla, dependiendo del tipo de las propiedades
            for (int i = 0; i < lObjMetadatos.length; i++) {
                //Si no es la primera vuelta del FOR, entonceses necesario añadir un OR
                if (i != 0) {
                    lStrSQL += " OR ";
                }
                //Dependiendo del tipo de dato que tengamos añadimos un tipo de clausula u otro
                if (lObjMetadatos[i].getTipodato().equalsIgnoreCase("DATE") ||
                    lObjMetadatos[i].getTipodato().equalsIgnoreCase("TIMESTAMP")) {
                    // Date and text columns call equalsIgnoreCase on the BBDD session attribute,
                    // so that attribute must be set when the table has such columns.
                    if (lStrBBDD.equalsIgnoreCase("MySQL")) {
                        String lStrMascara = "%d/%m/%Y";
                        lStrSQL += " UPPER(DATE_FORMAT(" + lObjMetadatos[i].getNomcolbd() + "," + "'" + lStrMascara +
                                   "'" + ")) LIKE '%" + pStrValor.toUpperCase() + "%' ";
                    }
                    else {
                        //Generamos mascara para pasar a Mayuscula y ver si existe lo pasado por parametro
                        String lStrMascara = "dd/mm/rrrr HH24:MI";
                        lStrSQL += " UPPER(TO_CHAR(" + lObjMetadatos[i].getNomcolbd() + "," + "'" + lStrMascara +
                                   "'" + ")) LIKE '%" + pStrValor.toUpperCase() + "%' ";
                    }
                }
                else if (lObjMetadatos[i].getTipodato().equalsIgnoreCase("NUMBER")) {
                    try {
                        // Numbers are printed with a fixed numeric format and matched without
                        // upper-casing; rows where the column is null are excluded by IS NOT NULL.
                        lStrSQL += " ( " + lObjMetadatos[i].getNomcolbd() + " IS NOT NULL AND TO_CHAR(" +
                                   lObjMetadatos[i].getNomcolbd() + ", '999999999999.999999') LIKE '%" + pStrValor +
                                   "%' ) ";
                    }
                    catch (NumberFormatException ex) {
                        lStrSQL += " 1=0 ";
                    }

                }
                else {
                    // Text is matched case-insensitively by upper-casing both the column and the
                    // value.
                    if (lStrBBDD.equalsIgnoreCase("MySQL"))
                        lStrSQL += " UPPER(" + lObjMetadatos[i].getNomcolbd() + ") LIKE " + "'%" +
                                   pStrValor.toUpperCase() + "%'";
                    else {
                        // Outside MySQL both sides also go through the same translate mapping, so
                        // each character in the first list compares equal to the letter at the
                        // same position in the second.
                        lStrSQL += " translate(UPPER(" + lObjMetadatos[i].getNomcolbd() +
                                   ")," + "'\u00a1\u2026\u00d5\u201d\u2044\u00bb\u201c\u00b7\u00c8\u00cc\u00db\u02d9\u00cb\u00da','AEIOUEOaeioueo') LIKE translate('%" +
                                   pStrValor.toUpperCase() + "%'," + "'\u00a1\u2026\u00d5\u201d\u2044\u00bb\u201c\u00b7\u00c8\u00cc\u00db\u02d9\u00cb\u00da','AEIOUEOaeioueo')";
                    }
                }
            }
            // Closing the group lets callers join this condition to others with AND without
            // ambiguity.
            lStrSQL += " ) ";
            return lStrSQL;
        }
        else {
            return lStrSQL;
        }
    }

    protected String obtieneSQL(String pStrTabla, String pStrElegidas, HttpServletRequest request) throws Exception {
        String lStrSQL = "";

        // Stored so that eliminarConfiguracion can restore these columns later in this request.
        aStrColumnaspordefecto.set(pStrElegidas);
        String lStrNombreobjeto = "LISTADONIVEL1";

		// Chooses the session key for the listing. At a start it is the nivel parameter or
		// LISTADONIVEL1, and it is recorded in NOMBREOBJETOLISTADO. Later requests switch only
		// when nivel is sent, otherwise they use LISTADONIVEL1. Each level therefore keeps its own
		// settings.
		if (request.getParameter("inicio") != null) {
            if (request.getParameter("nivel") == null) {

                lStrNombreobjeto = "LISTADONIVEL1";
                request.getSession().setAttribute("NOMBREOBJETOLISTADO", lStrNombreobjeto);
            }
            else {
                lStrNombreobjeto = request.getParameter("nivel");
                request.getSession().setAttribute("NOMBREOBJETOLISTADO", lStrNombreobjeto);
            }
        }
        else {
            // no es la primero.
            // listado de subniveles.
            if (request.getParameter("nivel") != null) {

                lStrNombreobjeto = request.getParameter("nivel");
                request.getSession().setAttribute("NOMBREOBJETOLISTADO", lStrNombreobjeto);

            }
        }
        // Must come before the two calls below, because both reach the DTO through the
        // thread-local.
        aObjListadoDTO.set(obtenerListadoDTO(request, pStrTabla, lStrNombreobjeto));

        // Configuracion por defecto.
        cargaConfiguracionPorDefecto(pStrTabla, request);

        // Rellena el ListadoDTO con los parametros de la peticion.
        rellenaListadoDTO(request, pStrElegidas);

        // Obtenemos uno a uno los filtros.
        String lStrSqlfiltrousuario = aObjListadoDTO.get().getFiltrousuario();
        String lStrSqlfiltrofijo = aObjListadoDTO.get().getFiltrofijo();
        String lStrSqlfiltroacceso = aObjListadoDTO.get().getFiltroacceso();
        String lStrIdioma = aObjListadoDTO.get().getFiltroIdioma();
        String lStrSqlfiltroglobal = null;
        // The global combo becomes field='value' with quotes doubled; it is only built when both
        // the field name and the selected value are present.
        if (aObjListadoDTO.get().getCampobdfiltro() != null && aObjListadoDTO.get().getSelfiltroglobal() != null) {
            lStrSqlfiltroglobal = aObjListadoDTO.get().getCampobdfiltro() + "='" +
                                  aObjListadoDTO.get().getSelfiltroglobal().replace("'", "''") + "'";
        }

        String lStrSqlagrupar = aObjListadoDTO.get().getAgrupacion();
        String lStrSqlordenar = aObjListadoDTO.get().getOrden();

        // Starting with WHERE 1=1 lets every filter be appended with AND. The order is fixed,
        // language, global, user, access; e.g. fixed ACTIVO=1 plus language CODIDIOMA='es' gives
        // WHERE 1=1 AND ACTIVO=1 AND CODIDIOMA='es'.
        String lStrSqlfiltro = " WHERE 1=1 ";
        if (lStrSqlfiltrofijo != null) {
            lStrSqlfiltro += " AND ";
            lStrSqlfiltro += lStrSqlfiltrofijo;
        }

        if (lStrIdioma != null) {
            lStrSqlfiltro += " AND " + lStrIdioma;
        }

        if (lStrSqlfiltroglobal != null) {
            lStrSqlfiltro += " AND ";
            lStrSqlfiltro += lStrSqlfiltroglobal;
        }

        if (lStrSqlfiltrousuario != null) {
            lStrSqlfiltro += " AND ";
            lStrSqlfiltro += lStrSqlfiltrousuario;
        }

        if (lStrSqlfiltroacceso != null) {
            lStrSqlfiltro += " AND ";
            lStrSqlfiltro += lStrSqlfiltroacceso;
        }

        String lStrAgruparOrdenar = null;
        // agrupar x y orden x
        if (lStrSqlagrupar != null || lStrSqlordenar != null) {
            lStrAgruparOrdenar = " ORDER BY ";
        }
        if (lStrSqlagrupar != null) {
            lStrAgruparOrdenar += lStrSqlagrupar;
        }
        // ordenar x
        if (lStrSqlordenar != null) {
            if (lStrSqlagrupar != null) {
                lStrAgruparOrdenar += " , ";
                lStrAgruparOrdenar += lStrSqlordenar;
            }
            else {
                lStrAgruparOrdenar += lStrSqlordenar;
            }
        }

        String lStrCondicion = "";

        if (!lStrSqlfiltro.equals("")) {
            lStrCondicion += lStrSqlfiltro;
        }

        TCDelegate lObjAuxiliarListadoDelegate = new TCDelegate();

        // Obtenemos el numero de registros sin buscar las columnas a listar.
        lObjAuxiliarListadoDelegate.obtenerNumeroRegistrosActual(pStrTabla, lStrCondicion);

        // The page reads the current combo selections, grouping and user filter from these
        // attributes.
        request.setAttribute("selfiltro", aObjListadoDTO.get().getSelfiltro());
        request.setAttribute("selfiltroglobal", aObjListadoDTO.get().getSelfiltroglobal());
        request.setAttribute("grupo", aObjListadoDTO.get().getAgrupacion());
        request.setAttribute("filtroactual", aObjListadoDTO.get().getFiltrousuario());

        return lStrSQL;
    }

    /**
     * Delegates to TCDelegate for the rows to paint, passing table, columns, condition and column
     * metadata unchanged.
     */
    private HashMap obtieneDatos(String pStrTabla, String pStrColumnas, String pStrWhere,
            MetadatoDTO[] pObjMetadatos) throws Exception {
        TCDelegate lObjAuxiliarListadoDelegate = new TCDelegate();
        // Obtiene todos los datos para pintar el listado
        return lObjAuxiliarListadoDelegate.obtieneDatos(pStrTabla, pStrColumnas, pStrWhere, pObjMetadatos);
    }

    protected MetadatoDTO[] obtenerIntercambio(String pStrTabla) throws Exception {
        TCDelegate lObjAuxDel = new TCDelegate();
        
        // Uses the stored grouping and columns, so the thread-local must be set.
        // AuxiliarMVC.cambiosVisualizarAgrupacion adjusts the column list for the grouping before
        // metadata is fetched.
        String lStrAgrupar = aObjListadoDTO.get().getAgrupacion();
        String lStrElegidas = aObjListadoDTO.get().getColumnas();
        lStrElegidas = AuxiliarMVC.cambiosVisualizarAgrupacion(lStrAgrupar, lStrElegidas);
        
        return lObjAuxDel.obtenerIntercambio(pStrTabla, lStrElegidas, null);
    }

    protected MetadatoDTO[] obtenerIntercambio(String pStrTabla, String pStrElegidas) throws Exception {
        TCDelegate lObjAuxDel = new TCDelegate();
        
        // Same lookup with an explicit column list and no prefix.
        return lObjAuxDel.obtenerIntercambio(pStrTabla, pStrElegidas, null);
    }

    protected MetadatoDTO[] obtenerIntercambio(String pStrTabla, String pStrElegidas, String pStrPrefijo)
            throws Exception {
        TCDelegate lObjAuxDel = new TCDelegate();
        return lObjAuxDel.obtenerIntercambio(pStrTabla, pStrElegidas, pStrPrefijo);
    }

    private MetadatoDTO[] obtenerIntercambioLupa(String pStrTabla) throws Exception {
        TCDelegate lObjAuxDel = new TCDelegate();
        // The popup lookup asks for every column with the * list.
        return lObjAuxDel.obtenerIntercambio(pStrTabla, "*", null);
    }

    // Cargar orden
    public String obtieneOrdenar(String pStrOrdenar) {

        // A null parameter means the request did not mention sorting, so the stored order is
        // returned. An empty string clears it by storing null, and any other value is stored and
        // returned. For example, ordenar "" followed by a request without the parameter returns
        // null both times.
        if (pStrOrdenar == null) {
            pStrOrdenar = aObjListadoDTO.get().getOrden();
        }
        else {
            if (pStrOrdenar.equalsIgnoreCase("")) {
                pStrOrdenar = null;
            }
            aObjListadoDTO.get().setOrden(pStrOrdenar);
        }

        return pStrOrdenar;
    }

    // Obtener agrupacion
    public String obtieneAgrupar(String pStrAgrupar) {

        // Follows the same null, empty and stored rules as obtieneOrdenar, applied to grouping.
        if (pStrAgrupar == null) {
            pStrAgrupar = aObjListadoDTO.get().getAgrupacion();
        }
        else {
            if (pStrAgrupar.equalsIgnoreCase("")) {
                pStrAgrupar = null;
            }

            aObjListadoDTO.get().setAgrupacion(pStrAgrupar);
        }

        return pStrAgrupar;
    }

    // Obtener columnas
    public String obtieneColumnas(String pStrColumnas, String pStrElegidas) {

        // A null parameter keeps the stored columns and falls back to the defaults only when none
        // are stored. Unlike order and grouping, an empty string is stored as it is. The stored
        // value is always returned.
        if (pStrColumnas == null) {
            if (aObjListadoDTO.get().getColumnas() == null) {
                aObjListadoDTO.get().setColumnas(pStrElegidas);
            }
        }
        else {
            aObjListadoDTO.get().setColumnas(pStrColumnas);
        }

        pStrColumnas = aObjListadoDTO.get().getColumnas();
        return pStrColumnas;
    }

    // Obtener WHERE filtro humano
    public String obtieneWherefiltrohumano(String pStrWherefiltrohumano, String pStrQuitafiltro) {

        // A null parameter keeps the stored readable filter. A new value is stored even when
        // quitafiltro is present; the null returned then lets the caller clear it.
        if (pStrWherefiltrohumano == null) {
            pStrWherefiltrohumano = aObjListadoDTO.get().getFiltrohumano();
        }
        else {
            aObjListadoDTO.get().setFiltrohumano(pStrWherefiltrohumano);
        }

        // Si se quita el filtro se devuelve null.
        if (pStrQuitafiltro != null) {
            pStrWherefiltrohumano = null;
        }

        return pStrWherefiltrohumano;
    }

    // Obtener nombre del filtro
    public String obtieneNombrefiltro(String pStrNombrefiltro, String pStrQuitafiltro) {

        // Same store-then-clear rule as the readable filter, applied to the filter's name.
        if (pStrNombrefiltro == null) {
            pStrNombrefiltro = aObjListadoDTO.get().getNombrefiltro();
        }
        else {
            aObjListadoDTO.get().setNombrefiltro(pStrNombrefiltro);
        }

        // Si se quita el filtro se devuelve null.
        if (pStrQuitafiltro != null) {
            pStrNombrefiltro = null;
        }

        return pStrNombrefiltro;
    }

    // Obtener where filtro SQL
    public String obtieneWherefiltro(String pStrWherefiltro, String pStrQuitafiltro) throws Exception {

        // Same rule for the SQL text of the user filter, which obtieneSQL appends to the WHERE
        // clause as given.
        if (pStrWherefiltro == null) {
            pStrWherefiltro = aObjListadoDTO.get().getFiltrousuario();
        }
        else {
            aObjListadoDTO.get().setFiltrousuario(pStrWherefiltro);
        }

        if (pStrQuitafiltro != null) {
            pStrWherefiltro = null;
        }

        return pStrWherefiltro;
    }

    // Obtener filtro fijo. Si no llega uno se usa el guardado.
    public String obtieneWherefijo(String pStrWherefijo, String pStrIdioma, HttpServletRequest request)
            throws Exception {
        // Only a missing fixed filter falls back to the stored one; a new value is returned
        // without being stored here, and rellenaListadoDTO stores it.
        boolean lBolSinWhere = (pStrWherefijo == null);

        if (lBolSinWhere) {
            if (aObjListadoDTO.get().getFiltrofijo() != null) {
                if (pStrWherefijo == null) {
                    pStrWherefijo = aObjListadoDTO.get().getFiltrofijo();
                }
                else {
                    pStrWherefijo += " AND " + aObjListadoDTO.get().getFiltrofijo();
                }
            }
        }

        return pStrWherefijo;
    }

    // Obtener filtro de idioma.
    public String obtieneWhereIdioma(String pStrIdioma, String pStrInicio, HttpServletRequest request)
            throws Exception {
        String lStrIdioma = aObjListadoDTO.get().getFiltroIdioma();

        // At a listing start, idioma=si limits rows to the session language, as CODIDIOMA='es'
        // when IDIOMA is es; any other value gives a no-op 1 = 1.
        if (pStrInicio != null) {
            if (pStrIdioma != null && pStrIdioma.equalsIgnoreCase("si")) {
                // lo genero.
                lStrIdioma = " CODIDIOMA='" + getIdioma(request) + "' ";
            }
            else {
                lStrIdioma = " 1 = 1 ";
            }
        }
        else {
            // Later requests keep the stored condition. One is built only when none is stored and
            // idioma=si, and idioma=no always replaces it with 1=1.
            if (lStrIdioma == null) {
                if (pStrIdioma != null && pStrIdioma.equalsIgnoreCase("si")) {
                    // lo genero.
                    lStrIdioma = " CODIDIOMA='" + getIdioma(request) + "' ";
                }
            }
            if (pStrIdioma != null && pStrIdioma.equalsIgnoreCase("no")) {
                lStrIdioma = " 1=1 ";
            }

        }

        return lStrIdioma;
    }

    // Obtener el campo del filtro global.
    public String obtieneCampobdfiltro(String pStrCampobdfiltro) throws Exception {

        // A null argument returns the stored field name; a non-null one is stored and returned.
        if (pStrCampobdfiltro == null) {
            pStrCampobdfiltro = aObjListadoDTO.get().getCampobdfiltro();
        }
        else {
            aObjListadoDTO.get().setCampobdfiltro(pStrCampobdfiltro);
        }

        return pStrCampobdfiltro;
    }

    /**
     * Obtener el where global para jerarquias.
     */
    public String obtieneWhereglobal(String pStrWhereglobal, String pStrQuitafiltro) throws Exception {
        // A null global filter keeps the stored one; the caller passes quitafiltroglobal as the
        // second argument, so that parameter clears it.
        if (pStrWhereglobal == null) {
            pStrWhereglobal = aObjListadoDTO.get().getFiltroglobal();
        }
        else {
            aObjListadoDTO.get().setFiltroglobal(pStrWhereglobal);
        }

        if (pStrQuitafiltro != null) {
            pStrWhereglobal = null;
        }

        return pStrWhereglobal;
    }

    // Obtener filtro del combo
    public String obtieneSelfiltro(String pStrSelfiltro, String pStrQuitafiltro) {
        // Combo selection with the same keep, store and clear rules as the filters above.
        if (pStrSelfiltro == null) {
            pStrSelfiltro = aObjListadoDTO.get().getSelfiltro();
        }
        else {
            aObjListadoDTO.get().setSelfiltro(pStrSelfiltro);
        }

        if (pStrQuitafiltro != null) {
            pStrSelfiltro = null;
        }

        return pStrSelfiltro;
    }

    /**
     * Utilizarla para set y get para combo jerarquia grupo focal.
     * @param pStrSelfiltro
     * @param pStrQuitafiltro
     */
    public String obtieneSelfiltroglobal(String pStrSelfiltro, String pStrQuitafiltro) {
        // The global combo is cleared by quitafiltroglobal, not by quitafiltro.
        if (pStrSelfiltro == null) {
            pStrSelfiltro = aObjListadoDTO.get().getSelfiltroglobal();
        }
        else {
            aObjListadoDTO.get().setSelfiltroglobal(pStrSelfiltro);
        }

        if (pStrQuitafiltro != null) {
            pStrSelfiltro = null;
        }

        return pStrSelfiltro;
    }

    /**
     *  Prepara el forward y el mensaje de error según el código de la excepción
     * @param pObjError excepción
     */
    protected void lanzarError(ApplicationCoreException pObjError, HttpServletRequest pObjRequest) {
        // Starts from the generic error forward and switches to the popup one when the request or
        // the action is a popup.
        aStrForward = "error";
        /* Las páginas popup tienen su propio forward de error */
        if (pObjRequest.getParameter("popup") != null || this.esPopup) {
            aStrForward = "errorpopup";
        }

        int lIntCodigo = pObjError.getCodigo();

        if (aStrForward != null && aStrForward.contains("popup")) {
            aStrForward = "errorpopup";
        }

        // Each known code puts a message key under pStrDescError. Missing or blocked operators go
        // straight to the login JSP, and concurrency errors get their own forward pair. Unknown
        // codes go first to lanzarErrorLocal.
        switch (lIntCodigo) {
        case ApplicationCoreException.ERROR_ACCESO_DATOS:
        {
            pObjRequest.setAttribute("pStrDescError", "error.BD");
        }
            break;
        case ApplicationCoreException.SINSESION:
        {
            /*Fuerzo a que no haya que sacar popup.*/
            aStrForward = "error";
            pObjRequest.setAttribute("pStrDescError", "error.sinsesion");
        }
            break;
        case ApplicationCoreException.SINPERMISO:
        {
            pObjRequest.setAttribute("pStrDescError", "error.sinpermiso");
        }
            break;
        case ApplicationCoreException.REFERENCIAYAEXISTE:
        {
            pObjRequest.setAttribute("pStrDescError", "error.lareferenciayaexiste");
        }
            break;
        case ApplicationCoreException.NOEXISTEUSUARIOLDAP:
        {
            pObjRequest.setAttribute("pStrDescError", "error.noexisteusuarioldap");
        }
            break;
        case ApplicationCoreException.MAXFILESIZE:
        {
            pObjRequest.setAttribute("pStrDescError", "error.maxfilesize");
        }
            break;
        case ApplicationCoreException.ERROR_SIN_USUARIO_ASIGNADO:
        {
            // A path is used here instead of a forward name, so this error always shows the login
            // page, even from a popup.
            aStrForward = "/jsp/login.jsp";
            pObjRequest.setAttribute("pStrDescError", "error.sinoperador");
        }
            break;
        case ApplicationCoreException.ERROR_USUARIO_ASIGNADO:
        {
            pObjRequest.setAttribute("pStrDescError", "rol.eliminar.asignado");
        }
            break;
        case ApplicationCoreException.ERROR_USUARIO_BLOQUEADO:
        {
            aStrForward = "/jsp/login.jsp";
            pObjRequest.setAttribute("pStrDescError", "error.operadorBloqueado");
        }
            break;
        case ApplicationCoreException.EXISTE_USUARIO_BD:
        {
            aStrForward = "error";
            pObjRequest.setAttribute("pStrDescError", "error.copiaoperador.existe");
        }
            break;
        case ApplicationCoreException.NO_EXISTE_USUARIO_LDAP:
        {
            pObjRequest.setAttribute("pStrDescError", "error.copiaoperador.noexisteLDAP");
        }
            break;
        case ApplicationCoreException.ERROR_RESTRICCION_INTEGRIDAD:
        {
            pObjRequest.setAttribute("pStrDescError", "error.restriccion.integridad");
        }
            break;
        case ApplicationCoreException.ERROR_DOCUMENTOS_ASOCIADOS:
        {
            pObjRequest.setAttribute("pStrDescError", "error.ERROR_DOCUMENTOS_ASOCIADOS");
        }
            break;
        case ApplicationCoreException.ERROR_CONCURRENCIA:
        {
            // Concurrency errors repeat the popup choice with their own forward names.
            aStrForward = "errorconcurrencia";
            if (pObjRequest.getParameter("popup") != null || this.esPopup) {
                aStrForward = "errorconcurrenciapopup";
            }
            if (aStrForward != null && aStrForward.contains("popup")) {
                aStrForward = "errorconcurrenciapopup";
            }
            pObjRequest.setAttribute("pStrDescError", "error.concurrencia");
        }
            break;
        default:
        {
            // The generic message is set only when the subclass hook reports it did not handle the
            // code.
            if (!this.lanzarErrorLocal(pObjError, pObjRequest)) {
                pObjRequest.setAttribute("pStrDescError", "error.desconocido");
            }
        }
        }
    }

    /**
     *  Lanza excepciones propias de cada uno de los datos
     * @param pObjError excepción
     * @param pObjRequest request
     * @return <code>true</code> si se ha completado correctamente, <code>false<code> en caso contrario
     */
    public boolean lanzarErrorLocal(ApplicationCoreException pObjError, HttpServletRequest pObjRequest) {
        // The base hook handles no code, so without an override every unknown code shows
        // error.desconocido.
        return false;
    }

    // Funciones de apoyo para todas las acciones.
    protected String getOperador(HttpServletRequest pObjRequest) throws Exception {
        // Returns the USR session attribute, or an empty string when it is absent, so callers
        // never receive null from this method.
        String lStrIdOperador = "";
        if (pObjRequest.getSession() != null) {
            if (pObjRequest.getSession().getAttribute("USR") != null) {
                lStrIdOperador = (String) pObjRequest.getSession().getAttribute("USR");
            }
            else {
                lStrIdOperador = "";
            }
        }
        else {
            lStrIdOperador = "";
        }
        return lStrIdOperador;
    }

    protected String getAplicacion(HttpServletRequest pObjRequest) throws ApplicationCoreException {
        // Application id from the IDAPLICACION session attribute, or null when it is absent.
        return (String) pObjRequest.getSession().getAttribute("IDAPLICACION");
    }

    protected String getIdioma(HttpServletRequest pObjRequest) throws ApplicationCoreException {

        // Session language from the IDIOMA attribute; obtieneWhereIdioma places it inside a SQL
        // literal.
        return (String) pObjRequest.getSession().getAttribute("IDIOMA");
    }


    protected String getUsuarioGeneral() throws ApplicationCoreException {
        // The property file is read again on each call; a missing key returns null.
        Properties lObjProperties = Auxiliar.cargarFicheroPropiedades("aplicacion.properties");
        return (String) lObjProperties.get("id.tipoDeVinculoUSUARIOGENERAL");
    }

    protected String getVinculoCliente() throws ApplicationCoreException {
        // Same lookup as getUsuarioGeneral, for the client link key.
        Properties lObjProperties = Auxiliar.cargarFicheroPropiedades("aplicacion.properties");
        return (String) lObjProperties.get("id.tipoDeVinculoCLIENTE");
    }


    /**
     * Método que recupera la descripción de las lupas para luego pintarla
     * @exception Exception En caso de error
     */
    public ActionForward buscarDescripcionAJAX(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // Every XML answer goes through the /xmlshow forward with the text in the strInput
        // attribute.
        aStrForward = "/xmlshow";

        String lStrDesc = "";
        try {
            // La SQL de la lupa está en consultasTC.properties; el cliente da su nombre y los valores de sus ?
            final String lStrSQL = Auxiliar.cargarFicheroPropiedades("consultasTC.properties")
                    .getProperty("lupa." + request.getParameter("lupa"));
            // numColumnas must be an integer; a missing or bad value throws, is caught below, and
            // the answer stays empty.
            final int lIntNumColumnas = Integer.valueOf(request.getParameter("numColumnas"));

            TCDelegate lObjDeleg = new TCDelegate();
            lStrDesc = lObjDeleg.obtieneDescripcion(lStrSQL, lIntNumColumnas, request.getParameterValues("valor"));
        } catch (Throwable e) {
            // Any failure is printed and swallowed, so the client receives an empty description
            // rather than an error page.
            e.printStackTrace();
        }

        // The XML content type is set before forwarding, whether or not the lookup succeeded.
        response.setContentType("text/xml");
        request.setAttribute("strInput", lStrDesc);
        return new ActionForward(aStrForward);
    }

    public ActionForward compruebaNombreFiltro(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        aStrForward = "/xmlshow";
        String lStrDesc = "";
        try {
            final String lStrNombre = request.getParameter("nombre");

            final String lStrUsuario = getOperador(request);
            final String lStrIdApli = getAplicacion(request);
            // The table comes from this thread's DTO; if any step throws, the answer becomes
            // EXCEPTION, otherwise it is the empty string.
            String lStrTabla = aObjListadoDTO.get().getTabla();
        } catch (Throwable e) {
            e.printStackTrace();
            lStrDesc = "EXCEPTION";
        }

        response.setContentType("text/xml");
        request.setAttribute("strInput", lStrDesc);
        return new ActionForward(aStrForward);
    }

    public ActionForward comboDependiente(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        {
            aStrForward = "/xmlshow";
            String lStrXML = "";
            try {
                // La SQL del combo está en consultasTC.properties; el cliente da su nombre y los valores de sus ?
                final String lStrSQL = Auxiliar.cargarFicheroPropiedades("consultasTC.properties")
                        .getProperty("combo." + request.getParameter("combo"));
                TCDelegate lObjDeleg = new TCDelegate();
                // Values for the SQL placeholders come from every valor parameter, in request
                // order.
                lStrXML = lObjDeleg.obtieneComboDependiente(lStrSQL, request.getParameterValues("valor"));

            } catch (Throwable e) {
                e.printStackTrace();
                // A failure answers with the EXCEPTION marker instead of the XML list.
                lStrXML = "EXCEPTION";
            }

            response.setContentType("text/xml");
            request.setAttribute("strInput", lStrXML);
            return new ActionForward(aStrForward);
        }
    }

    /**
     * Funcion que pone al atributo pStrUrlLista el valor correspondiente a cada entidad.
     * @param pObjRequest Parametro HttpServletRequest
     */
    private void setVolverListadoUrl(HttpServletRequest pObjRequest) {
        HttpSession lObjSession = pObjRequest.getSession();
        String lStrActionActual = (String) lObjSession.getAttribute("ACTION");
        // Builds the list URL from the ACTION session attribute; if ACTION is absent, string
        // joining gives null.do?metodo=obtenerListado.
        String lStrUrl = lStrActionActual + ".do?metodo=obtenerListado";
        pObjRequest.setAttribute("pStrUrlLista", lStrUrl);
    }
}
