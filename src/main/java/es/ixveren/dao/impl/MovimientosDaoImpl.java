package es.ixveren.dao.impl;

import es.ixveren.dao.MovimientosDao;
import es.ixveren.dto.Movimientos;
import es.ixveren.dto.MovimientosPk;
import es.ixveren.exceptions.MovimientosDaoException;
import es.ixveren.jdbc.ResourceManager;
import es.ixveren.utility.ConexionBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

public class MovimientosDaoImpl extends AbstractDataAccessObject implements MovimientosDao {

  /**
   * When non-null, every method runs on this connection and never closes it. When null, each call
   * takes its own connection from ResourceManager and closes it before returning.
   */
  protected Connection userConn;

  /**
   * All five statements are built once per instance from getTableName(), so every query and update
   * in this class targets the table that method returns. The column list here fixes the order that
   * populateDto reads by index.
   */
  protected final String SQL_SELECT = "SELECT UBI_ORIGEN, UBI_DESTINO, COD_PRODUCTO, CANTIDAD, FECHA FROM " + getTableName();

  protected final String SQL_INSERT = "INSERT INTO " + getTableName() + " ( UBI_ORIGEN, UBI_DESTINO, COD_PRODUCTO, CANTIDAD, FECHA ) VALUES ( ?, ?, ?, ?, ? )";

  /**
   * Parameters 1 to 5 are the new values and 6 to 9 the key of the row to change. SET may rewrite
   * the key columns themselves, so the pk argument must hold the row's current key, not the new
   * one.
   */
  protected final String SQL_UPDATE = "UPDATE " + getTableName() + " SET UBI_ORIGEN = ?, UBI_DESTINO = ?, COD_PRODUCTO = ?, CANTIDAD = ?, FECHA = ? WHERE UBI_ORIGEN = ? AND UBI_DESTINO = ? AND COD_PRODUCTO = ? AND FECHA = ?";

  /**
   * Matches on location and product only, so one call removes every row of that product whose
   * UBI_ORIGEN or UBI_DESTINO is that location, however many there are.
   */
  protected final String SQL_DELETE = "DELETE FROM " + getTableName() + " WHERE (UBI_ORIGEN = ? OR UBI_DESTINO = ?) AND COD_PRODUCTO = ?";

  /** Index of column UBI_ORIGEN */
  protected static final int COLUMN_UBI_ORIGEN = 1;
  /** Index of column UBI_DESTINO */
  protected static final int COLUMN_UBI_DESTINO = 2;
  /** Index of column COD_PRODUCTO */
  protected static final int COLUMN_COD_PRODUCTO = 3;
  /** Index of column CANTIDAD */
  protected static final int COLUMN_CANTIDAD = 4;
  /** Index of column FECHA */
  protected static final int COLUMN_FECHA = 5;
  /** Number of columns */
  protected static final int NUMBER_OF_COLUMNS = 5;
  /** Index of primary key column UBI_ORIGEN */
  protected static final int PK_COLUMN_UBI_ORIGEN = 1;
  /** Index of primary key column UBI_DESTINO */
  protected static final int PK_COLUMN_UBI_DESTINO = 2;
  /** Index of primary key column COD_PRODUCTO */
  protected static final int PK_COLUMN_COD_PRODUCTO = 3;
  /** Index of primary key column FECHA */
  protected static final int PK_COLUMN_FECHA = 4;

