/*
 * Stores and reads rows of the UBICACION table, each a code, an EAN and a description, over JDBC.
 * Every public operation uses the connection given to the constructor if there is one, otherwise
 * it takes one from ResourceManager and closes it afterwards. insert makes the code itself: it
 * reads the highest existing code (skipping those starting 000, 999 or 998), adds 1000000000,
 * left-pads the result to twelve digits and appends a check digit to form the EAN. All reads go
 * through findByDynamicSelect, which binds parameters by position and maps each row by column
 * position through populateDto. Failures are printed and rethrown wrapped in UbicacionDaoException
 * with the cause kept.
 */
package es.ixveren.dao.impl;

import es.ixveren.dao.UbicacionDao;
import es.ixveren.dto.Ubicacion;
import es.ixveren.dto.UbicacionPk;
import es.ixveren.exceptions.UbicacionDaoException;
import es.ixveren.jdbc.ResourceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The class never closes a connection passed to its constructor, so committing and closing that
 * connection stay with whoever supplied it.
 */
public class UbicacionDaoImpl extends AbstractDataAccessObject implements UbicacionDao {
	
	// Connection supplied by the caller; when null, one is taken from the ResourceManager
	protected java.sql.Connection userConn;


	/**
	 * The column order here must match the COLUMN_* positions read by populateDto, so any full
	 * statement passed to findByDynamicSelect has to select CODIGO, CODIGOEAN and DESCRIPCION in
	 * this order.
	 */
	final protected String SQL_SELECT = new StringBuilder().append("SELECT CODIGO, ")
			.append("CODIGOEAN, ").append("DESCRIPCION ").append("FROM ").append(getTableName())
			.toString();


	/**
	 * Parameters are CODIGO at 1, CODIGOEAN at 2 and DESCRIPCION at 3, the indices that insert
	 * binds.
	 */
	final protected String SQL_INSERT = new StringBuilder().append("INSERT INTO ")
			.append(getTableName()).append(" ( ").append("CODIGO, ").append("CODIGOEAN, ").append("DESCRIPCION ")
			.append(") VALUES ( ").append("?, ").append("?, ").append("? )").toString();


	/**
	 * The first three parameters are the new values and the fourth is the old code in the WHERE
	 * clause, so an update can change the key itself.
	 */
	final protected String SQL_UPDATE = new StringBuilder().append("UPDATE ").append(getTableName())
			.append(" SET ").append("CODIGO = ?, ").append("CODIGOEAN = ?, ").append("DESCRIPCION = ? ")
			.append("WHERE CODIGO = ?").toString();


	final protected String SQL_DELETE = new StringBuilder().append("DELETE FROM ").append(getTableName())
			.append(" WHERE CODIGO = ?").toString();
	

	/**
	 * These are 1-based JDBC column positions within SQL_SELECT, not column names.
	 */
	protected static final int COLUMN_CODIGO = 1;
	protected static final int COLUMN_CODIGOEAN = 2;
	protected static final int COLUMN_DESCRIPCION = 3;
	

	protected static final int NUMBER_OF_COLUMNS = 3;


	protected static final int PK_COLUMN_CODIGO = 1;



	/**
	 * Any code or EAN already on dto is overwritten with generated values, so the caller's object
	 * is changed, and the key returned carries the generated code.
	 */
	public UbicacionPk insert(Ubicacion dto) throws UbicacionDaoException {
		long t1 = System.currentTimeMillis();

		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// The code is generated on this same connection, so with a supplied connection both
			// the MAX query and the insert run on it.
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			stmt = conn.prepareStatement(SQL_INSERT);

			//Generamos el código
			String lStrCodigo = String.valueOf(this.obtenerIdUbicacion("CODIGO", "UBICACION", "SUBSTR(codigo,1,3) != '000' AND SUBSTR(codigo,1,3) != '999' AND SUBSTR(codigo,1,3) != '998'", conn));
			
			// With a generated value of 1000000000 (ten digits), the loop prepends two zeros to
			// give "001000000000". A value of twelve or more digits passes through unchanged.
			if (lStrCodigo.length() < 12) {				
				for (int i=lStrCodigo.length(); i < 12; i++) {
					lStrCodigo = "0"+lStrCodigo;
				}
			}
			dto.setCodigo(lStrCodigo);
			
			//Generamos el EAN
			int lIntChecksumEAN = this.generaChecksumEAN(dto.getCodigo());
			// The EAN is the twelve-digit code followed by one check digit, e.g. "001000000000"
			// with check digit 9 gives "0010000000009".
			String lStrCodigoEAN = dto.getCodigo()+lIntChecksumEAN;
			dto.setCodigoean(lStrCodigoEAN);
			
			if (dto.getCodigo() != null) {
				stmt.setString(1, dto.getCodigo());
			} else {
				stmt.setNull(1, Types.INTEGER);
			}
			
			stmt.setString(3, dto.getDescripcion());
						
			stmt.setString(2, dto.getCodigoean());

			// print the DTO instance
			System.out.println(new StringBuilder().append("Executing ").append(SQL_INSERT)
					.append(" with DTO: ").append(dto).toString());

			// This runs only after both generated values have been bound.
			int rows = stmt.executeUpdate();
			long t2 = System.currentTimeMillis();
			System.out.println(new StringBuilder().append(rows).append(" rows affected (")
					.append((t2 - t1)).append(" ms)").toString());

			// createPk is built after setCodigo, so the key holds the generated code rather than
			// whatever the caller passed in.
			return dto.createPk();
		}

