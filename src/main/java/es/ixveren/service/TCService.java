package es.ixveren.service;

import es.ixveren.dto.MetadatoDTO;
import es.ixveren.exceptions.ApplicationCoreException;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callers reach the implementation through ServiceLocatorCore.getTcService(), which holds one
 * instance for the whole application.
 */
public interface TCService {
	
	/**
	 * This overload is unrelated to obtenerHashMap(ResultSetMetaData) and only shares its name.
	 */
	public HashMap obtenerHashMap(String pStrElegidas,String pStrTabla,String pStrWhere,String pStrCondicion,int pIntCursor, int pIntNumRegistros ) throws ApplicationCoreException;
	
	/**
	 * Recibe como parámetros el nombre de un campo y el nombre de otro campo (campo_dato y campo_descripcion) de la
	 * tabla tm_campos.
	 */
	public MetadatoDTO[] obtenerIntercambio (String pStrTabla, String pStrElegidas, String pStrPrefijo) throws ApplicationCoreException;
	
	/**
	 * Obtiene el orden de los campos
	 */
	public HashMap obtenerHashOrden (String pStrTabla) throws ApplicationCoreException;
	
	/**
	 * Obtiene el ArrayList con cada representacion de los campos
	 */
	public ArrayList obtenerVisiblesNoVisibles (String pStrTabla, String pStrVisibles) throws ApplicationCoreException;
	
	/**
	 * Returns int, while calcularNumeroRegistros returns long for the same table argument, so a
	 * large count may not fit here.
	 */
	public int obtenerNumeroRegistros (String pStrTabla) throws ApplicationCoreException;
	
	public int obtenerNumeroRegistrosActual (String pStrTabla, String pStrValores) throws ApplicationCoreException;
	
	/**
	 * Obtiene los datos del registro de la tabla identificado por el campo y el valor clave
	 */
	public HashMap obtieneDatos (String pStrTabla, String pStrColumnas, String pStrWhere, MetadatoDTO[] pObjColumnas) throws ApplicationCoreException;
	
	/**
	 * Obtiene el numero de registros de la tabla
	 * @param pStrTabla
	 * 		{@link String}. Tabla donde se harán las consultas
	 * @return
	 * 		{@link Long}. Valor con el numero de registros contabilizados
	 * @throws ApplicationCoreException
	 */
	public long calcularNumeroRegistros (String pStrTabla) throws ApplicationCoreException;
	
	/**
	 * Rellena el Vector con los registros de paginación correspondientes a las variables de entrada
	 * @param pLonTotal
	 * 		{@link Long}. Número de registros de la vista {@link String} 
	 * @param pIntNumRegistros
	 * 		{@link Integer}. Numero de registros por pagina
	 * @param pIntCursor
	 * 		{@link Integer}. Registros que quedan antes de la pagina
	 * @return
	 * 		{@link ArrayList}
	 * @throws Exception
	 */
	public ArrayList hacerPaginacion (long pLonTotal, int pIntNumRegistros, int pIntCursor) throws Exception;
	
	/**
	 * Obtenemos el vector de paginación según los parámetros pasados
	 * @param pStrTabla
	 * @param pStrWhere
	 * @param pIntCursor
	 * @param pIntNumRegistros
	 * @return
	 * @throws Exception
	 */
	public ArrayList obtenerVectorPaginacion (String pStrTabla, String pStrWhere, int pIntCursor, int pIntNumRegistros) throws Exception;
	
	/**
	 * Obtiene un hashmap con los metadatos del resultado
	 * @param pObjMetaData
	 * 		{@link ResultSetMetaData}.El objeto ResultSetMetaData que obtenemos al hacer una consulta con statement y no con hibernate
	 * @return
	 * 		Hashmap con los metadatos de la consulta
	 * @throws ApplicationCoreException
	 */
	public HashMap obtenerHashMap(ResultSetMetaData pObjMetaData) throws ApplicationCoreException;
	
	
	/**
	 * Declared to throw Throwable, so callers must catch Throwable, which includes Errors as well
	 * as checked exceptions.
	 */
	public String obtieneDescripcion (String pStrSQL, int pIntNumColumnas, String[] pObjValores) throws Throwable;
	
	/**
	 * Also throws Throwable, so callers need the same broad catch.
	 */
	public String obtieneComboDependiente (String pStrCadena, String[] pObjValores) throws Throwable;
	
	
	
}