  /**
   * Inserts a new row in the MOVIMIENTOS table.
   */
  public MovimientosPk insert(Movimientos dto) throws MovimientosDaoException {
    // Taken before the connection is obtained, so the logged time includes connection acquisition
    // and statement preparation.
    long t1 = System.currentTimeMillis();
    // declare variables
    final boolean isConnSupplied = (userConn != null);
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // get the user-specified connection or get a connection from the ResourceManager
      conn = isConnSupplied ? userConn : ResourceManager.getConnection();

      stmt = conn.prepareStatement(SQL_INSERT);

      if (dto.getUbiOrigen() != null) {
        stmt.setString(1, dto.getUbiOrigen());
      } else {
        stmt.setNull(1, Types.INTEGER);
      }

      if (dto.getUbiDestino() != null) {
        stmt.setString(2, dto.getUbiDestino());
      } else {
        stmt.setNull(2, Types.INTEGER);
      }

      if (dto.getCodProducto() != null) {
        stmt.setString(3, dto.getCodProducto());
      } else {
        stmt.setNull(3, Types.INTEGER);
      }

      // Bound through String.valueOf with no null branch, so CANTIDAD never receives SQL NULL from
      // this method.
      stmt.setString(4, String.valueOf(dto.getCantidad()));

      if (dto.getFecha() != null) {
        stmt.setString(5, dto.getFecha());
      } else {
        stmt.setNull(5, Types.INTEGER);
      }

      // execute the INSERT statement
      System.out.println("Executing " + SQL_INSERT + " with DTO: " + dto);
      int rows = stmt.executeUpdate();
      long t2 = System.currentTimeMillis();
      System.out.println(rows + " rows affected (" + (t2 - t1) + " ms)");
      // The returned key is built from the DTO's own values, not read back from the database, and
      // it is returned whatever row count executeUpdate reports.
      return dto.createPk();
    }

    // If a SQLException occurs, log the error print it
    // and convert it into a DaoException.
    catch (SQLException _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("SQLException: " + _e.getMessage(), _e);
    } catch (Exception _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("Exception: " + _e.getMessage(), _e);
    }

