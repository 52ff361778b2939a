package es.ixveren.dao;

import es.ixveren.dto.ProductoUbicacion;
import es.ixveren.dto.ProductoUbicacionPk;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.ProductoUbicacionDaoException;

import java.util.List;

/**
 * Dao Layer for the ProductoUbicacion table(s).
 * This class encapsulates all the basic data retrieval methods.
 */
public interface ProductoUbicacionDao
{
   /** 
    * Inserts a new row in the ProductoUbicacion table.
    */
   public abstract ProductoUbicacionPk insert(ProductoUbicacion dto) throws ProductoUbicacionDaoException;

   /** 
    * Inserts a new row in the ProductoUbicacion table con un código fijo.
    */
   public abstract ProductoUbicacionPk insert(ProductoUbicacion productoUbicacionDto, String codigoFijo) throws ProductoUbicacionDaoException;

   public abstract ProductoUbicacionPk insertUbicacion(ProductoUbicacion productoUbicacionDto) throws ProductoUbicacionDaoException;
   
   /** 
    * Updates a single row in the ProductoUbicacion table.
    */
   public abstract void update(ProductoUbicacionPk pk, ProductoUbicacion dto) throws ProductoUbicacionDaoException, ApplicationException;

   /** 
    * Deletes a single row in the ProductoUbicacion table.
    */
   public abstract void delete(String CODIGO) throws ProductoUbicacionDaoException;

   /** 
    * Returns the row from the ProductoUbicacion table that matches the primary key.
    */
   public abstract ProductoUbicacion findByPrimaryKey(String cODIGO) throws ProductoUbicacionDaoException;

   public abstract ProductoUbicacion findByCodigoEAN(String codigoEan)
			throws ProductoUbicacionDaoException;
   
   /** 
    * Returns all rows from the ProductoUbicacion table
    */
   public abstract List<ProductoUbicacion> findAll() throws ProductoUbicacionDaoException;

   /** 
    * Returns all rows from the ProductoUbicacion table that match the criteria
    */
   public abstract List<ProductoUbicacion> findWhereCodigoEquals(String CODIGO) throws ProductoUbicacionDaoException;

   /** 
    * Returns all rows from the ProductoUbicacion table that match the criteria
    */
   public abstract List<ProductoUbicacion> findWhereDescripcionEquals(String DESCRIPCION) throws ProductoUbicacionDaoException;

   /**
    * Method 'ProductoUbicacionDao.findByDynamicWhere'
    * 
    * @param sql
    * @return List<ProductoUbicacion>
    */
   public abstract List<ProductoUbicacion> findByDynamicWhere(String sql) throws ProductoUbicacionDaoException;
   
	public abstract ProductoUbicacion findByPrimaryKey(ProductoUbicacionPk pk)
			throws ProductoUbicacionDaoException;
	
	/**
	 * Method 'ProductoUbicacionDao.findByDynamicSelect'
	 * 
	 * @param sql
	 * @return List<ProductoUbicacion>
	 */
	public abstract List<ProductoUbicacion> findByDynamicSelect(String sql) throws ProductoUbicacionDaoException;

}
