/*
 * Exposes inventory records to callers in two ways: a listing that runs a caller-built query on
 * its own connection and maps named columns into Inventario objects, and keyed reads and writes
 * that are forwarded to the DAO returned by InventarioDaoFactory.create(). The delegate keeps no
 * fields, so each call stands alone and obtains its DAO or connection afresh. Listing failures are
 * wrapped as ApplicationException with the data-access error code, while DAO calls let
 * InventarioDaoException pass through to the caller.
 */
package es.ixveren.delegate;

import es.ixveren.dto.Inventario;
import es.ixveren.dtov.InventarioDTOV;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.InventarioDaoException;
import es.ixveren.factoria.InventarioDaoFactory;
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
public class InventarioDelegate {
  /**
   * The body is empty, but the throws clause still forces callers to handle Exception.
   */
  public InventarioDelegate() throws Exception
  {
  }
 
	/**
	 * The query text is executed exactly as given with no bound parameters, so it must select
	 * columns named COD_UBICACION, DESC_COD_UBICACION, COD_PRODUCTO, DESC_COD_PRODUCTO and
	 * CANTIDAD; a query with no matching rows yields an empty list.
	 */
	public List<Inventario> obtenerListado(String pStrSql) throws ApplicationException {

		List<Inventario> listaProductos = new ArrayList<Inventario>();
		Connection con = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			// The connection comes from ConexionBD rather than the DAO's source and belongs to
			// this call alone, which is why the finally block closes it.
			con = ConexionBD.obtieneConexion();
			System.out.println("Conectado correctamente");

			statement = con.prepareStatement(pStrSql);

			rs = statement.executeQuery();

			while (rs.next()) {
				Inventario pu = new Inventario();
				pu.setCodUbicacion(rs.getString("COD_UBICACION"));
				pu.setDescCodUbicacion(rs.getString("DESC_COD_UBICACION"));
				pu.setCodProducto(rs.getString("COD_PRODUCTO"));
				pu.setDescCodProducto(rs.getString("DESC_COD_PRODUCTO"));
				// CANTIDAD is kept as text here, so no numeric conversion can fail during mapping.
				pu.setCantidad(rs.getString("CANTIDAD"));

				listaProductos.add(pu);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing column in the caller's query, becomes an
			// ApplicationException carrying the original exception's text, this class's simple
			// name and the method name.
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.toString(), this.getClass().getSimpleName(), "obtenerListado");
		} finally {
			// Closing runs in reverse order of opening and also after an exception, so a partly
			// built listing never leaves the result set, statement or connection open.
			ResourceManager.close(rs);
			ResourceManager.close(statement);
			ResourceManager.close(con);
		}

		return listaProductos;
	}

  //Devuelve el objeto con los datos "humanos" o con etiquetas.
	public InventarioDTOV getRegistroV(String pStrCodUbicacion, String pStrCodProducto) throws ApplicationException, InventarioDaoException
	{
		// The cast requires the DAO to return an InventarioDTOV here; any other Inventario type
		// would raise a ClassCastException.
		return (InventarioDTOV)InventarioDaoFactory.create().findByPrimaryKey(pStrCodUbicacion,pStrCodProducto);
	}

	public void insert(Inventario pObjInventario) throws ApplicationException, InventarioDaoException
	{
		InventarioDaoFactory.create().insert(pObjInventario);
	}

	public void update(Inventario pObjInventario) throws ApplicationException, InventarioDaoException
	{
		// The key is taken from the object itself through createPk, so the row that gets updated
		// is the one named by the object's own location and product fields.
		InventarioDaoFactory.create().update(pObjInventario.createPk(),pObjInventario);
	}
	
	public void incrementarInventario(Inventario pObjInventario) throws ApplicationException, InventarioDaoException {
		InventarioDaoFactory.create().incrementarInventario(pObjInventario.createPk(),pObjInventario);
	}
	
	/**
	 * Unlike the single-argument overload, this one also passes the origin location code on to the
	 * DAO.
	 */
	public void incrementarInventario(Inventario pObjInventario, String pStrCodUbicacionOrigen) throws ApplicationException, InventarioDaoException {
		InventarioDaoFactory.create().incrementarInventario(pObjInventario.createPk(),pObjInventario, pStrCodUbicacionOrigen);
	}
	
	public void decrementarInventario(Inventario pObjInventario) throws ApplicationException, InventarioDaoException {
		InventarioDaoFactory.create().decrementarInventario(pObjInventario.createPk(),pObjInventario);
	}
	
	/**
	 * Unlike the single-argument overload, this one also passes the destination location code on
	 * to the DAO.
	 */
	public void decrementarInventario(Inventario pObjInventario, String pStrCodUbicacionDestino) throws ApplicationException, InventarioDaoException {
		InventarioDaoFactory.create().decrementarInventario(pObjInventario.createPk(),pObjInventario, pStrCodUbicacionDestino);
	}

  //Devuelve el objeto con los datos "humanos" o sin etiquetas.
	public Inventario getRegistro(String pStrCodUbicacion, String pStrCodProducto) throws ApplicationException, InventarioDaoException
	{
		// Same DAO lookup as getRegistroV, but the result is returned as a plain Inventario
		// without a cast.
		return InventarioDaoFactory.create().findByPrimaryKey(pStrCodUbicacion,pStrCodProducto);
	}

	public Inventario getRegistroPorCodigosEAN(String pStrCodEanUbicacion, String pStrCodEanProducto) throws ApplicationException, InventarioDaoException
	{
		// Looks up the record by the location and product EAN codes instead of the internal codes.
		return InventarioDaoFactory.create().findByCodigosEAN(pStrCodEanUbicacion,pStrCodEanProducto);
	}

	public void delete(String pStrCodUbicacion, String pStrCodProducto) throws ApplicationException, InventarioDaoException
	{
		InventarioDaoFactory.create().delete(pStrCodUbicacion,pStrCodProducto);
	}

}
