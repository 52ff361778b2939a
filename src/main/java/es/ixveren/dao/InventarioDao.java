package es.ixveren.dao;

import es.ixveren.dto.Inventario;
import es.ixveren.dto.InventarioPk;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.InventarioDaoException;

import java.util.List;

/**
 * Dao Layer for the Inventario table(s).
 * This class encapsulates all the basic data retrieval methods.
 */
public interface InventarioDao
{
   /** 
    * Inserts a new row in the INVENTARIO table.
    */
   public abstract InventarioPk insert(Inventario dto) throws InventarioDaoException;
   
   /** 
    * Updates a single row in the INVENTARIO table.
    */
   public abstract void update(InventarioPk pk, Inventario dto) throws InventarioDaoException, ApplicationException;

   public void incrementarInventario(InventarioPk pk, Inventario dto) throws InventarioDaoException, ApplicationException;
   
   public void incrementarInventario(InventarioPk pk, Inventario dto, String codUbicacionOrigen) throws InventarioDaoException, ApplicationException;

   
   public void decrementarInventario(InventarioPk pk, Inventario dto) throws InventarioDaoException, ApplicationException;

   
   public void decrementarInventario(InventarioPk pk, Inventario dto, String codUbicacionDestino) throws InventarioDaoException, ApplicationException;

   /** 
    * Deletes a single row in the INVENTARIO table.
    */
   public abstract void delete(String UBICACION, String PRODUCTO) throws InventarioDaoException;

   /** 
    * Returns the row from the INVENTARIO table that matches the primary key.
    */
   public abstract Inventario findByPrimaryKey(String uBICACION, String pRODUCTO) throws InventarioDaoException;

   public abstract Inventario findByCodigosEAN(String codigoEanUbicacion, String codigoEanProducto)
			throws InventarioDaoException;
   
   /** 
    * Returns all rows from the INVENTARIO table
    */
   public abstract List<Inventario> findAll() throws InventarioDaoException;

   /** 
    * Returns all rows from the INVENTARIO table that match the criteria
    */
   public abstract List<Inventario> findWhereCodUbicacionEquals(String UBICACION) throws InventarioDaoException;

   public abstract List<Inventario> findWhereCodEanProductoEquals(String codigoEanProducto)
			throws InventarioDaoException;
   /** 
    * Returns all rows from the INVENTARIO table that match the criteria
    */
   public abstract List<Inventario> findWhereCodEanUbicacionEquals(String codigoEanUbicacion)
			throws InventarioDaoException;

   /** 
    * Returns all rows from the INVENTARIO table that match the criteria
    */
   public abstract List<Inventario> findWhereCodProductoEquals(String pRODUCTO) throws InventarioDaoException;

   /**
    * Method 'InventarioDao.findByDynamicWhere'
    * 
    * @param sql
    * @return List<Inventario>
    */
   public abstract List<Inventario> findByDynamicWhere(String sql) throws InventarioDaoException;
   
	public abstract Inventario findByPrimaryKey(InventarioPk pk)
			throws InventarioDaoException;
	
	/**
	 * Method 'InventarioDao.findByDynamicSelect'
	 * 
	 * @param sql
	 * @return List<Inventario>
	 */
	public abstract List<Inventario> findByDynamicSelect(String sql) throws InventarioDaoException;

}
