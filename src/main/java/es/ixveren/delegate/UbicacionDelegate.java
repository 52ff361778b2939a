/*
 * Gives callers one place to read and change location records. The listing method runs
 * caller-supplied SQL over plain JDBC and maps each row into an Ubicacion. Every other method asks
 * UbicacionDaoFactory for a fresh data-access object on each call and forwards to it. A listing
 * failure reaches the caller as an ApplicationException marked as a data-access error. The
 * delegated calls let their own exceptions pass straight through.
 */
package es.ixveren.delegate;

import es.ixveren.dto.Ubicacion;
import es.ixveren.dtov.UbicacionDTOV;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.UbicacionDaoException;
import es.ixveren.factoria.UbicacionDaoFactory;
import es.ixveren.jdbc.ResourceManager;
import es.ixveren.utility.ConexionBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class UbicacionDelegate
{

	public UbicacionDelegate() throws Exception
	{

	}

	/**
	 * Runs the SQL text exactly as given, with no parameters bound, so the query must return
	 * columns named CODIGO, DESCRIPCION and CODIGOEAN. A query with no rows yields an empty list,
	 * never null.
	 */
	public List<Ubicacion> obtenerListado(String pStrSql) throws ApplicationException
	{
		List<Ubicacion> pListadoUbicaciones = new ArrayList<Ubicacion>();

		Connection con = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		try
		{

			// Each call opens its own connection, and the finally block below releases it, so
			// nothing is shared between calls.
			con = ConexionBD.obtieneConexion();

			System.out.println("Conectado correctamente");

			statement = con.prepareStatement(pStrSql);
			rs = statement.executeQuery();

			while(rs.next())
			{
				Ubicacion pu = new Ubicacion();

				pu.setCodigo(rs.getString("CODIGO"));
				pu.setDescripcion(rs.getString("DESCRIPCION"));
				pu.setCodigoean(rs.getString("CODIGOEAN"));

				pListadoUbicaciones.add(pu);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure, including a missing column name in the result set, is wrapped with the
			// class and method name so callers handle a single exception type.
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.toString(), this.getClass().getSimpleName(), "obtenerListado");
		}
		finally
		{
			// Runs even after an exception and closes the result set and statement before the
			// connection that owns them. If the connection could not be opened, rs and statement
			// are still null when they reach these calls.
			ResourceManager.close(rs);
			ResourceManager.close(statement);
			ResourceManager.close(con);
		}

		return pListadoUbicaciones;
	}
	
	public UbicacionDTOV getRegistroV(String pStrCodigo) throws ApplicationException, UbicacionDaoException
	{
		// Same lookup as getRegistro, but the result is cast, so a found object that is not a
		// UbicacionDTOV makes the cast throw ClassCastException.
		return (UbicacionDTOV) UbicacionDaoFactory.create().findByPrimaryKey(pStrCodigo);
	}
	
	public void insert(Ubicacion pObjUbicacion) throws ApplicationException, UbicacionDaoException
	{
		UbicacionDaoFactory.create().insert(pObjUbicacion);
	}
	
	public void update(Ubicacion pObjUbicacion) throws ApplicationException, UbicacionDaoException
	{
		// The key comes from the object itself through createPk, so the row updated is the one
		// matching the key fields the object currently holds.
		UbicacionDaoFactory.create().update(pObjUbicacion.createPk(), pObjUbicacion);
	}
	
	public Ubicacion getRegistro(String pStrCodigo) throws ApplicationException, UbicacionDaoException
	{
		return UbicacionDaoFactory.create().findByPrimaryKey(pStrCodigo);
	}
	
	public Ubicacion getRegistroPorCodigoEAN(String pStrCodigoEan) throws ApplicationException, UbicacionDaoException
	{
		return UbicacionDaoFactory.create().findByCodigoEAN(pStrCodigoEan);
	}
	
	public void delete(String pStrCodigo) throws ApplicationException, UbicacionDaoException
	{
		UbicacionDaoFactory.create().delete(pStrCodigo);
	}
	
	public String obtenerUltimoElementoInsertado() throws ApplicationException, UbicacionDaoException
	{
		return UbicacionDaoFactory.create().obtenerUltimoElementoInsertado();
	}
}