    // any other exceptions should be converted to a DaoException, and re-thrown.
    // always clean any resources that may be left open b/e doing work.
    finally {
      // clean up JDBC resources
      ResourceManager.close(stmt);
      // A supplied connection is left open so the caller can keep using it, for example inside its
      // own transaction.
      if (!isConnSupplied) {
        ResourceManager.close(conn);
      }
    }
  }

  public void update(MovimientosPk pk, Movimientos dto) throws MovimientosDaoException {
    long t1 = System.currentTimeMillis();
    // declare variables
    final boolean isConnSupplied = (userConn != null);
    Connection conn = null;
    PreparedStatement stmt = null;

    try {
      // get the user-specified connection or get a connection from the ResourceManager
      conn = isConnSupplied ? userConn : ResourceManager.getConnection();
      System.out.println("Executing " + SQL_UPDATE + " with DTO: " + dto);
      stmt = conn.prepareStatement(SQL_UPDATE);

      if (dto.getUbiOrigen() != null) {
        stmt.setString(1, dto.getUbiOrigen());
      } else {
        stmt.setNull(1, Types.INTEGER);
      }

      if (dto.getUbiDestino() != null) {
        stmt.setString(2, dto.getUbiDestino());
      } else {
        stmt.setNull(2, Types.INTEGER);
      }

      if (dto.getCodProducto() != null) {
        stmt.setString(3, dto.getCodProducto());
      } else {
        stmt.setNull(3, Types.INTEGER);
      }

      stmt.setString(4, String.valueOf(dto.getCantidad()));

      if (dto.getFecha() != null) {
        stmt.setString(5, dto.getFecha());
      } else {
        stmt.setNull(5, Types.INTEGER);
      }

      if (pk.getUbiOrigen() != null) {
        stmt.setString(6, pk.getUbiOrigen());
      } else {
        stmt.setNull(6, Types.INTEGER);
      }

      if (pk.getUbiDestino() != null) {
        stmt.setString(7, pk.getUbiDestino());
      } else {
        stmt.setNull(7, Types.INTEGER);
      }

      if (pk.getCodProducto() != null) {
        stmt.setString(8, pk.getCodProducto());
      } else {
        stmt.setNull(8, Types.INTEGER);
      }

      if (pk.getFecha() != null) {
        stmt.setString(9, pk.getFecha());
      } else {
        stmt.setNull(9, Types.INTEGER);
      }

      // execute the UPDATE statement
      int rows = stmt.executeUpdate();
      long t2 = System.currentTimeMillis();
      // Zero rows means no row had that key. That case raises no exception, so callers must check
      // for it themselves if it matters.
      System.out.println(rows + " rows affected (" + (t2 - t1) + " ms)");

    }

    // If a SQLException occurs, log the error print it
    // and convert it into a DaoException.
    catch (SQLException _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("SQLException: " + _e.getMessage(), _e);
    } catch (Exception _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("Exception: " + _e.getMessage(), _e);
    }

    // any other exceptions should be converted to a DaoException, and re-thrown.
    // always clean any resources that may be left open b/e doing work.
    finally {
      // clean up JDBC resources
      ResourceManager.close(stmt);
      if (!isConnSupplied) {
        ResourceManager.close(conn);
      }
    }
  }

  public void delete(String pStrCodUbicacion, String pStrCodProducto) throws MovimientosDaoException {
    long t1 = System.currentTimeMillis();
    // declare variables
    final boolean isConnSupplied = (userConn != null);
    Connection conn = null;
    PreparedStatement stmt = null;

    try {
      // get the user-specified connection or get a connection from the ResourceManager
      conn = isConnSupplied ? userConn : ResourceManager.getConnection();
      System.out.println("Executing " + SQL_DELETE + " with PK: " + pStrCodUbicacion + ", " + pStrCodProducto);
      stmt = conn.prepareStatement(SQL_DELETE);

      if (pStrCodUbicacion != null) {
        stmt.setString(1, pStrCodUbicacion);
        stmt.setString(2, pStrCodUbicacion);
      } else {
        stmt.setNull(1, Types.INTEGER);
        stmt.setNull(2, Types.INTEGER);
      }

      if (pStrCodProducto != null) {
        stmt.setString(3, pStrCodProducto);
      } else {
        stmt.setNull(3, Types.INTEGER);
      }

      // execute the DELETE statement
      int rows = stmt.executeUpdate();
      long t2 = System.currentTimeMillis();
      System.out.println(rows + " rows affected (" + (t2 - t1) + " ms)");
    }

    // If a SQLException occurs, log the error print it
    // and convert it into a DaoException.
    catch (SQLException _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("SQLException: " + _e.getMessage(), _e);
    } catch (Exception _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("Exception: " + _e.getMessage(), _e);
    }

    // any other exceptions should be converted to a DaoException, and re-thrown.
    // always clean any resources that may be left open b/e doing work.
    finally {
      // clean up JDBC resources
      ResourceManager.close(stmt);
      if (!isConnSupplied) {
        ResourceManager.close(conn);
      }
    }
  }

  public Movimientos findByPrimaryKey(MovimientosPk pk) throws MovimientosDaoException {
    return findByPrimaryKey(pk.getUbiOrigen(), pk.getUbiDestino(), pk.getCodProducto(), pk.getFecha());
  }

  public java.util.List<Movimientos> findAll() throws MovimientosDaoException {
    // Rows sharing the same UBI_ORIGEN come back in no defined order.
    return findByDynamicSelect(SQL_SELECT + " ORDER BY UBI_ORIGEN", null);
  }

  public Movimientos findByPrimaryKey(Integer ubiOrigen, Integer ubiDestino, Integer codProducto, String fecha) throws MovimientosDaoException {
    java.util.List<Movimientos> ret = findByDynamicSelect(SQL_SELECT + " WHERE UBI_ORIGEN = ? AND UBI_DESTINO = ? AND COD_PRODUCTO = ? AND FECHA = ?", new Object[] {  ubiOrigen, ubiDestino, codProducto, fecha });
    // Returns null when nothing matches. If several rows match, only the first is returned, in
    // whatever order the database yields.
    return ret.size() == 0 ? null : ret.get(0);
  }

  public java.util.List<Movimientos> findWhereUbiOrigenEquals(String codUbicacion) throws MovimientosDaoException {
    return findByDynamicSelect(SQL_SELECT + " WHERE UBI_ORIGEN = ? ORDER BY UBI_ORIGEN", new Object[] {  codUbicacion });
  }

  public java.util.List<Movimientos> findWhereUbiDestinoEquals(String codUbicacion) throws MovimientosDaoException {
    return findByDynamicSelect(SQL_SELECT + " WHERE UBI_DESTINO = ? ORDER BY UBI_DESTINO", new Object[] {  codUbicacion });
  }

  public java.util.List<Movimientos> findWhereCodProductoEquals(String codProducto) throws MovimientosDaoException {
    return findByDynamicSelect(SQL_SELECT + " WHERE COD_PRODUCTO = ? ORDER BY COD_PRODUCTO", new Object[] {  codProducto });
  }

  public java.util.List<Movimientos> findWhereCantidadEquals(String cantidad) throws MovimientosDaoException {
    // The value is bound with setObject as a String, so the comparison with CANTIDAD follows the
    // database's conversion rules.
    return findByDynamicSelect(SQL_SELECT + " WHERE CANTIDAD = ? ORDER BY CANTIDAD", new Object[] {  cantidad });
  }

  /** Creates a DAO that obtains its connections from the ResourceManager */
  public MovimientosDaoImpl() {
  }

  /** Creates a DAO that works with the given connection */
  public MovimientosDaoImpl(final Connection userConn) {
    // The DAO never closes this connection. Closing it stays with the caller.
    this.userConn = userConn;
  }

  /**
   * Method 'getTableName'
   *
   * @return String
   */
  public String getTableName() {
    return "MOVIMIENTOS";
  }

  /**
   * Fetches a single row from the result set
   */
  protected Movimientos fetchSingleResult(ResultSet rs) throws SQLException {
    // Advances the cursor by one row. Returns null on an empty result, and any further rows stay
    // unread.
    if (rs.next()) {
      Movimientos dto = new Movimientos();
      populateDto(dto, rs);
      return dto;
    } else {
      return null;
    }
  }

  /**
   * Fetches multiple rows from the result set
   */
  protected java.util.List<Movimientos> fetchMultiResults(ResultSet rs) throws SQLException {
    java.util.Collection resultList = new ArrayList();
    while (rs.next()) {
      Movimientos dto = new Movimientos();
      populateDto(dto, rs);
      resultList.add(dto);
    }
    // The cast succeeds because resultList is always an ArrayList.
    return (java.util.List) resultList;
  }

   /**
   * Populates a DTO with data from a ResultSet.
   */
  protected void populateDto(Movimientos dto, ResultSet rs) throws SQLException {
    // Reads by position 1 to 5, so any SQL passed to findByDynamicSelect must select UBI_ORIGEN,
    // UBI_DESTINO, COD_PRODUCTO, CANTIDAD, FECHA in exactly this order, or values land in the
    // wrong fields.
    dto.setUbiOrigen(rs.getString(COLUMN_UBI_ORIGEN));
    dto.setUbiDestino(rs.getString(COLUMN_UBI_DESTINO));
    dto.setCodProducto(rs.getString(COLUMN_COD_PRODUCTO));
    dto.setCantidad(rs.getString(COLUMN_CANTIDAD));
    dto.setFecha(rs.getString(COLUMN_FECHA));
  }

  /**
   * Returns all rows from the MOVIMIENTOS table that match the criteria.
   */
  public java.util.List<Movimientos> findByDynamicSelect(String sql, Object[] sqlParams) throws MovimientosDaoException {
    // declare variables
    final boolean isConnSupplied = (userConn != null);
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // get the user-specified connection or get a connection from the ResourceManager
      conn = isConnSupplied ? userConn : ResourceManager.getConnection();
      String SQL = sql;
      System.out.println("Executing " + SQL);
      stmt = conn.prepareStatement(SQL);
      // A null sqlParams binds nothing. Otherwise the array length must match the number of ? in
      // the SQL, or the driver's SQLException is wrapped and rethrown.
      for (int i = 0; sqlParams != null && i < sqlParams.length; i++) {
        stmt.setObject(i+1, sqlParams[i]);
      }
      rs = stmt.executeQuery();
      // The whole result is copied into the list here, because the finally block closes the
      // ResultSet before the caller sees the rows.
      return fetchMultiResults(rs);
    }
    // If a SQLException occurs, log the error print it
    // and convert it into a DaoException.
    catch (SQLException _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("SQLException: " + _e.getMessage(), _e);
    } catch (Exception _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("Exception: " + _e.getMessage(), _e);
    }

    // any other exceptions should be converted to a DaoException, and re-thrown.
    // always clean any resources that may be left open b/e doing work.
    finally {
      // clean up JDBC resources
      ResourceManager.close(rs);
      // Closed in reverse order of opening: result set, statement, then the connection, and the
      // connection only when this call obtained it.
      ResourceManager.close(stmt);
      if (!isConnSupplied) {
        ResourceManager.close(conn);
      }
    }
  }

  /**
   * Returns all rows from the MOVIMIENTOS table that match the criteria.
   */
  public java.util.List<Movimientos> findByDynamicWhere(String sql, Object[] sqlParams) throws MovimientosDaoException {
    // declare variables
    final boolean isConnSupplied = (userConn != null);
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // get the user-specified connection or get a connection from the ResourceManager
      conn = isConnSupplied ? userConn : ResourceManager.getConnection();
      // The fragment is appended after " WHERE ", so callers pass only the condition, for example
      // "FECHA = ?", without the keyword.
      String SQL = SQL_SELECT + " WHERE " + sql;
      System.out.println("Executing " + SQL);
      stmt = conn.prepareStatement(SQL);
      for (int i = 0; sqlParams != null && i < sqlParams.length; i++) {
        stmt.setObject(i+1, sqlParams[i]);
      }
      rs = stmt.executeQuery();
      return fetchMultiResults(rs);
    }
    // If a SQLException occurs, log the error print it
    // and convert it into a DaoException.
    catch (SQLException _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("SQLException: " + _e.getMessage(), _e);
    } catch (Exception _e) {
      _e.printStackTrace();
      throw new MovimientosDaoException("Exception: " + _e.getMessage(), _e);
    }

    // any other exceptions should be converted to a DaoException, and re-thrown.
    // always clean any resources that may be left open b/e doing work.
    finally {
      // clean up JDBC resources
      ResourceManager.close(rs);
      ResourceManager.close(stmt);
      if (!isConnSupplied) {
        ResourceManager.close(conn);
      }
    }
  }

  /**
   * Shortcut for a condition with no placeholders.
   */
  public java.util.List<Movimientos> findByDynamicWhere(String pstrSQL) throws MovimientosDaoException {
    return findByDynamicWhere(pstrSQL, null);
  }

  /**
   * Uses a connection from ConexionBD whether or not userConn is set, and closes it. Returns null
   * both when no row matches and when any exception occurs, because exceptions are printed here
   * and not rethrown.
   */
  public Movimientos findByPrimaryKey(String pStrUbiOrigen, String pStrUbiDestino, String pStrCodProducto, String pStrFecha) throws MovimientosDaoException {
    Movimientos mov = null;
    Connection con = null;
    PreparedStatement s = null;
    ResultSet rs = null;
    try {
      con = ConexionBD.obtieneConexion();
      String strSQL = "SELECT * FROM MOVIMIENTOS WHERE UBI_ORIGEN = ? AND UBI_DESTINO = ? AND COD_PRODUCTO = ? AND FECHA = ?";
      s = con.prepareStatement(strSQL);
      s.setString(1, pStrUbiOrigen);
      s.setString(2, pStrUbiDestino);
      s.setString(3, pStrCodProducto);
      s.setString(4, pStrFecha);
      rs = s.executeQuery();
      if (rs.next()) {
        System.out.println("ok");
        mov = new Movimientos();
        populateDto(mov, rs);
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(s);
      ResourceManager.close(con);
    }
    return mov;
  }

  /**
   * Shortcut for a full query with no placeholders. The select-list rule of populateDto still
   * applies.
   */
  public java.util.List<Movimientos> findByDynamicSelect(String pstrSQL) throws MovimientosDaoException {
    return findByDynamicSelect(pstrSQL, null);
  }

}
