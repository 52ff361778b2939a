package es.ixveren.dao.impl;

import es.ixveren.dao.InventarioDao;
import es.ixveren.delegate.ProductoDelegate;
import es.ixveren.dto.Inventario;
import es.ixveren.dto.InventarioPk;
import es.ixveren.dto.Producto;
import es.ixveren.exceptions.InventarioDaoException;
import es.ixveren.jdbc.ResourceManager;
import es.ixveren.utility.ConexionBD;
import es.ixveren.utility.EnviarMail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * DAO for the INVENTARIO table. When built with a connection, every method that takes its
 * connection from ResourceManager uses that one and never closes it; otherwise each call opens and
 * closes its own. findByPrimaryKey(String, String), findByCodigosEAN, insertEnMovimientos and
 * obtenerStockTotalProductoEnTodasLasUbicaciones always take a connection from ConexionBD instead,
 * so their work is not part of anything done on the supplied connection.
 */
public class InventarioDaoImpl extends AbstractDataAccessObject implements InventarioDao {

	/**
	 * Fields
	 */
	
	//Connection variable
	protected java.sql.Connection userConn;

	//SQL to SELECT a record
	protected final String SQL_SELECT = "SELECT COD_UBICACION, COD_PRODUCTO, CANTIDAD FROM " + getTableName();

	//SQL to INSERT a record
	protected final String SQL_INSERT = "INSERT INTO " + getTableName() + " ( COD_UBICACION, COD_PRODUCTO, CANTIDAD, CODEAN_UBICACION, CODEAN_PRODUCTO ) VALUES ( ?, ?, ?, ?, ? )";

	//SQL to UPDATE a record
	protected final String SQL_UPDATE = "UPDATE " + getTableName() + " SET COD_UBICACION = ?, COD_PRODUCTO = ?, CODEAN_UBICACION = ?, CODEAN_PRODUCTO = ?, CANTIDAD = ? WHERE COD_UBICACION = ? AND COD_PRODUCTO = ?";

	//SQL to ENTRADA DE ALMACEN
	protected final String SQL_ENTRADAALMACEN = "UPDATE " + getTableName() + " SET COD_UBICACION = ?, COD_PRODUCTO = ?, CANTIDAD = CANTIDAD + ? WHERE COD_UBICACION = ? AND COD_PRODUCTO = ?";

	//SQL to SALIDA DE ALMACEN
	protected final String SQL_SALIDAALMACEN = "UPDATE " + getTableName() + " SET COD_UBICACION = ?, COD_PRODUCTO = ?, CANTIDAD = CANTIDAD - ? WHERE COD_UBICACION = ? AND COD_PRODUCTO = ?";

	//SQL to DELETE a record
	protected final String SQL_DELETE = "DELETE FROM " + getTableName() + " WHERE COD_UBICACION = ? AND COD_PRODUCTO = ?";
	

	//Table column for insert & update
	protected static final int COLUMN_COD_UBICACION = 1;
	/**
	 * These positions serve three statements at once: parameter order in SQL_INSERT, positions 1
	 * to 3 in SQL_ENTRADAALMACEN and SQL_SALIDAALMACEN, and column order read back by populateDto
	 * from SQL_SELECT. Reordering the columns of any of them breaks the others.
	 */
	protected static final int COLUMN_COD_PRODUCTO  = 2;
	protected static final int COLUMN_CANTIDAD  	= 3;
	protected static final int COLUMN_COD_EAN_UBICACION = 4;
	protected static final int COLUMN_COD_EAN_PRODUCTO  = 5;
	protected static final int NUMBER_OF_COLUMNS    = 5;
		
	//Table Primary key columns
	protected static final int PK_COLUMN_COD_UBICACION = 1;
	/**
	 * Parameter positions for SQL_DELETE's WHERE clause.
	 */
	protected static final int PK_COLUMN_COD_PRODUCTO  = 2;

