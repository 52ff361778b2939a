package es.ixveren.dao;

import es.ixveren.dto.Producto;
import es.ixveren.dto.ProductoPk;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.ProductoDaoException;

import java.util.List;

/**
 * Dao Layer for the Producto table(s).
 * This class encapsulates all the basic data retrieval methods.
 */
public interface ProductoDao
{
   /** 
    * Inserts a new row in the PRODUCTO table.
    */
   public abstract ProductoPk insert(Producto dto) throws ProductoDaoException;

   /** 
    * Inserts a new row in the PRODUCTO table con un código fijo.
    */
   public abstract ProductoPk insert(Producto productoDto, String codigoFijo) throws ProductoDaoException;

   /** 
    * Updates a single row in the PRODUCTO table.
    */
   public abstract void update(ProductoPk pk, Producto dto) throws ProductoDaoException, ApplicationException;

   /** 
    * Deletes a single row in the PRODUCTO table.
    */
   public abstract void delete(String CODIGO) throws ProductoDaoException;

   /** 
    * Returns the row from the PRODUCTO table that matches the primary key.
    */
   public abstract Producto findByPrimaryKey(String cODIGO) throws ProductoDaoException;

   public abstract Producto findByCodigoEAN(String codigoEan)
			throws ProductoDaoException;
   
   /** 
    * Returns all rows from the PRODUCTO table
    */
   public abstract List<Producto> findAll() throws ProductoDaoException;

   /** 
    * Returns all rows from the PRODUCTO table that match the criteria
    */
   public abstract List<Producto> findWhereCodigoEquals(String CODIGO) throws ProductoDaoException;

   /** 
    * Returns all rows from the PRODUCTO table that match the criteria
    */
   public abstract List<Producto> findWhereDescripcionEquals(String DESCRIPCION) throws ProductoDaoException;

   /**
    * Method 'ProductoDao.findByDynamicWhere'
    * 
    * @param sql
    * @return List<Producto>
    */
   public abstract List<Producto> findByDynamicWhere(String sql) throws ProductoDaoException;
   
	public abstract Producto findByPrimaryKey(ProductoPk pk)
			throws ProductoDaoException;
	
	/**
	 * Method 'ProductoDao.findByDynamicSelect'
	 * 
	 * @param sql
	 * @return List<Producto>
	 */
	public abstract List<Producto> findByDynamicSelect(String sql) throws ProductoDaoException;
	
	public String obtenerUltimoElementoInsertado() throws ProductoDaoException;

}
