/*
 * Handles user records in the same two ways as the location delegate. A listing method runs raw
 * SQL and maps the USER and PASS columns into User objects. Lookups, inserts, updates and deletes
 * go to a data-access object created anew by UserDaoFactory on every call. Only listing failures
 * are wrapped as a data-access ApplicationException, and its JDBC resources are closed in a
 * finally block.
 */
package es.ixveren.delegate;

import es.ixveren.dto.User;
import es.ixveren.dtov.UserDTOV;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.UserDaoException;
import es.ixveren.factoria.UserDaoFactory;
import es.ixveren.jdbc.ResourceManager;
import es.ixveren.utility.ConexionBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;


public class UserDelegate
{
	public UserDelegate() throws Exception
	{

	}

	/**
	 * The SQL is executed unchanged and must return columns USER and PASS; USER fills the login.
	 * An empty result gives an empty list.
	 */
	public List<User> obtenerListado(String pStrSql) throws ApplicationException
	{
		List<User> lista = new ArrayList<User>();

		Connection con = null;
		PreparedStatement statement = null;
		ResultSet rs = null;

		try
		{

			con = ConexionBD.obtieneConexion();

			System.out.println("Conectado correctamente");

			statement = con.prepareStatement(pStrSql);
			rs = statement.executeQuery();

			while(rs.next())
			{
				User pu = new User();

				pu.setLogin(rs.getString("USER"));
				pu.setPass(rs.getString("PASS"));

				lista.add(pu);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.toString(), this.getClass().getSimpleName(), "obtenerListado");
		}
		finally
		{
			// Closing goes from result set to statement to connection, and it happens whether the
			// query succeeded or threw.
			ResourceManager.close(rs);
			ResourceManager.close(statement);
			ResourceManager.close(con);
		}

		return lista;
	}

	public UserDTOV getRegistroV(String pStrUser) throws ApplicationException, UserDaoException
	{
		// The cast expects the DAO to return a UserDTOV; any other non-null object makes it throw
		// ClassCastException.
		return (UserDTOV) UserDaoFactory.create().findByPrimaryKey(pStrUser);
	}
	
	public void insert(User pObjUser) throws ApplicationException, UserDaoException
	{
		UserDaoFactory.create().insert(pObjUser);
	}
	
	public void update(User pObjUser) throws ApplicationException, UserDaoException
	{
		// The update targets the key built by createPk from the User's current fields.
		UserDaoFactory.create().update(pObjUser.createPk(), pObjUser);
	}
	
	public User getRegistro(String pStrUser) throws ApplicationException, UserDaoException
	{
		return UserDaoFactory.create().findByPrimaryKey(pStrUser);
	}
	
	public void delete(String pStrUser)throws ApplicationException, UserDaoException
	{
		UserDaoFactory.create().delete(pStrUser);
	}
}
