package es.ixveren.dao;

import es.ixveren.exceptions.ApplicationCoreException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public interface GenericJDBCDao {
    
    /**
     * Establece el DataSource a utilizar para obtener las conexiones
     */
    void setDataSource(DataSource dataSource);
    
    /**
     * Obtiene una conexion a BBDD a traves del DataSource configurado
     */
    Connection getConexion() throws SQLException;
    
    /**
     * Contabiliza la consulta sql introducida
     */
    int countSQL(String sql) throws ApplicationCoreException;
    
    
    /**
     * Obtiene un identificador de la tabla correspondiente
     */
    long obtenerId(String tabla, String campo, String where) throws ApplicationCoreException;
    
    
    /**
     * Contabiliza la consulta sql introducida
     */
    int countSQL(String pStrSQL, Object[] lObjParametros) throws ApplicationCoreException;
    
    
    /**
     * Realiza un update o un insert en el sql introducido
     */
    int updateSQL(String sql) throws ApplicationCoreException;


	/**
	 * Crea un registro en la secuencia indicada y obtiene el último valor registrado en esa secuencia
	 * @param secuencia
	 * @return el último valor de la secuencia
	 * @throws ApplicationCoreException
	 */
	Long obtenerIdSecuencial(String secuencia) throws ApplicationCoreException;
	
	/**
	 * Crea un registro en la secuencia indicada y obtiene el último valor registrado en esa secuencia para un año
	 * @param secuencia
	 * @param anyo
	 * @return el último valor de la secuencia
	 * @throws ApplicationCoreException
	 */
	Long obtenerIdSecuencialAnyo(String secuencia, int anyo) throws ApplicationCoreException;
	
	/**
	 * Crea un registro en la secuencia indicada y obtiene el último valor registrado en esa secuencia para un subpuerto y año
	 * @param secuencia
	 * @param codSubpuerto
	 * @param anyo
	 * @return el último valor de la secuencia
	 * @throws ApplicationCoreException
	 */
	Long obtenerIdSecuencialSubpuertoAnyo(String secuencia, String codSubpuerto, int anyo) throws ApplicationCoreException;
}
