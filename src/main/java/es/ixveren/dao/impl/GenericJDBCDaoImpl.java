/*
 * Runs single-value JDBC work over an injected DataSource. setDataSource must run before any other
 * method, since every method opens its connection through getConexion. The count, next-id and
 * sequence methods build SQL text and pass it to ejecutar, which returns either column 1 of the
 * first row or the first generated key. updateSQL runs its statement directly and returns the
 * affected row count. Any SQLException becomes an ApplicationCoreException naming this class and
 * the calling method.
 */
package es.ixveren.dao.impl;

import es.ixveren.dao.GenericJDBCDao;
import es.ixveren.exceptions.ApplicationCoreException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * JDBC sobre el DataSource del contexto de Spring. Cada llamada a getConexion abre una conexión
 * nueva, que cierra quien la pide; los demás métodos cierran la suya.
 */
public class GenericJDBCDaoImpl implements GenericJDBCDao {

	/**
	 * Stays null until setDataSource runs; getConexion would then throw a NullPointerException.
	 */
	private DataSource dataSource;

	public void setDataSource(DataSource pObjDataSource) {
		this.dataSource = pObjDataSource;
	}

	public Connection getConexion() throws SQLException {
		return dataSource.getConnection();
	}

	public int countSQL(String pStrSQL) throws ApplicationCoreException {
		// The empty array makes ejecutar bind no parameters.
		return countSQL(pStrSQL, new Object[0]);
	}

	public int countSQL(String pStrSQL, Object[] pObjParametros) throws ApplicationCoreException {
		// Wraps the query as a derived table, e.g. "SELECT * FROM PRODUCTO" becomes "SELECT
		// COUNT(*) FROM (SELECT * FROM PRODUCTO) CONSULTA"; the long count is narrowed to int.
		return (int) ejecutar("SELECT COUNT(*) FROM (" + pStrSQL + ") CONSULTA", pObjParametros, false, "countSQL");
	}

	public long obtenerId(String pStrTabla, String pStrCampo, String pStrWhere) throws ApplicationCoreException {
		// COALESCE turns an empty table's NULL maximum into 0, so the first id is 1; a maximum of
		// 41 gives 42.
		String lStrSQL = "SELECT COALESCE(MAX(" + pStrCampo + "), 0) + 1 FROM " + pStrTabla;
		// A null or empty condition adds no WHERE clause.
		if (pStrWhere != null && pStrWhere.length() > 0) {
			lStrSQL += " WHERE " + pStrWhere;
		}
		return ejecutar(lStrSQL, new Object[0], false, "obtenerId");
	}

	public int updateSQL(String pStrSQL) throws ApplicationCoreException {
		// try-with-resources closes the statement and then the connection, on success and on
		// failure.
		try (Connection lObjConexion = getConexion(); Statement lObjStmt = lObjConexion.createStatement()) {
			return lObjStmt.executeUpdate(pStrSQL);
		} catch (SQLException e) {
			// The SQLException text becomes the message, alongside this class's simple name and
			// the method name.
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS, e.toString(),
					this.getClass().getSimpleName(), "updateSQL");
		}
	}

	// Las secuencias son tablas con un ID AUTO_INCREMENT: cada registro nuevo da el valor siguiente
	public Long obtenerIdSecuencial(String pStrSecuencia) throws ApplicationCoreException {
		// An INSERT with an empty column list fills every column with its default, so the new
		// AUTO_INCREMENT key is the next value; the long is boxed to Long.
		return ejecutar("INSERT INTO " + pStrSecuencia + " () VALUES ()", new Object[0], true, "obtenerIdSecuencial");
	}

	public Long obtenerIdSecuencialAnyo(String pStrSecuencia, int pIntAnyo) throws ApplicationCoreException {
		// ANYO is bound as a parameter, so the sequence table needs that column.
		return ejecutar("INSERT INTO " + pStrSecuencia + " (ANYO) VALUES (?)", new Object[] { pIntAnyo }, true,
				"obtenerIdSecuencialAnyo");
	}

	/**
	 * Same as obtenerIdSecuencialAnyo, with COD_SUBPUERTO bound first and ANYO second.
	 */
	public Long obtenerIdSecuencialSubpuertoAnyo(String pStrSecuencia, String pStrCodSubpuerto, int pIntAnyo)
			throws ApplicationCoreException {
		return ejecutar("INSERT INTO " + pStrSecuencia + " (COD_SUBPUERTO, ANYO) VALUES (?, ?)",
				new Object[] { pStrCodSubpuerto, pIntAnyo }, true, "obtenerIdSecuencialSubpuertoAnyo");
	}

	// Primer valor de la consulta, o la clave generada por el INSERT si pBooInsertar
	private long ejecutar(String pStrSQL, Object[] pObjParametros, boolean pBooInsertar, String pStrMetodo)
			throws ApplicationCoreException {
		// Generated keys are requested only for inserts; queries read their own result set.
		try (Connection lObjConexion = getConexion();
				PreparedStatement lObjPstmt = lObjConexion.prepareStatement(pStrSQL,
						pBooInsertar ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS)) {
			for (int i = 0; i < pObjParametros.length; i++) {
				// JDBC parameter indexes start at 1, hence i + 1.
				lObjPstmt.setObject(i + 1, pObjParametros[i]);
			}
			ResultSet lObjRs;
			if (pBooInsertar) {
				lObjPstmt.executeUpdate();
				// For an insert, the result set read below is the generated-key set rather than a
				// query result.
				lObjRs = lObjPstmt.getGeneratedKeys();
			} else {
				lObjRs = lObjPstmt.executeQuery();
			}
			lObjRs.next();
			return lObjRs.getLong(1);
		} catch (SQLException e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS, e.toString(),
					this.getClass().getSimpleName(), pStrMetodo);
		}
	}
}
