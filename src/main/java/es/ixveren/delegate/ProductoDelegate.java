/*
 * Serves product records through a listing that runs a caller-built query on its own connection
 * and maps named columns into Producto objects, and through single-product operations forwarded to
 * the DAO from ProductoDaoFactory.create(). Products are looked up by internal code or by EAN
 * code. With no fields of its own, the delegate obtains a connection or DAO afresh on every call.
 * Listing failures become ApplicationException; DAO exceptions propagate to the caller.
 */
package es.ixveren.delegate;

import es.ixveren.dto.Producto;
import es.ixveren.dtov.ProductoDTOV;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.ProductoDaoException;
import es.ixveren.factoria.ProductoDaoFactory;
import es.ixveren.jdbc.ResourceManager;
import es.ixveren.utility.ConexionBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

//=====================================================================
// Delegate
//=====================================================================
public class ProductoDelegate {
  public ProductoDelegate() throws Exception
  {
  }
 
	/**
	 * The query runs as given, unparameterised, and must return CODIGO, DESCRIPCION, LOTE,
	 * CANTIDAD, CODIGOEAN, CODIGO_COMPRAS and UNIDADES; no rows gives an empty list.
	 */
	public List<Producto> obtenerListado(String pStrSql) throws ApplicationException {

		List<Producto> listaProductos = new ArrayList<Producto>();
		Connection con = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			con = ConexionBD.obtieneConexion();
			System.out.println("Conectado correctamente");

			statement = con.prepareStatement(pStrSql);

			rs = statement.executeQuery();

			while (rs.next()) {
				Producto pu = new Producto();
				pu.setCodigo(rs.getString("CODIGO"));
				pu.setDescripcion(rs.getString("DESCRIPCION"));
				pu.setLote(rs.getString("LOTE"));
				// Integer.valueOf on the text throws NumberFormatException for a null or
				// non-numeric quantity, for example "3.5", and the catch below then turns the
				// whole listing into an ApplicationException.
				pu.setCantidad(Integer.valueOf(rs.getString("CANTIDAD")));
				pu.setCodigoean(rs.getString("CODIGOEAN"));
				pu.setCodigoCompras(rs.getString("CODIGO_COMPRAS"));
				pu.setUnidades(rs.getString("UNIDADES"));

				listaProductos.add(pu);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The wrapped error carries the original exception text plus this class's and method's
			// names for the caller.
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.toString(), this.getClass().getSimpleName(), "obtenerListado");
		} finally {
			// Runs on success and failure alike, releasing the result set, statement and
			// connection in that order.
			ResourceManager.close(rs);
			ResourceManager.close(statement);
			ResourceManager.close(con);
		}

		return listaProductos;
	}

  //Devuelve el objeto con los datos "humanos" o con etiquetas.
	public ProductoDTOV getRegistroV(String pStrCodigo) throws ApplicationException, ProductoDaoException
	{
		// The cast holds only if the DAO's result for this code is a ProductoDTOV.
		return (ProductoDTOV)ProductoDaoFactory.create().findByPrimaryKey(pStrCodigo);
	}

	public void insert(Producto pObjProducto) throws ApplicationException, ProductoDaoException
	{
		ProductoDaoFactory.create().insert(pObjProducto);
	}
	
	/**
	 * This overload also hands a location code to the DAO together with the product.
	 */
	public void insert(Producto pObjProducto, String pStrUbicacion) throws ApplicationException, ProductoDaoException
	{
		ProductoDaoFactory.create().insert(pObjProducto, pStrUbicacion);
	}

	public void update(Producto pObjProducto) throws ApplicationException, ProductoDaoException
	{
		// The update key comes from the product itself through createPk, so it names the row to
		// change.
		ProductoDaoFactory.create().update(pObjProducto.createPk(),pObjProducto);
	}

  //Devuelve el objeto con los datos "humanos" o sin etiquetas.
	public Producto getRegistro(String pStrCodigo) throws ApplicationException, ProductoDaoException
	{
		return ProductoDaoFactory.create().findByPrimaryKey(pStrCodigo);
	}

	public Producto getRegistroPorCodigoEAN(String pStrCodigoEan) throws ApplicationException, ProductoDaoException
	{
		// Looks the product up by its EAN code rather than its internal code.
		return ProductoDaoFactory.create().findByCodigoEAN(pStrCodigoEan);
	}

	public void delete(String pStrCodigo) throws ApplicationException, ProductoDaoException
	{
		ProductoDaoFactory.create().delete(pStrCodigo);
	}
	
	/**
	 * Returns the DAO's result as is.
	 */
	public String obtenerUltimoElementoInsertado() throws ApplicationException, ProductoDaoException {
		return ProductoDaoFactory.create().obtenerUltimoElementoInsertado();
	}

}