	/**
	 * This method inserts the value of a Inventario record.
	 */
	public InventarioPk insert( Inventario dto ) throws InventarioDaoException
    {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			
			stmt = conn.prepareStatement(SQL_INSERT);

			if ( dto.getCodUbicacion() != null ) {
				stmt.setString( COLUMN_COD_UBICACION, dto.getCodUbicacion() );
			}
			else {
				stmt.setNull( COLUMN_COD_UBICACION, Types.INTEGER );
			}
			if ( dto.getCodProducto() != null ) {
				stmt.setString( COLUMN_COD_PRODUCTO, dto.getCodProducto() );
			}
			else {
				stmt.setNull( COLUMN_COD_PRODUCTO, Types.INTEGER );
			}
			if ( dto.getCodEanUbicacion() != null ) {
				stmt.setString( COLUMN_COD_EAN_UBICACION, dto.getCodEanUbicacion() );
			}
			else {
				stmt.setNull( COLUMN_COD_EAN_UBICACION, Types.INTEGER );
			}
			if ( dto.getCodEanProducto() != null ) {
				stmt.setString( COLUMN_COD_EAN_PRODUCTO, dto.getCodEanProducto() );
			}
			else {
				stmt.setNull( COLUMN_COD_EAN_PRODUCTO, Types.INTEGER );
			}
			stmt.setString( COLUMN_CANTIDAD, String.valueOf( dto.getCantidad() ) );
			
			// The MOVIMIENTOS row is written and executed before the INVENTARIO insert runs. If
			// the insert then fails, the movement row remains unless the caller's own connection
			// is in a transaction that it rolls back.
			String strSQLMovimiento = "INSERT INTO MOVIMIENTOS (UBI_ORIGEN, UBI_DESTINO, COD_PRODUCTO, CANTIDAD, FECHA) ";
			// The same fixed literal is the origin of every entry recorded here and in
			// incrementarInventario(pk, dto), and the destination of plain exits in
			// decrementarInventario(pk, dto).
			strSQLMovimiento += "VALUES ( '999000000000', ?, ?, ?, Now())";
			PreparedStatement stmtMovimiento = conn.prepareStatement(strSQLMovimiento);
			stmtMovimiento.setString( 1, dto.getCodUbicacion() );
			stmtMovimiento.setString( 2, dto.getCodProducto() );
			stmtMovimiento.setString( 3, String.valueOf( Integer.valueOf( dto.getCantidad() ) ) );
			stmtMovimiento.executeUpdate();
			ResourceManager.close(stmtMovimiento);
			
			System.out.println( "Executing " + SQL_INSERT + " with DTO: " + dto );

			// The affected row count is only logged, and the returned key is built from the dto
			// rather than read back from the database.
			int affectedRows = stmt.executeUpdate();

			long t2 = System.currentTimeMillis();
			System.out.println( affectedRows + " rows affected (" + (t2 - t1) + " ms)" );
			
			return dto.createPk();
		}
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
    }

	/**
	 * This method updates the value of a Inventario record.
	 */
	public void update(InventarioPk pk, Inventario dto) throws InventarioDaoException
    {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			
			System.out.println( "Executing " + SQL_UPDATE + " with DTO: " + dto );

			stmt = conn.prepareStatement(SQL_UPDATE);

			if ( dto.getCodUbicacion() != null ) {
				stmt.setString( COLUMN_COD_UBICACION, dto.getCodUbicacion() );
			}
			else {
				stmt.setNull( COLUMN_COD_UBICACION, Types.INTEGER );
			}
			if ( dto.getCodProducto() != null ) {
				stmt.setString( COLUMN_COD_PRODUCTO, dto.getCodProducto() );
			}
			else {
				stmt.setNull( COLUMN_COD_PRODUCTO, Types.INTEGER );
			}
			// In SQL_UPDATE, 3 and 4 are the EAN columns, 5 is CANTIDAD and 6 and 7 the key.
			if ( dto.getCodEanUbicacion() != null ) {
				stmt.setString( 3, dto.getCodEanUbicacion() );
			}
			else {
				stmt.setNull( 3, Types.VARCHAR );
			}
			if ( dto.getCodEanProducto() != null ) {
				stmt.setString( 4, dto.getCodEanProducto() );
			}
			else {
				stmt.setNull( 4, Types.VARCHAR );
			}
			stmt.setString( 5, String.valueOf( dto.getCantidad() ) );
			if ( pk.getCodUbicacion() != null ) {
				stmt.setString( 6, pk.getCodUbicacion() );
			}
			else {
				stmt.setNull( 6, Types.INTEGER );
			}
			if ( pk.getCodProducto() != null ) {
				stmt.setString( 7, pk.getCodProducto() );
			}
			else {
				stmt.setNull( 7, Types.INTEGER );
			}

			int affectedRows = stmt.executeUpdate();

			long t2 = System.currentTimeMillis();
			System.out.println( affectedRows + " rows affected (" + (t2 - t1) + " ms)" );
		}
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
    }

	/**
	 * This method deletes a record from the Inventario table.
	 */
	public void delete(String pStrCodUbicacion, String pStrCodProducto) throws InventarioDaoException
    {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			
			System.out.println( "Executing " + SQL_DELETE + " with PK: " + pStrCodUbicacion + ", " + pStrCodProducto );

			stmt = conn.prepareStatement(SQL_DELETE);
			if ( pStrCodUbicacion != null ) {
				stmt.setString( PK_COLUMN_COD_UBICACION, pStrCodUbicacion );
			}
			else {
				stmt.setNull( PK_COLUMN_COD_UBICACION, Types.INTEGER );
			}
			if ( pStrCodProducto != null ) {
				stmt.setString( PK_COLUMN_COD_PRODUCTO, pStrCodProducto );
			}
			else {
				stmt.setNull( PK_COLUMN_COD_PRODUCTO, Types.INTEGER );
			}
			int affectedRows = stmt.executeUpdate();

			long t2 = System.currentTimeMillis();
			System.out.println( affectedRows + " rows affected (" + (t2 - t1) + " ms)" );
		}
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
    }
	
	/**
	 * This method returns a Inventario by PK.
	 */
	public Inventario findByPrimaryKey(InventarioPk pk) throws InventarioDaoException {
		return findByPrimaryKey(pk.getCodUbicacion(), pk.getCodProducto());
    }

	/**
	 * This method returns all rows from the Inventario table.
	 */
	public List<Inventario> findAll() throws InventarioDaoException {
		// Ordered by location only, so the order of products within one location is whatever the
		// database returns.
		return findByDynamicSelect( SQL_SELECT + " ORDER BY COD_UBICACION", null );
    }

	/**
	 * This method returns a Inventario by PK.
	 */
	public Inventario findByPrimaryKey(Integer codUbicacion, Integer codProducto) throws InventarioDaoException {
		// Both values are bound with setObject, so their Java type decides how the driver sends
		// them.
		List<Inventario> ret = findByDynamicSelect( SQL_SELECT + " WHERE COD_UBICACION = ? AND COD_PRODUCTO = ?", new Object[] { codUbicacion, codProducto } );
		// Null when no row matches; only the first row is used if several match.
		return ret.size() == 0 ? null : ret.get(0);
    }

	/**
	 * This method returns all rows from the Inventario table that match the criteria 'COD_UBICACION = :codUbicacion'.
	 */
	public List<Inventario> findWhereCodUbicacionEquals(String codUbicacion) throws InventarioDaoException {
		return findByDynamicSelect( SQL_SELECT + " WHERE COD_UBICACION = ? ORDER BY COD_UBICACION", new Object[] { codUbicacion } );
    }

	/**
	 * This method returns all rows from the Inventario table that match the criteria 'COD_PRODUCTO = :codProducto'.
	 */
	public List<Inventario> findWhereCodProductoEquals(String codProducto) throws InventarioDaoException {
		return findByDynamicSelect( SQL_SELECT + " WHERE COD_PRODUCTO = ? ORDER BY COD_PRODUCTO", new Object[] { codProducto } );
    }

	/**
	 * This method returns all rows from the Inventario table that match the criteria 'CODEAN_UBICACION = :codEanUbicacion'.
	 */
	public List<Inventario> findWhereCodEanUbicacionEquals(String codEanUbicacion) throws InventarioDaoException {
		return findByDynamicSelect( SQL_SELECT + " WHERE CODEAN_UBICACION = ? ORDER BY CODEAN_UBICACION", new Object[] { codEanUbicacion } );
    }

	/**
	 * This method returns all rows from the Inventario table that match the criteria 'CODEAN_PRODUCTO = :codEanProducto'.
	 */
	public List<Inventario> findWhereCodEanProductoEquals(String codEanProducto) throws InventarioDaoException {
		return findByDynamicSelect( SQL_SELECT + " WHERE CODEAN_PRODUCTO = ? ORDER BY CODEAN_PRODUCTO", new Object[] { codEanProducto } );
    }

	/**
	 * This method returns all rows from the Inventario table that match the criteria 'CANTIDAD = :cantidad'.
	 */
	public List<Inventario> findWhereCantidadEquals(String cantidad) throws InventarioDaoException {
		return findByDynamicSelect( SQL_SELECT + " WHERE CANTIDAD = ? ORDER BY CANTIDAD", new Object[] { cantidad } );
    }
	
	/**
	 * Default constructor
	 */
	public InventarioDaoImpl() {
	}

  /**
   * Sets the value of userConn
   */
  public InventarioDaoImpl(java.sql.Connection userConn) {
    // This DAO never closes a connection passed in here; the caller owns it. Passing null behaves
    // like the default constructor.
    this.userConn = userConn;
  }

	/**
	 * This method returns the table name
	 */
	public String getTableName() {
		// This method is called from field initialisers while the object is being built, so an
		// override must not depend on a subclass's own fields, which are not yet set at that
		// point.
		return "INVENTARIO";
	}
	
	/**
	 * This method returns a Inventario
	 */
	protected Inventario fetchSingleResult(ResultSet rs) throws SQLException {
		// Reads at most one row and returns null when there is none.
		if (rs.next()) {
			Inventario dto = new Inventario();
			populateDto(dto, rs);
			return dto;
		} else {
			return null;
		}
	}	
	
	/**
	 * This method returns a List of Inventario
	 */
	protected List<Inventario> fetchMultiResults(ResultSet rs) throws SQLException {
		// The list is always an ArrayList, so the cast below holds. No rows gives an empty list,
		// never null.
		Collection resultList = new ArrayList<Inventario>();
		while (rs.next()) {
			Inventario dto = new Inventario();
			populateDto(dto, rs);
			resultList.add(dto);
		}
		return (List<Inventario>)resultList;
	}

	/**
	 * This method populates a Inventario
	 */
	protected void populateDto(Inventario dto, ResultSet rs) throws SQLException {
		// Columns are read by position, so any query passed to findByDynamicSelect must select
		// COD_UBICACION, COD_PRODUCTO and CANTIDAD first, in that order. The CODEAN columns are
		// never set here.
		dto.setCodUbicacion( rs.getString( COLUMN_COD_UBICACION ) );
		dto.setCodProducto( rs.getString( COLUMN_COD_PRODUCTO ) );
		dto.setCantidad( rs.getString( COLUMN_CANTIDAD ) );
	}
	
	/**
	 * This method executes any SQL select statement
	 */
	public List<Inventario> findByDynamicSelect(String sql, Object[] sqlParams) throws InventarioDaoException {
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			
			// construct the SQL statement
			final String SQL = sql;

			System.out.println( "Executing " + SQL );
			
			// prepare statement
			stmt = conn.prepareStatement( SQL );

			// A null sqlParams means no parameters; otherwise the values are bound in order
			// starting at position 1.
			for( int i=0; sqlParams!=null && i<sqlParams.length; i++ ) {
				stmt.setObject( i+1, sqlParams[i] );
			}
			rs = stmt.executeQuery();

			// fetch the results
			return fetchMultiResults(rs);
		}
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
	}

	/**
	 * This method executes a dynamic SQL (WHERE clause)
	 * @see es.ixveren.dao.InventarioDao#findByDynamicWhere(java.lang.String, java.lang.Object[])
	 */
	public List<Inventario> findByDynamicWhere(String sql, Object[] sqlParams) throws InventarioDaoException {
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			
			// construct the SQL statement
			final String SQL = SQL_SELECT + " WHERE " + sql;

			System.out.println( "Executing " + SQL );
			
			// prepare statement
			stmt = conn.prepareStatement( SQL );

			for(int i=0; sqlParams!=null && i<sqlParams.length; i++) {	
				stmt.setObject( i+1, sqlParams[i] );
			}
			rs = stmt.executeQuery();

			// fetch the results
			return fetchMultiResults(rs);
		}
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
	}

	/**
	 * This method executes a dynamic SQL (WHERE clause)
	 * @see es.ixveren.dao.InventarioDao#findByDynamicWhere(java.lang.String, java.lang.Object[])
	 */
	public List<Inventario> findByDynamicWhere(String pstrSQL) throws InventarioDaoException {
		return findByDynamicWhere(pstrSQL, null);
	}
	

	/**
	 * This method returns a Inventario by PK.
	 */
	public Inventario findByPrimaryKey(String pStrCodUbicacion, String pStrCodProducto) throws InventarioDaoException {

		Inventario inv = null;
		java.sql.Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		
		try {

			// Runs on a ConexionBD connection even when userConn is set, and closes it. A match
			// returns the row's location, product and quantity. No match, or any error, returns
			// null, because exceptions are printed rather than thrown.
			con = ConexionBD.obtieneConexion();

			String strSQL = "";
			
			strSQL = "SELECT * FROM INVENTARIO WHERE COD_UBICACION = ? AND COD_PRODUCTO = ?";

			s = con.prepareStatement(strSQL);
			s.setString(1, pStrCodUbicacion);
			s.setString(2, pStrCodProducto);

			rs = s.executeQuery();
			
			if (rs.next()) {
				System.out.println("ok");
				inv = new Inventario();
				populateDto(inv, rs);
			}
		}
		catch (Exception _e) {
			_e.printStackTrace();
		}
		finally {
			ResourceManager.close(rs);
			ResourceManager.close(s);
			ResourceManager.close(con);
		}
		
      return inv;
    }
	
	/**
	 * This method returns a Inventario by COD. EAN.
	 */
	public Inventario findByCodigosEAN(String pStrCodEanUbicacion, String pStrCodEanProducto) throws InventarioDaoException {

		Inventario inv = null;
		java.sql.Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		
		try {

			// Same behaviour as findByPrimaryKey(String, String), matched on the two EAN columns.
			con = ConexionBD.obtieneConexion();

			String strSQL = "";
			
			strSQL = "SELECT * FROM INVENTARIO WHERE CODEAN_UBICACION = ? AND CODEAN_PRODUCTO = ?";

			s = con.prepareStatement(strSQL);
			s.setString(1, pStrCodEanUbicacion);
			s.setString(2, pStrCodEanProducto);

			rs = s.executeQuery();
			
			if (rs.next()) {
				System.out.println("ok");
				inv = new Inventario();
				populateDto(inv, rs);
			}
		}
		catch (Exception _e) {
			_e.printStackTrace();
		}
		finally {
			ResourceManager.close(rs);
			ResourceManager.close(s);
			ResourceManager.close(con);
		}
		
      return inv;
    }

	/**
	 * This method executes a dynamic SQL query
	 * @see es.ixveren.dao.InventarioDao#findByDynamicSelect(java.lang.String, java.lang.Object[])
	 */
	public List<Inventario> findByDynamicSelect(String pstrSQL) throws InventarioDaoException {
		return findByDynamicSelect(pstrSQL, null);
	}

	/**
	 * This method adds the given quantity to the stock of a Inventario record.
	 */
	public void incrementarInventario(InventarioPk pk, Inventario dto) throws InventarioDaoException
	    {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			
			//insertamos el registro en el hist&oacute;rico
			String strSQLMovimiento = "INSERT INTO MOVIMIENTOS (UBI_ORIGEN, UBI_DESTINO, COD_PRODUCTO, CANTIDAD, FECHA) ";
			// This string is only printed. The row itself is written by insertEnMovimientos with
			// bound parameters.
			strSQLMovimiento += "VALUES ( '999000000000', '" + dto.getCodUbicacion() + "', '" + dto.getCodProducto() + "', '" + Integer.valueOf( dto.getCantidad() ) + "', Now())";
			System.out.println( strSQLMovimiento );
			
			// The history row is written first, on a separate connection. A failed history write
			// throws and stops the stock update, and a failed update leaves the history row in place.
			insertEnMovimientos("999000000000", dto.getCodUbicacion(), dto.getCodProducto(), Integer.valueOf( dto.getCantidad() ), "entrada");
			
			System.out.println( "Executing " + SQL_ENTRADAALMACEN + " with DTO: " + dto );

			// Positions 1 and 2 overwrite the key columns with the dto values, position 3 is added
			// to CANTIDAD, and positions 4 and 5 select the row by pk. Example: a stored 10 plus a
			// dto quantity of "5" gives 15. If no row matches, nothing is updated and no row is
			// created.
			stmt = conn.prepareStatement(SQL_ENTRADAALMACEN);

			if ( dto.getCodUbicacion() != null ) {
				stmt.setString( COLUMN_COD_UBICACION, dto.getCodUbicacion() );
			}
			else {
				stmt.setNull( COLUMN_COD_UBICACION, Types.INTEGER );
			}
			if ( dto.getCodProducto() != null ) {
				stmt.setString( COLUMN_COD_PRODUCTO, dto.getCodProducto() );
			}
			else {
				stmt.setNull( COLUMN_COD_PRODUCTO, Types.INTEGER );
			}
			stmt.setString( COLUMN_CANTIDAD, String.valueOf( dto.getCantidad() ) );
			if ( pk.getCodUbicacion() != null ) {
				stmt.setString( 4, pk.getCodUbicacion() );
			}
			else {
				stmt.setNull( 4, Types.INTEGER );
			}
			if ( pk.getCodProducto() != null ) {
				stmt.setString( 5, pk.getCodProducto() );
			}
			else {
				stmt.setNull( 5, Types.INTEGER );
			}

			int affectedRows = stmt.executeUpdate();

			long t2 = System.currentTimeMillis();
			System.out.println( affectedRows + " rows affected (" + (t2 - t1) + " ms)" );
		}
		
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
    }

	/**
	 * This method adds the given quantity to the stock of a Inventario record moved from another location.
	 */
	public void incrementarInventario(InventarioPk pk, Inventario dto, String pStrCodUbicacionOrigen) throws InventarioDaoException
    {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();

			//insertamos el registro en el hist&oacute;rico
			String strSQLMovimiento = "INSERT INTO MOVIMIENTOS (UBI_ORIGEN, UBI_DESTINO, COD_PRODUCTO, CANTIDAD, FECHA) ";
			// Only printed; the movement row is written by the next call.
			strSQLMovimiento += "VALUES ( '" + pStrCodUbicacionOrigen + "', '" + dto.getCodUbicacion() + "', '" + dto.getCodProducto() + "', '" + Integer.valueOf( dto.getCantidad() ) + "', Now())";
			System.out.println( strSQLMovimiento );

			// "movimiento" stores a positive quantity with the given origin. This method changes
			// only the row selected by pk.
			insertEnMovimientos(pStrCodUbicacionOrigen, dto.getCodUbicacion(), dto.getCodProducto(), Integer.valueOf( dto.getCantidad() ), "movimiento");
			
			System.out.println( "Executing " + SQL_ENTRADAALMACEN + " with DTO: " + dto );

			stmt = conn.prepareStatement(SQL_ENTRADAALMACEN);

			if ( dto.getCodUbicacion() != null ) {
				stmt.setString( COLUMN_COD_UBICACION, dto.getCodUbicacion() );
			}
			else {
				stmt.setNull( COLUMN_COD_UBICACION, Types.INTEGER );
			}
			if ( dto.getCodProducto() != null ) {
				stmt.setString( COLUMN_COD_PRODUCTO, dto.getCodProducto() );
			}
			else {
				stmt.setNull( COLUMN_COD_PRODUCTO, Types.INTEGER );
			}
			stmt.setString( COLUMN_CANTIDAD, String.valueOf( dto.getCantidad() ) );
			if ( pk.getCodUbicacion() != null ) {
				stmt.setString( 4, pk.getCodUbicacion() );
			}
			else {
				stmt.setNull( 4, Types.INTEGER );
			}
			if ( pk.getCodProducto() != null ) {
				stmt.setString( 5, pk.getCodProducto() );
			}
			else {
				stmt.setNull( 5, Types.INTEGER );
			}

			int affectedRows = stmt.executeUpdate();

			long t2 = System.currentTimeMillis();
			System.out.println( affectedRows + " rows affected (" + (t2 - t1) + " ms)" );
		}
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
    }

	
	/**
	 * This method subtracts the given quantity from the stock of a Inventario record
	 * and sends a warning mail when the product falls below its minimum stock.
	 */
	public void decrementarInventario(InventarioPk pk, Inventario dto) throws InventarioDaoException
    {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			
			// "salida" makes insertEnMovimientos store the quantity as negative, for example 5
			// becomes "-5".
			insertEnMovimientos(dto.getCodUbicacion(), "999000000000", dto.getCodProducto(), Integer.valueOf( dto.getCantidad() ), "salida");
			
			//Obtenemos el c&oacute;digo de stock m&iacute;nimo para este producto
			Producto lObjProducto = new Producto();
			ProductoDelegate lObjProductoDelegate = new ProductoDelegate();
			
			// When no product is returned, the minimum-stock check is skipped and the stock is
			// still decremented.
			lObjProducto = lObjProductoDelegate.getRegistro(dto.getCodProducto());
			
			if (lObjProducto != null) {
				
				//Obtenemos la cantidad total que de este producto en todas las ubicaciones
				int lIntCantidad = 0;
				
				// The total is read before SQL_SALIDAALMACEN runs, so the quantity being removed
				// is taken off it: the minimum is compared with what remains after this exit.
				// Example: with a minimum of 10, a total of 12 and a removal of 5, 7 remain and
				// the mail is sent. A read error gives 0 before the subtraction.
				lIntCantidad = obtenerStockTotalProductoEnTodasLasUbicaciones(lObjProducto.getCodigo()) - Integer.parseInt(dto.getCantidad());
				
				// The mail goes out before the update executes, so it is sent even if the update
				// later fails.
				if (lObjProducto.getStockMin() > lIntCantidad) {
					//Enviamos el email de aviso a las direcciones indicadas
					EnviarMail.enviarAvisoStockMinimo(lObjProducto);					
				}				
			}
			System.out.println( "Executing " + SQL_SALIDAALMACEN + " with DTO: " + dto );

			// Same parameter layout as SQL_ENTRADAALMACEN, except that position 3 is subtracted.
			// Example: 10 minus "4" gives 6. Nothing here stops the result from going below zero.
			stmt = conn.prepareStatement(SQL_SALIDAALMACEN);

			if ( dto.getCodUbicacion() != null ) {
				stmt.setString( COLUMN_COD_UBICACION, dto.getCodUbicacion() );
			}
			else {
				stmt.setNull( COLUMN_COD_UBICACION, Types.INTEGER );
			}
			if ( dto.getCodProducto() != null ) {
				stmt.setString( COLUMN_COD_PRODUCTO, dto.getCodProducto() );
			}
			else {
				stmt.setNull( COLUMN_COD_PRODUCTO, Types.INTEGER );
			}
			stmt.setString( COLUMN_CANTIDAD, String.valueOf( dto.getCantidad() ) );
			if ( pk.getCodUbicacion() != null ) {
				stmt.setString( 4, pk.getCodUbicacion() );
			}
			else {
				stmt.setNull( 4, Types.INTEGER );
			}
			if ( pk.getCodProducto() != null ) {
				stmt.setString( 5, pk.getCodProducto() );
			}
			else {
				stmt.setNull( 5, Types.INTEGER );
			}

			int affectedRows = stmt.executeUpdate();

			long t2 = System.currentTimeMillis();
			System.out.println( affectedRows + " rows affected (" + (t2 - t1) + " ms)" );
		}
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
    }
	

	/**
	 * This method subtracts the given quantity from the stock of a Inventario record moved to another location.
	 */
	public void decrementarInventario(InventarioPk pk, Inventario dto, String pStrCodUbicacionDestino) throws InventarioDaoException
    {
		long t1 = System.currentTimeMillis();
		// declare variables
		final boolean isConnSupplied = (userConn != null);
		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = isConnSupplied ? userConn : ResourceManager.getConnection();
			
			// This overload records the given destination and does no minimum-stock check.
			insertEnMovimientos(dto.getCodUbicacion(), pStrCodUbicacionDestino, dto.getCodProducto(), Integer.valueOf( dto.getCantidad() ), "salida");
			
			System.out.println( "Executing " + SQL_SALIDAALMACEN + " with DTO: " + dto );

			stmt = conn.prepareStatement(SQL_SALIDAALMACEN);

			if ( dto.getCodUbicacion() != null ) {
				stmt.setString( COLUMN_COD_UBICACION, dto.getCodUbicacion() );
			}
			else {
				stmt.setNull( COLUMN_COD_UBICACION, Types.INTEGER );
			}
			if ( dto.getCodProducto() != null ) {
				stmt.setString( COLUMN_COD_PRODUCTO, dto.getCodProducto() );
			}
			else {
				stmt.setNull( COLUMN_COD_PRODUCTO, Types.INTEGER );
			}
			stmt.setString( COLUMN_CANTIDAD, String.valueOf( dto.getCantidad() ) );
			if ( pk.getCodUbicacion() != null ) {
				stmt.setString( 4, pk.getCodUbicacion() );
			}
			else {
				stmt.setNull( 4, Types.INTEGER );
			}
			if ( pk.getCodProducto() != null ) {
				stmt.setString( 5, pk.getCodProducto() );
			}
			else {
				stmt.setNull( 5, Types.INTEGER );
			}

			int affectedRows = stmt.executeUpdate();

			long t2 = System.currentTimeMillis();
			System.out.println( affectedRows + " rows affected (" + (t2 - t1) + " ms)" );
		}
		catch (SQLException _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("SQLException: " + _e.getMessage(), _e);
		}
		catch (Exception _e) {
			_e.printStackTrace();
			throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
		}
		finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied)
              ResourceManager.close(conn);
		}
    }
	
	
	/**
	 * This method inserts a value in the movimientos table.
	 */
	public void insertEnMovimientos(String pStrUbiOrigen, String pStrUbiDestino, String pStrCodProducto, int pIntCantidad, String pStrEntradaSalida) throws InventarioDaoException
	    {

			Inventario inv = null;
			java.sql.Connection con = null;
			PreparedStatement s = null;
			
			try {
				
				// Uses its own ConexionBD connection and closes it. An error is thrown to the caller,
				// which then leaves the stock unchanged.
				con = ConexionBD.obtieneConexion();
		    	
		    	String strSQL = "INSERT INTO MOVIMIENTOS (UBI_ORIGEN, UBI_DESTINO, COD_PRODUCTO, CANTIDAD, FECHA) VALUES ( ?, ?, ?, ?, Now())";
		    	String strCantidad = "";
		    	
		    	// "entrada" and "movimiento" keep the quantity positive. Any other value,
		    	// including null, stores it with a leading minus.
		    	if ("entrada".equals(pStrEntradaSalida)) {
		    		//Insertamos entrada al hist&oacute;rico de movimientos
		    		strCantidad = String.valueOf(pIntCantidad);
		    	}
		    	else if ("movimiento".equals(pStrEntradaSalida)) {
		    		//Insertamos movimiento al hist&oacute;rico de movimientos
		    		strCantidad = String.valueOf(pIntCantidad);
		    	}
		    	else {
		    		//Insertamos salida al hist&oacute;rico de movimientos (cantidad en negativo)
		    		strCantidad = "-" + pIntCantidad;
		    	}
		    	
		    	System.out.println(strSQL);
				
				s = con.prepareStatement(strSQL);
				s.setString(1, pStrUbiOrigen);
				s.setString(2, pStrUbiDestino);
				s.setString(3, pStrCodProducto);
				// The quantity is bound as a string, so the database converts it to the column
				// type.
				s.setString(4, strCantidad);
				s.executeUpdate();
				
				System.out.println("Inserci\u00dbn OK en historico de movimientos");
				
				
			}
			
			catch (Exception _e) {
				_e.printStackTrace();
				throw new InventarioDaoException("Exception: " + _e.getMessage(), _e);
			}
			finally {
				ResourceManager.close(s);
				ResourceManager.close(con);
			}
			
	    }
	
	/**
	 * This method obtains the stock of a product in all the locations.
	 */
	public int obtenerStockTotalProductoEnTodasLasUbicaciones(String pStrCodProducto) {
	    	
		int lIntCantidad = 0;
		java.sql.Connection con = null;
		PreparedStatement s = null;
		ResultSet rs = null;
		
		try {
					
			con = ConexionBD.obtieneConexion();
	    	
	    	// Sums CANTIDAD over every location row of the product. Example: rows of 4 and 7 give
	    	// 11. A NULL CANTIDAD counts as 0 through getInt.
	    	String strSQL = "SELECT * FROM INVENTARIO WHERE COD_PRODUCTO = ?";
			
			s = con.prepareStatement(strSQL);
			s.setString(1, pStrCodProducto);
			rs = s.executeQuery();
	    	
	    	while(rs.next()) {
				
				lIntCantidad = lIntCantidad + rs.getInt("CANTIDAD");		
				System.out.println(lIntCantidad);
	    	}
				
			return lIntCantidad;
	    }		
	    
	    catch (Exception _e) {
			_e.printStackTrace();
		}
	    finally {
			ResourceManager.close(rs);
			ResourceManager.close(s);
			ResourceManager.close(con);
		}
	    
	    // Reached only after an exception, returning whatever had been summed before the error,
	    // which is 0 if the failure came before the first row.
	    return lIntCantidad;
	   
	}	
}
