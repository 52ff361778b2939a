package es.ixveren.dao;

import es.ixveren.dto.Movimientos;
import es.ixveren.dto.MovimientosPk;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.MovimientosDaoException;

import java.util.List;

/**
 * Dao Layer for the Movimientos table(s).
 * This class encapsulates all the basic data retrieval methods.
 */
public interface MovimientosDao
{
   /** 
    * Inserts a new row in the MOVIMIENTOS table.
    */
   public abstract MovimientosPk insert(Movimientos dto) throws MovimientosDaoException;
   
   /** 
    * Updates a single row in the MOVIMIENTOS table.
    */
   public abstract void update(MovimientosPk pk, Movimientos dto) throws MovimientosDaoException, ApplicationException;

   /** 
    * Deletes a single row in the MOVIMIENTOS table.
    */
   public abstract void delete(String UBICACION, String PRODUCTO) throws MovimientosDaoException;

   /** 
    * Returns the row from the MOVIMIENTOS table that matches the primary key.
    */
   public abstract Movimientos findByPrimaryKey(String uBICACION_ORIGEN, String uBICACION_DESTINO, String pRODUCTO, String fECHA) throws MovimientosDaoException;

   /** 
    * Returns all rows from the MOVIMIENTOS table
    */
   public abstract List<Movimientos> findAll() throws MovimientosDaoException;

   /** 
    * Returns all rows from the MOVIMIENTOS table that match the criteria
    */
   public abstract List<Movimientos> findWhereUbiOrigenEquals(String UBICACION_ORIGEN) throws MovimientosDaoException;

   /** 
    * Returns all rows from the MOVIMIENTOS table that match the criteria
    */
   public abstract List<Movimientos> findWhereUbiDestinoEquals(String UBICACION_DESTINO) throws MovimientosDaoException;

   /** 
    * Returns all rows from the MOVIMIENTOS table that match the criteria
    */
   public abstract List<Movimientos> findWhereCodProductoEquals(String PRODUCTO) throws MovimientosDaoException;

   /**
    * Method 'MovimientosDao.findByDynamicWhere'
    * 
    * @param sql
    * @return List<Movimientos>
    */
   public abstract List<Movimientos> findByDynamicWhere(String sql) throws MovimientosDaoException;
   
	public abstract Movimientos findByPrimaryKey(MovimientosPk pk)
			throws MovimientosDaoException;
	
	/**
	 * Method 'MovimientosDao.findByDynamicSelect'
	 * 
	 * @param sql
	 * @return List<Movimientos>
	 */
	public abstract List<Movimientos> findByDynamicSelect(String sql) throws MovimientosDaoException;

}
