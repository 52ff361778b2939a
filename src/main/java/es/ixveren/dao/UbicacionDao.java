package es.ixveren.dao;

import es.ixveren.dto.Ubicacion;
import es.ixveren.dto.UbicacionPk;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.UbicacionDaoException;

import java.util.List;

/**
 * Dao Layer for the Ubicacion table(s).
 * This class encapsulates all the basic data retrieval methods.
 */
public interface UbicacionDao
{
   /** 
    * Inserts a new row in the UBICACION table.
    */
   public abstract UbicacionPk insert(Ubicacion dto) throws UbicacionDaoException;

   /** 
    * Updates a single row in the UBICACION table.
    */
   public abstract void update(UbicacionPk pk, Ubicacion dto) throws UbicacionDaoException, ApplicationException;

   /** 
    * Deletes a single row in the UBICACION table.
    */
   public abstract void delete(String CODIGO) throws UbicacionDaoException;

   /** 
    * Returns the row from the UBICACION table that matches the primary key.
    */
   public abstract Ubicacion findByPrimaryKey(String cODIGO) throws UbicacionDaoException;

   public abstract Ubicacion findByCodigoEAN(String codigoEan)
			throws UbicacionDaoException;
   
   /** 
    * Returns all rows from the UBICACION table
    */
   public abstract List<Ubicacion> findAll() throws UbicacionDaoException;

   /** 
    * Returns all rows from the UBICACION table that match the criteria
    */
   public abstract List<Ubicacion> findWhereCodigoEquals(String CODIGO) throws UbicacionDaoException;

   /** 
    * Returns all rows from the UBICACION table that match the criteria
    */
   public abstract List<Ubicacion> findWhereDescripcionEquals(String DESCRIPCION) throws UbicacionDaoException;

   /**
    * Method 'UbicacionDao.findByDynamicWhere'
    * 
    * @param sql
    * @return List<Ubicacion>
    */
   public abstract List<Ubicacion> findByDynamicWhere(String sql) throws UbicacionDaoException;
   
	public abstract Ubicacion findByPrimaryKey(UbicacionPk pk)
			throws UbicacionDaoException;
	
	/**
	 * Method 'UbicacionDao.findByDynamicSelect'
	 * 
	 * @param sql
	 * @return List<Ubicacion>
	 */
	public abstract List<Ubicacion> findByDynamicSelect(String sql) throws UbicacionDaoException;
	
	public String obtenerUltimoElementoInsertado() throws UbicacionDaoException;

}
