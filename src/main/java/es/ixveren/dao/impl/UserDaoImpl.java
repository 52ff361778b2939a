package es.ixveren.dao.impl;

import es.ixveren.dao.UserDao;
import es.ixveren.dto.User;
import es.ixveren.dto.UserPk;
import es.ixveren.exceptions.UserDaoException;
import es.ixveren.jdbc.ResourceManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class UserDaoImpl extends AbstractDataAccessObject implements UserDao{

	protected java.sql.Connection userConn;

	protected final String SQL_SELECT = "SELECT USER, PASS FROM "
			+ getTableName();
	protected final String SQL_INSERT = "INSERT INTO " + getTableName()
			+ " ( USER, PASS ) VALUES ( ?, ? )";
	protected final String SQL_UPDATE = "UPDATE " + getTableName()
			+ " SET USER = ?, PASS = ? WHERE USER = ?";
	protected final String SQL_DELETE = "DELETE FROM " + getTableName()
			+ " WHERE USER = ? ";

	/**
	 * We index columns in the database starting at 1. This makes it
	 * nice if you want to use the column index numbers, you can assign
	 * them once using the index values defined below. If the table 
	 * columns ever change, there is only one place to change the column
	 * index order, at the top here.
	 */
	protected static final int COLUMN_USER = 1;
	protected static final int COLUMN_PASS = 2;
	protected static final int NUMBER_OF_COLUMNS = 2;

	protected static final int PK_COLUMN_USER = 1;

	/** 
	 * Inserts a new row in the USUARIO table.
	 */
	public UserPk insert(User dto) throws UserDaoException {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null;
		java.sql.ResultSet rs = null;
		try {
			// get the user-specified connection or get a connection from the
			// ResourceManager
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			stmt = conn.prepareStatement(SQL_INSERT);
			// set the variables
			if (dto.getLogin() != null) {
				stmt.setString(COLUMN_USER, dto.getLogin());
			} else {
				stmt.setNull(COLUMN_USER, Types.VARCHAR);
			}
			if (dto.getPass() != null) {
				stmt.setString(COLUMN_PASS, dto.getPass());
			} else {
				stmt.setNull(COLUMN_PASS, Types.VARCHAR);
			}
			System.out.println("Executing " + SQL_INSERT + " with DTO: " + dto);
			// execute the INSERT statement
			int rows = stmt.executeUpdate();
			long t2 = System.currentTimeMillis();
			System.out.println(rows + " rows affected (" + (t2 - t1) + " ms)");
			return dto.createPk();
		} // end try
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new UserDaoException("SQLException: " + _e.getMessage(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UserDaoException("Exception: " + _e.getMessage(), _e);
		} finally {
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}

	}

	/** 
	 * Updates a single row in the USUARIO table.
	 */
	public void update(UserPk pk, User dto) throws UserDaoException {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null;
		try {
			// get the user-specified connection or get a connection from the
			// ResourceManager
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			System.out.println("Executing " + SQL_UPDATE + " with DTO: " + dto);
			stmt = conn.prepareStatement(SQL_UPDATE);
			// set the variables
			if (dto.getLogin() != null) {
				stmt.setString(COLUMN_USER, dto.getLogin());
			} else {
				stmt.setNull(COLUMN_USER, Types.INTEGER);
			}
			if (dto.getPass() != null) {
				stmt.setString(COLUMN_PASS, dto.getPass());
			} else {
				stmt.setNull(COLUMN_PASS, Types.INTEGER);
			}
			if (pk.getUser() != null) {
				stmt.setString(3, pk.getUser());
			} else {
				stmt.setNull(3, Types.INTEGER);
			}
			// execute the UPDATE statement
			int rows = stmt.executeUpdate();
			long t2 = System.currentTimeMillis();
			System.out.println(rows + " rows affected (" + (t2 - t1) + " ms)");
		} // end try
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new UserDaoException("SQLException: " + _e.getMessage(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UserDaoException("Exception: " + _e.getMessage(), _e);
		} finally {
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}

	}

	/** 
	 * Deletes a single row in the USUARIO table.
	 */
	public void delete(String pStrUser) throws UserDaoException {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null;
		try {
			// get the user-specified connection or get a connection from the
			// ResourceManager
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			System.out.println("Executing " + SQL_DELETE + " with PK: "
					+ pStrUser);
			stmt = conn.prepareStatement(SQL_DELETE);
			// bind the values to the variables
			if (pStrUser != null) {
				stmt.setString(PK_COLUMN_USER, pStrUser);
			} else {
				stmt.setNull(PK_COLUMN_USER, Types.INTEGER);
			}
			// execute the DELETE statement
			int rows = stmt.executeUpdate();
			long t2 = System.currentTimeMillis();
			System.out.println(rows + " rows affected (" + (t2 - t1) + " ms)");
		} // end try
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new UserDaoException("SQLException: " + _e.getMessage(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UserDaoException("Exception: " + _e.getMessage(), _e);
		} finally {
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}

	}

	/** 
	 * Returns the rows from the USUARIO table that matches the specified primary-key value.
	 */
	public User findByPrimaryKey(UserPk pk) throws UserDaoException {
		return findByPrimaryKey(pk.getUser());
	}

	/** 
	 * Returns the first row from the USUARIO table that matches the criteria 'USER = :pStrLogin', or null.
	 */
	public User findByPrimaryKey(String pStrLogin) throws UserDaoException {
		List<User> ret = findByDynamicSelect(SQL_SELECT + " WHERE USER = ? ",
				new Object[] { pStrLogin });
		return ret.size() == 0 ? null : ret.get(0);
	}

	/** 
	 * Returns all rows from the USUARIO table ordered by USER.
	 */
	public List<User> findAll() throws UserDaoException {
		return findByDynamicSelect(SQL_SELECT + " ORDER BY USER", null);
	}

	public UserDaoImpl() {
	}

	/** 
	 * @param userConn connection to use instead of one from the ResourceManager
	 */
	public UserDaoImpl(final java.sql.Connection userConn) {
		this.userConn = userConn;
	}

	/** 
	 * Returns the name of the table used by this data access object
	 */
	public String getTableName() {
		return "USUARIO";
	}

	/**
	 * Fetches a single row from the result set
	 */
	protected User fetchSingleResult(ResultSet rs) throws SQLException {
		if (rs.next()) {
			User dto = new User();
			populateDto(dto, rs);
			return dto;
		} else {
			return null;
		}

	}

	/**
	 * Fetches multiple rows from the result set
	 */
	protected List<User> fetchMultiResults(ResultSet rs) throws SQLException {
		java.util.Collection resultList = new java.util.ArrayList();
		while (rs.next()) {
			User dto = new User();
			populateDto(dto, rs);
			resultList.add(dto);
		}

		return (java.util.List) resultList;
	}

	/**
	 * Populates a DTO with data from a ResultSet
	 */
	protected void populateDto(User dto, ResultSet rs) throws SQLException {
		dto.setLogin(rs.getString(COLUMN_USER));
		dto.setPass(rs.getString(COLUMN_PASS));
	}

	public List<User> findByDynamicSelect(String sql, Object[] sqlParams)
			throws UserDaoException {
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null;
		java.sql.ResultSet rs = null;
		try {

			// get the user-specified connection or get a connection from the
			// ResourceManager
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			// construct the SQL statement
			final String SQL = sql;
			System.out.println("Executing " + SQL);

			// prepare statement
			stmt = conn.prepareStatement(SQL);

			// bind parameters
			for (int i = 0; sqlParams != null && i < sqlParams.length; i++) {
				stmt.setObject(i + 1, sqlParams[i]);
			}

			rs = stmt.executeQuery();

			// fetch the results
			return fetchMultiResults(rs);
		} // end try
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new UserDaoException("SQLException: " + _e.getMessage(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UserDaoException("Exception: " + _e.getMessage(), _e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}

	}

	public List<User> findByDynamicWhere(String sql, Object[] sqlParams)
			throws UserDaoException {

		// declare variables
		final boolean isConnSupplied = (userConn != null);
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null;
		java.sql.ResultSet rs = null;
		try {
			// get the user-specified connection or get a connection from the
			// ResourceManager
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			// construct the SQL statement
			final String SQL = SQL_SELECT + " WHERE " + sql;
			System.out.println("Executing " + SQL);

			// prepare statement
			stmt = conn.prepareStatement(SQL);

			// bind parameters
			for (int i = 0; sqlParams != null && i < sqlParams.length; i++) {
				stmt.setObject(i + 1, sqlParams[i]);
			}

			rs = stmt.executeQuery();

			// fetch the results
			return fetchMultiResults(rs);
		} // end try
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new UserDaoException("SQLException: " + _e.getMessage(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UserDaoException("Exception: " + _e.getMessage(), _e);
		} finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}

	}

	public List<User> findByDynamicWhere(String pstrSQL)
			throws UserDaoException {
		return this.findByDynamicWhere(pstrSQL, null);
	}
	
	public List<User> findByDynamicSelect(String pstrSQL)
			throws UserDaoException {
		return this.findByDynamicSelect(pstrSQL, null);
	}
	
}
