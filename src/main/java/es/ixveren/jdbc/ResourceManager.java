/*
 * Opens DAO connections through ConexionBD and closes JDBC resources without throwing.
 * getConnection rethrows an SQLException unchanged and wraps any other exception in one, so
 * callers handle a single exception type. Each close overload skips null and prints a failure
 * instead of throwing it, so it can run in a finally block.
 */
package es.ixveren.jdbc;

import es.ixveren.utility.ConexionBD;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Conexiones de los DAO: cada llamada abre una conexión nueva, en auto-commit, con la misma
 * configuración que ConexionBD.
 */
public class ResourceManager {

	public static Connection getConnection() throws SQLException {
		try {
			Connection lObjConexion = ConexionBD.obtieneConexion();
			// Each statement then commits on its own; callers need no commit.
			lObjConexion.setAutoCommit(true);
			return lObjConexion;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	public static void close(Connection pObjConexion) {
		try {
			if (pObjConexion != null)
				pObjConexion.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void close(Statement pObjSentencia) {
		try {
			if (pObjSentencia != null)
				pObjSentencia.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void close(ResultSet pObjResultado) {
		try {
			if (pObjResultado != null)
				pObjResultado.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
