/*
 * Gives callers stock movement records, either as a listing produced by running a caller-built
 * query on a dedicated connection and mapping its named columns into Movimientos objects, or
 * through keyed operations forwarded to the DAO from MovimientosDaoFactory.create(). A movement is
 * looked up by origin, destination, product code and date together. The delegate has no fields;
 * listing errors are wrapped in ApplicationException, while DAO exceptions reach the caller
 * unchanged.
 */
package es.ixveren.delegate;

import es.ixveren.dto.Movimientos;
import es.ixveren.dtov.MovimientosDTOV;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.MovimientosDaoException;
import es.ixveren.factoria.MovimientosDaoFactory;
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
public class MovimientosDelegate {
  public MovimientosDelegate() throws Exception
  {
  }
 
	/**
	 * The SQL is run unchanged with no parameters and must expose the columns UBI_ORIGEN,
	 * DESC_UBI_ORIGEN, UBI_DESTINO, DESC_UBI_DESTINO, COD_PRODUCTO, DESC_COD_PRODUCTO, CANTIDAD
	 * and FECHA; when no rows match, the result is an empty list.
	 */
	public List<Movimientos> obtenerListado(String pStrSql) throws ApplicationException {

		List<Movimientos> listaMovimientos = new ArrayList<Movimientos>();
		Connection con = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			con = ConexionBD.obtieneConexion();
			System.out.println("Conectado correctamente");

			statement = con.prepareStatement(pStrSql);

			rs = statement.executeQuery();

			while (rs.next()) {
				Movimientos pu = new Movimientos();
				pu.setUbiOrigen(rs.getString("UBI_ORIGEN"));
				pu.setDescUbiOrigen(rs.getString("DESC_UBI_ORIGEN"));
				pu.setUbiDestino(rs.getString("UBI_DESTINO"));
				pu.setDescUbiDestino(rs.getString("DESC_UBI_DESTINO"));
				pu.setCodProducto(rs.getString("COD_PRODUCTO"));
				pu.setDescCodProducto(rs.getString("DESC_COD_PRODUCTO"));
				pu.setCantidad(rs.getString("CANTIDAD"));
				// The date is copied as the driver's string form of the column, with no parsing.
				pu.setFecha(rs.getString("FECHA"));

				listaMovimientos.add(pu);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, including one caused by a column missing from the caller's query,
			// is reported with the data-access code, its text, this class's name and the method
			// name.
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.toString(), this.getClass().getSimpleName(), "obtenerListado");
		} finally {
			// Resources close in reverse order even after a failure, so each call releases its own
			// connection.
			ResourceManager.close(rs);
			ResourceManager.close(statement);
			ResourceManager.close(con);
		}

		return listaMovimientos;
	}

  //Devuelve el objeto con los datos "humanos" o con etiquetas.
	public MovimientosDTOV getRegistroV(String pStrUbiOrigen, String pStrUbiDestino, String pStrCodProducto, String pStrFecha) throws ApplicationException, MovimientosDaoException
	{
		// This succeeds only when the DAO actually returns a MovimientosDTOV for the four-part
		// key; otherwise the cast throws.
		return (MovimientosDTOV)MovimientosDaoFactory.create().findByPrimaryKey(pStrUbiOrigen,pStrUbiDestino,pStrCodProducto,pStrFecha);
	}

	public void insert(Movimientos pObjMovimientos) throws ApplicationException, MovimientosDaoException
	{
		MovimientosDaoFactory.create().insert(pObjMovimientos);
	}

	public void update(Movimientos pObjMovimientos) throws ApplicationException, MovimientosDaoException
	{
		// The update key is built from the object's own fields by createPk, so it targets the row
		// those fields identify.
		MovimientosDaoFactory.create().update(pObjMovimientos.createPk(),pObjMovimientos);
	}

  //Devuelve el objeto con los datos "humanos" o sin etiquetas.
	public Movimientos getRegistro(String pStrUbiOrigen, String pStrUbiDestino, String pStrCodProducto, String pStrFecha) throws ApplicationException, MovimientosDaoException
	{
		return MovimientosDaoFactory.create().findByPrimaryKey(pStrUbiOrigen,pStrUbiDestino,pStrCodProducto,pStrFecha);
	}

	public void delete(String pStrCodUbicacion, String pStrCodProducto) throws ApplicationException, MovimientosDaoException
	{
		// Only the two given codes are passed to the DAO's delete.
		MovimientosDaoFactory.create().delete(pStrCodUbicacion,pStrCodProducto);
	}

}