		catch (SQLException _e) {
			_e.printStackTrace();
			// SQLException and, in the next block, any other exception are printed and then
			// rethrown wrapped, keeping the original as the cause.
			throw new UbicacionDaoException(new StringBuilder().append("SQLException: ")
					.append(_e.getMessage()).toString(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("Exception: ")
					.append(_e.getMessage()).toString(), _e);
		}

		finally {
			// The statement is always closed. The connection is closed only when it came from
			// ResourceManager.
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}
	}



	/**
	 * Writes all three columns from dto, including the EAN exactly as given; the EAN is not
	 * recomputed from a new code here.
	 */
	public void update(UbicacionPk pk, Ubicacion dto) throws UbicacionDaoException {
		long t1 = System.currentTimeMillis();

		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			// print the DTO instance
			System.out.println(new StringBuilder().append("Executing ").append(SQL_UPDATE)
					.append(" with DTO: ").append(dto).toString());

			stmt = conn.prepareStatement(SQL_UPDATE);
			
			if (dto.getCodigo() != null) {
				stmt.setString(1, dto.getCodigo());
			} else {
				stmt.setNull(1, Types.INTEGER);
			}

			stmt.setString(3, dto.getDescripcion());
			// A null EAN is written as SQL NULL.
			stmt.setString(2, dto.getCodigoean());
			

			// With a null key code, the WHERE clause compares CODIGO = NULL, which in SQL matches
			// no row.
			if (pk.getCodigo() != null) {
				stmt.setString(4, pk.getCodigo());
			} else {
				stmt.setNull(4, Types.INTEGER);
			}

			// When no row has the key code, rows is 0 and this is only logged, not reported as an
			// error.
			int rows = stmt.executeUpdate();
			long t2 = System.currentTimeMillis();
			System.out.println(new StringBuilder().append(rows).append(" rows affected (")
					.append((t2 - t1)).append(" ms)").toString());

		} catch (SQLException _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("SQLException: ")
					.append(_e.getMessage()).toString(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("Exception: ")
					.append(_e.getMessage()).toString(), _e);
		}

