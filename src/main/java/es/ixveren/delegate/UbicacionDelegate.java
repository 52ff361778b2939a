package es.ixveren.delegate;

import es.ixveren.dto.Ubicacion;
import es.ixveren.dtov.UbicacionDTOV;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.UbicacionDaoException;
import es.ixveren.factoria.UbicacionDaoFactory;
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

	public List<Ubicacion> obtenerListado(String pStrSql) throws ApplicationException
	{
		List<Ubicacion> pListadoUbicaciones = new ArrayList<Ubicacion>();

		try
		{

			Connection con = ConexionBD.obtieneConexion();

			System.out.println("Conectado correctamente");

			PreparedStatement statement = con.prepareStatement(pStrSql);
			ResultSet rs = statement.executeQuery();

			while(rs.next())
			{
				Ubicacion pu = new Ubicacion();

				pu.setCodigo(rs.getString("CODIGO"));
				pu.setDescripcion(rs.getString("DESCRIPCION"));
				pu.setCodigoean(rs.getString("CODIGOEAN"));

				pListadoUbicaciones.add(pu);
			}

			rs.close();
			con.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return pListadoUbicaciones;
	}
	
	public UbicacionDTOV getRegistroV(String pStrCodigo) throws ApplicationException, UbicacionDaoException
	{
		return (UbicacionDTOV) UbicacionDaoFactory.create().findByPrimaryKey(pStrCodigo);
	}
	
	public void insert(Ubicacion pObjUbicacion) throws ApplicationException, UbicacionDaoException
	{
		UbicacionDaoFactory.create().insert(pObjUbicacion);
	}
	
	public void update(Ubicacion pObjUbicacion) throws ApplicationException, UbicacionDaoException
	{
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