		finally {
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}

	}



	/**
	 * Removes the row whose CODIGO equals the given string; a missing row just logs 0 rows
	 * affected.
	 */
	public void delete(String pStrCodigo) throws UbicacionDaoException {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			// print the PK instance
			System.out.println(new StringBuilder().append("Executing ").append(SQL_DELETE)
					.append(" with PK: ").append(pStrCodigo).toString());

			stmt = conn.prepareStatement(SQL_DELETE);
			if (pStrCodigo != null) {
				stmt.setString(1, pStrCodigo);
			} else {
				stmt.setNull(1, Types.INTEGER);
			}

			int rows = stmt.executeUpdate();
			long t2 = System.currentTimeMillis();
			System.out.println(new StringBuilder().append(rows).append(" rows affected (")
					.append((t2 - t1)).append(" ms)").toString());

		} catch (SQLException _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("SQLException: ")
					.append(_e.getMessage()).toString(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("Exception: ")
					.append(_e.getMessage()).toString(), _e);
		}

		finally {
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}
	}



	public Ubicacion findByPrimaryKey(UbicacionPk pk) throws UbicacionDaoException {
		return findByPrimaryKey(pk.getCodigo());
	}



	/**
	 * Returns every row ordered by code; an empty table gives an empty list.
	 */
	public List<Ubicacion> findAll() throws UbicacionDaoException {
		return findByDynamicSelect(new StringBuilder().append(SQL_SELECT).append(" ORDER BY CODIGO")
				.toString(), null);
	}



	/**
	 * Passes the Long to setObject through findByDynamicSelect, then returns the first row, or
	 * null when none matches.
	 */
	public Ubicacion findByPrimaryKey(Long codigo) throws UbicacionDaoException {
		List<Ubicacion> ret = findByDynamicSelect(new StringBuilder().append(SQL_SELECT)
				.append(" WHERE CODIGO = ?").toString(), new Object[] { codigo });
		// Only the first row is kept if several match.
		return ret.size() == 0 ? null : ret.get(0);
	}



	public List<Ubicacion> findWhereCodigoEquals(String codigo) throws UbicacionDaoException {
		return findByDynamicSelect(new StringBuilder().append(SQL_SELECT)
				.append(" WHERE CODIGO = ? ORDER BY CODIGO").toString(), new Object[] { codigo });
	}

	/**
	 * Matches the description exactly, with no pattern matching.
	 */
	public List<Ubicacion> findWhereDescripcionEquals(String descripcion) throws UbicacionDaoException {
		return findByDynamicSelect(new StringBuilder().append(SQL_SELECT)
				.append(" WHERE DESCRIPCION = ? ORDER BY DESCRIPCION").toString(), new Object[] { descripcion });
	}



	public UbicacionDaoImpl() {
	}



	/**
	 * A connection given here is used by every call and is left open afterwards.
	 */
	public UbicacionDaoImpl(final java.sql.Connection userConn) {
		this.userConn = userConn;
	}



	/**
	 * Called by the SQL field initialisers while the object is being built, so the table name is
	 * fixed into those strings per instance.
	 */
	public String getTableName() {
		return ("UBICACION");
	}



	/**
	 * Reads only the first row and returns null on an empty result.
	 */
	protected Ubicacion fetchSingleResult(ResultSet rs) throws SQLException {
		if (rs.next()) {
			Ubicacion dto = new Ubicacion();
			populateDto(dto, rs);
			return dto;
		} else {
			return null;
		}
	}



	/**
	 * An empty result gives an empty list, never null.
	 */
	protected List<Ubicacion> fetchMultiResults(ResultSet rs) throws SQLException {
		Collection<Ubicacion> resultList = new ArrayList<Ubicacion>();
		while (rs.next()) {
			Ubicacion dto = new Ubicacion();
			populateDto(dto, rs);
			resultList.add(dto);
		}
		return (List<Ubicacion>) resultList;
	}



	/**
	 * Reads by column position, so this depends on the SELECT listing the columns in SQL_SELECT
	 * order.
	 */
	protected void populateDto(Ubicacion dto, ResultSet rs) throws SQLException {
		dto.setCodigo(rs.getString(COLUMN_CODIGO));
		dto.setDescripcion(rs.getString(COLUMN_DESCRIPCION));
		dto.setCodigoean(rs.getString(COLUMN_CODIGOEAN));
	}

	/**
	 * sql must be a complete SELECT whose columns follow SQL_SELECT order, since rows are mapped
	 * by position.
	 */
	public List<Ubicacion> findByDynamicSelect(String sql, Object[] sqlParams)
			throws UbicacionDaoException {
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// get the user-specified connection or get a connection from the
			// ResourceManager
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			// construct the SQL statement
			final String SQL = sql;

			// print SQL statement
			System.out.println(new StringBuilder().append("Executing ").append(SQL).toString());

			// prepare statement
			stmt = conn.prepareStatement(SQL);

			// Array element k is bound to placeholder k+1. A null array binds nothing, which suits
			// SQL with no placeholders.
			for (int i = 0; (sqlParams != null) && (i < sqlParams.length); i++) {
				stmt.setObject(i + 1, sqlParams[i]);
			}

			rs = stmt.executeQuery();

			// fetch the results
			return fetchMultiResults(rs);
		}

		catch (SQLException _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("SQLException: ")
					.append(_e.getMessage()).toString(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("Exception: ")
					.append(_e.getMessage()).toString(), _e);
		}

		finally {
			// Closes in the reverse order of opening: result set, then statement, then the
			// connection if this method obtained it.
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}
	}



	/**
	 * sql is only the condition: it is appended after SQL_SELECT and " WHERE ", and its
	 * placeholders are bound from sqlParams in order.
	 */
	public List<Ubicacion> findByDynamicWhere(String sql, Object[] sqlParams)
			throws UbicacionDaoException {

		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// get the user-specified connection or get a connection from the
			// ResourceManager
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			// construct the SQL statement
			final String SQL = new StringBuilder().append(SQL_SELECT).append(" WHERE ").append(sql)
					.toString();

			// print SQL statement
			System.out.println(new StringBuilder().append("Executing ").append(SQL).toString());

			// prepare statement
			stmt = conn.prepareStatement(SQL);
			for (int i = 0; (sqlParams != null) && (i < sqlParams.length); i++) {
				stmt.setObject(i + 1, sqlParams[i]);
			}

			rs = stmt.executeQuery();

			// fetch the results
			return fetchMultiResults(rs);
		}

		catch (SQLException _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("SQLException: ")
					.append(_e.getMessage()).toString(), _e);
		}

		catch (Exception _e) {
			_e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("Exception: ")
					.append(_e.getMessage()).toString(), _e);
		}

		finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}
	}

	/**
	 * Same as the two-argument form, for a condition with no placeholders.
	 */
	public List<Ubicacion> findByDynamicWhere(String pstrSQL) throws UbicacionDaoException {
		return findByDynamicWhere(pstrSQL, null);
	}

	/**
	 * Parses the code to a long first, so leading zeros are dropped ("001000000000" becomes
	 * 1000000000). A non-numeric string throws NumberFormatException unwrapped, because the parse
	 * happens outside any try.
	 */
	public Ubicacion findByPrimaryKey(String codigo) throws UbicacionDaoException {
		return findByPrimaryKey(Long.parseLong(codigo));
	}

	/**
	 * Same as the two-argument form, for a statement with no placeholders.
	 */
	public List<Ubicacion> findByDynamicSelect(String pstrSQL) throws UbicacionDaoException {
		return findByDynamicSelect(pstrSQL, null);
	}
	

	/**
	 * Builds SELECT MAX over the given field and table on the caller's connection and returns that
	 * maximum plus one. pStrWhere must not be null; an empty string leaves out the WHERE clause.
	 */
	public long obtenerId (String pStrIdCampo, String pStrTabla, String pStrWhere, java.sql.Connection con) throws UbicacionDaoException {
		String lStrSQL = new StringBuilder().append(" SELECT MAX(").append(pStrIdCampo).append(")")
				.append(" FROM ").append(pStrTabla).toString();
		
		if (pStrWhere.length() > 0) {
			lStrSQL += new StringBuilder().append(" WHERE ").append(pStrWhere).toString();
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		long max = 0;

		try {
			stmt = con.prepareStatement(lStrSQL);
			rs = stmt.executeQuery();
			while (rs.next()) {
				max = (Long.parseLong(rs.getString("MAX(CODIGO)")) + 1);
			}

			return max;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("SQLException: ").append(e.getMessage()).toString(), e);
		}
	}


	/**
	 * Runs on the caller's connection, which it leaves open, and closes only its own statement and
	 * result set. The filter is appended as raw SQL, and an empty filter means no WHERE clause.
	 */
	public long obtenerIdUbicacion (String pStrIdCampo, String pStrTabla, String pStrWhere, java.sql.Connection con) throws UbicacionDaoException {
		String lStrSQL = new StringBuilder().append(" SELECT MAX(").append(pStrIdCampo).append(")")
				.append(" FROM ").append(pStrTabla).toString();
		
		if (pStrWhere.length() > 0) {
			lStrSQL += new StringBuilder().append(" WHERE ").append(pStrWhere).toString();
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		long max = 0;

		try {
			stmt = con.prepareStatement(lStrSQL);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Yields the stored maximum plus 1000000000. With a maximum of "001000000005" this
				// gives 2000000005, which insert pads to "002000000005". MAX returns one row
				// holding null when nothing matches, which counts as 0, so the first code is
				// "001000000000".
				String lStrMax = rs.getString("MAX(CODIGO)");
				max = 1000000000l +(lStrMax == null ? 0 : Long.parseLong(lStrMax));
			}
		

			return max;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("SQLException: ").append(e.getMessage()).toString(), e);
		}
		finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
		}
	}
	

	public int generaEAN13 (String pStrCodigo) throws UbicacionDaoException {
	       int iSum=0, iSumInpar=0, iDigit=0, iCheckSum=0;
	       String EAN = pStrCodigo;
	       EAN = "000000000001";

	       // Walks the digits from right to left and sums the odd and even 1-based positions
	       // separately.
	       for (int i=EAN.length(); i > 0; i--) {
	           // retrieve digit in reverse order
	           iDigit = Integer.parseInt(EAN.substring(i-1,i));
	           // add alternate digits into odd and even position sums
	           if (i % 2 != 0) {
	               iSumInpar += iDigit;
	           } else {
	    	   		iSum += iDigit;
	           }
	       }
	       iDigit = (iSumInpar * 3) + (iSum);
	       // The outer % 10 keeps the result within 0..9, so a weighted sum of 30 gives 0 rather
	       // than 10.
	       iCheckSum = (10 - (iDigit % 10)) % 10;
	       System.out.println("Digito de control: "+iCheckSum);

	       return iCheckSum;
	}
	
	/**
	 * Computes a check digit by weighting digits at even 1-based positions by 3 and those at odd
	 * positions by 1, the EAN-13 scheme for a twelve-digit input. For "001000000000", only the 1
	 * at position 3 counts, so the sum is 1 and the result is (10 - 1) % 10 = 9.
	 */
	public int generaChecksumEAN(String lStrCodigo) {
		int lIntPares = 0;
		int lIntImpares = 0;
		int lIntSuma = 0;
		int lIntResultado = 0;
			
		for (int i=lStrCodigo.length(); i > 0; i--) {
			int lIntDigito = Integer.parseInt(lStrCodigo.substring(i-1,i));
		    // Odd positions accumulate into lIntPares and even positions into lIntImpares, and the
		    // latter is the sum weighted by 3 below.
		    if (i % 2 != 0) {
		        lIntPares += lIntDigito;
		    } else {
		    	   lIntImpares += lIntDigito;
		    }
		}
		
		// For "002000000005": even positions give 5 and odd positions give 2, so 5*3 + 2 = 17 and
		// (10 - 7) % 10 = 3. The EAN is then "0020000000053".
		lIntResultado = (10 - ((lIntImpares * 3) + lIntPares) % 10) % 10;
			
		return lIntResultado;
	}

	/**
	 * Returns the characters in reverse order, e.g. "abc" gives "cba". A null string, an empty
	 * string or a one-character string is returned as is.
	 */
	public String reverse(String str) {
		// validate input
		if (str == null || str.length() <= 1)
		return str;
		
		StringBuffer reverse = new StringBuffer (str.length());
		
		// we are going to iterate the word in reverse
		// so let's start at the last character
		for (int i = str.length() - 1; i >= 0; i--) {
		// take the character at position i
		// and append it to the new StringBuffer
		reverse.append(str.charAt(i));
		}
		
		// return the result
		return reverse.toString();
	}
	


	/**
	 * Looks the row up by its full 13-character EAN and returns the first match, or null when none
	 * matches.
	 */
	public Ubicacion findByCodigoEAN(String codigoEAN) throws UbicacionDaoException{

		List<Ubicacion> ret = findByDynamicSelect(new StringBuilder().append(SQL_SELECT)
				.append(" WHERE CODIGOEAN = ?").toString(), new Object[] { codigoEAN });
		return ret.size() == 0 ? null : ret.get(0);
	}


	/**
	 * Returns the highest stored code as text with its leading zeros, skipping codes starting 999
	 * or 998. Unlike insert's filter, codes starting 000 are included here.
	 */
	public String obtenerUltimoElementoInsertado () throws UbicacionDaoException {
		String lStrResult = "";
		String lStrSQL = new StringBuilder().append(" SELECT MAX(CODIGO)")
				.append(" FROM ").append(this.getTableName())
				.append(" WHERE SUBSTR(codigo,1,3) != '999' AND SUBSTR(codigo,1,3) != '998'").toString();

		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			stmt = conn.prepareStatement(lStrSQL);
			rs = stmt.executeQuery();
			// MAX yields one row even on an empty match, so the result is null there, following
			// JDBC getString on SQL NULL, rather than the initial empty string.
			while (rs.next()) {
				lStrResult = rs.getString("MAX(CODIGO)");
			}
		

			return lStrResult;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new UbicacionDaoException(new StringBuilder().append("SQLException: ").append(e.getMessage()).toString(), e);
		}
		finally {
			ResourceManager.close(rs);
			ResourceManager.close(stmt);
			if (!isConnSupplied) {
				ResourceManager.close(conn);
			}
		}
	}
	
}
