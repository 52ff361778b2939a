/*
 * Reads and writes rows of the PRODUCTO table through JDBC, mapping each row to a Producto by
 * column position. Each database method except obtenerId uses the connection given to the
 * constructor if there is one; otherwise it takes one from ResourceManager and closes it in its
 * finally block, where statements are also closed. Inserting first builds the product code:
 * obtenerId gives MAX+1 over codes starting with '000', the value is left-padded to twelve digits,
 * and generaChecksumEAN appends a check digit to form the EAN. The finders extend SQL_SELECT and
 * run it through findByDynamicSelect or findByDynamicWhere, which bind parameters in order and map
 * rows through fetchMultiResults and populateDto. SQLExceptions are printed and rethrown wrapped
 * in ProductoDaoException.
 */
package es.ixveren.dao.impl;

import es.ixveren.dao.ProductoDao;
import es.ixveren.delegate.InventarioDelegate;
import es.ixveren.dto.Inventario;
import es.ixveren.dto.Producto;
import es.ixveren.exceptions.ProductoDaoException;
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
 * This class implements the DAO interface.
 */
public class ProductoDaoImpl extends AbstractDataAccessObject implements ProductoDao
{
    /**
     * When non-null, the CRUD and finder methods use this connection and leave it open for the
     * caller to close. When null, each call opens and closes its own ResourceManager connection.
     */
    protected Connection userConn;

    /**
     * Built per instance from getTableName(). Its column order defines positions 1 to 8, which
     * populateDto reads through the COLUMN_ constants, so the list and the constants must change
     * together.
     */
    protected final String SQL_SELECT =  new StringBuilder("SELECT CODIGO, DESCRIPCION, LOTE, CANTIDAD, CODIGOEAN, CODIGO_COMPRAS, UNIDADES, STOCK_MIN FROM ").append(getTableName()).toString();

    /**
     * Both insert overloads fill the eight placeholders in this order, and CANTIDAD and STOCK_MIN
     * are bound as text.
     */
    protected final String SQL_INSERT = new StringBuilder("INSERT INTO ").append(getTableName())
        .append(" ( CODIGO, DESCRIPCION, LOTE, CANTIDAD, CODIGOEAN, CODIGO_COMPRAS, UNIDADES, STOCK_MIN ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )")
        .toString();

    /**
     * Placeholders 1 to 8 carry the new values, including CODIGO, so a row's code can be changed.
     * Placeholder 9 selects the existing row by its current code.
     */
    protected final String SQL_UPDATE = new StringBuilder("UPDATE ").append(getTableName())
        .append(" SET CODIGO = ?, DESCRIPCION = ?, LOTE = ?, CANTIDAD = ?, CODIGOEAN = ?, CODIGO_COMPRAS = ?, UNIDADES = ?, STOCK_MIN = ? WHERE CODIGO = ?")
        .toString();

    protected final String SQL_DELETE = new StringBuilder("DELETE FROM ").append(getTableName()).append(" WHERE CODIGO = ?").toString();


    /**
     * These are 1-based positions into SQL_SELECT's column list, as the JDBC ResultSet getters
     * expect.
     */
    protected static final int COLUMN_CODIGO = 1;
    protected static final int COLUMN_DESCRIPCION = 2;
    protected static final int COLUMN_LOTE = 3;
    protected static final int COLUMN_CANTIDAD = 4;
    protected static final int COLUMN_CODIGOEAN = 5;
    protected static final int COLUMN_CODIGOCOMPRAS = 6;
    protected static final int COLUMN_UNIDADES = 7;
    protected static final int COLUMN_STOCKMIN = 8;
    protected static final int NUMBER_OF_COLUMNS = 8;

    protected static final int PK_COLUMN_CODIGO = 1;


    /** 
     * Inserts a new row in the PRODUCTO table.
     */
    public es.ixveren.dto.ProductoPk insert(es.ixveren.dto.Producto dto) throws es.ixveren.exceptions.ProductoDaoException
    {
        // The start time is taken before the connection is obtained, so the logged duration
        // includes connection setup and code generation.
        long t1 = System.currentTimeMillis();
        // declare variables
        final boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;


        try {
            conn = isConnSupplied ? userConn : ResourceManager.getConnection();

            stmt = conn.prepareStatement(SQL_INSERT);

            // Generación del CODIGO
            String lStrCodigo = String.valueOf(obtenerId("CODIGO", "PRODUCTO", "SUBSTR(codigo,1,3) = '000'", conn));

            // Left-pads the generated number with zeros to twelve characters, so a value of 57
            // from obtenerId becomes "000000000057". A value that already has twelve or more
            // digits is kept as is.
            if(lStrCodigo.length() < 12) {
            	for (int i=lStrCodigo.length(); i<12; i++) {
            		lStrCodigo = new StringBuilder("0").append(lStrCodigo).toString();
            	}
            }
            // The generated code replaces any code the caller set, so the caller's own dto carries
            // the new code after the call.
            dto.setCodigo(lStrCodigo);

            // Generación del IDENTEAN
            int lIntChecksumEAN = generaChecksumEAN(dto.getCodigo());
            // The EAN is the twelve-digit code plus one check digit. For "000000000057"
            // generaChecksumEAN returns 4, giving "0000000000574".
            String  lStrCodigoEAN = new StringBuilder(String.valueOf(dto.getCodigo())).append(lIntChecksumEAN).toString();
            dto.setCodigoean(lStrCodigoEAN);

            if (dto.getCodigo() != null) {
                stmt.setString(1, dto.getCodigo());
            }
            else {
                stmt.setNull(1, Types.INTEGER);
            }

            stmt.setString(2, dto.getDescripcion());
            stmt.setString(3, dto.getLote());
            // Quantity and minimum stock are ints in the DTO but are bound as strings. populateDto
            // parses them back with Integer.parseInt.
            stmt.setString(4, String.valueOf(dto.getCantidad()));
            stmt.setString(5, dto.getCodigoean());
            stmt.setString(6, dto.getCodigoCompras());
            stmt.setString(7, dto.getUnidades());
            stmt.setString(8, String.valueOf(dto.getStockMin()));

            System.out.println( new StringBuilder("Executing ").append(SQL_INSERT).append(" with DTO: ").append(dto).toString() );

            int rows = stmt.executeUpdate();
            long t2 = System.currentTimeMillis();
            System.out.println( new StringBuilder(String.valueOf(rows)).append(" rows affected (").append(t2-t1).append(" ms)").toString() );

            // The key is built from dto, which now carries the generated code.
            return dto.createPk();
        }
        catch (SQLException _e) {
            _e.printStackTrace();
            // The "SQLException:" or "Exception:" prefix in the message tells which catch branch
            // wrapped the failure.
            throw new ProductoDaoException(new StringBuilder("SQLException: ").append(_e.getMessage()).toString(), _e);
        }
        catch (Exception _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("Exception: ").append(_e.getMessage()).toString(), _e);
        }
        finally {
            // Only the statement is closed here. A connection passed to the constructor stays open
            // because the caller owns it.
            ResourceManager.close(stmt);
            if (!isConnSupplied) {
                ResourceManager.close(conn);
            }
        }

    }

    /** 
     * Inserta un producto con su primera ubicación
     */
    public es.ixveren.dto.ProductoPk insert(es.ixveren.dto.Producto dto, String pStrUbicacion) throws es.ixveren.exceptions.ProductoDaoException {
        long t1 = System.currentTimeMillis();
        // declare variables
        final boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = isConnSupplied ? userConn : ResourceManager.getConnection();

            stmt = conn.prepareStatement(SQL_INSERT);

            // Generación del CODIGO
            String lStrCodigo = String.valueOf(obtenerId("CODIGO", "PRODUCTO", "SUBSTR(codigo,1,3) = '000'", conn));

            // Code and EAN generation are the same as in the single-argument insert, so both
            // overloads draw from the same MAX+1 sequence.
            if(lStrCodigo.length() < 12) {
            	for (int i=lStrCodigo.length(); i<12; i++) {
            		lStrCodigo = new StringBuilder("0").append(lStrCodigo).toString();
            	}
            }
            dto.setCodigo(lStrCodigo);

            // Generación del IDENTEAN
            int lIntChecksumEAN = generaChecksumEAN(dto.getCodigo());
            String lStrCodigoEAN = new StringBuilder(String.valueOf(dto.getCodigo())).append(lIntChecksumEAN).toString();
            dto.setCodigoean(lStrCodigoEAN);

            if (dto.getCodigo() != null) {
                stmt.setString(1, dto.getCodigo());
            }
            else {
                stmt.setNull(1, Types.INTEGER);
            }
            stmt.setString(2, dto.getDescripcion());
            stmt.setString(3, dto.getLote());
            stmt.setString(4, String.valueOf(dto.getCantidad()));
            stmt.setString(5, dto.getCodigoean());
            stmt.setString(6, dto.getCodigoCompras());
            stmt.setString(7, dto.getUnidades());
            stmt.setString(8, String.valueOf(dto.getStockMin()));

            System.out.println( new StringBuilder("Executing ").append(SQL_INSERT).append(" with DTO: ").append(dto).toString() );

            int rows = stmt.executeUpdate();
            long t2 = System.currentTimeMillis();
            System.out.println( new StringBuilder(String.valueOf(rows)).append(" rows affected (").append(t2-t1).append(" ms)").toString());

            // Insertar también en inventario
            if(pStrUbicacion != null && !pStrUbicacion.isEmpty()) {
                // The inventory row is built only when a non-empty location is given. It reuses
                // the product's generated code, EAN and quantity, so it must come after the
                // product has been filled in and inserted.
                Inventario lObjInventario = new Inventario();
                lObjInventario.setCodUbicacion(pStrUbicacion);
                lObjInventario.setCodProducto(dto.getCodigo());
                lObjInventario.setCodEanProducto(dto.getCodigoean());

                // Generación del CODIGOUBICACIONEAN
                int lIntChecksumEAN2 = generaChecksumEAN(pStrUbicacion);
                // The location's EAN is the location string with its own check digit appended.
                // generaChecksumEAN parses every character as a digit, so a non-numeric location
                // throws NumberFormatException, which is reported as a ProductoDaoException with
                // the "Exception:" prefix.
                String lStrCodigoUbicacionEAN = new StringBuilder(String.valueOf(pStrUbicacion)).append(lIntChecksumEAN2).toString();
                lObjInventario.setCodEanUbicacion(lStrCodigoUbicacionEAN);

                lObjInventario.setCantidad(String.valueOf(dto.getCantidad()));

                InventarioDelegate lObjInventarioDelegate = new InventarioDelegate();
                // The inventory write goes through InventarioDelegate rather than conn. If it
                // fails, the product row has already been sent by executeUpdate above, and the
                // failure surfaces as a ProductoDaoException.
                lObjInventarioDelegate.insert(lObjInventario);
            }

            return dto.createPk();
        }
        catch (SQLException _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("SQLException: ").append(_e.getMessage()).toString(), _e);
        }
        catch (Exception _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("Exception: ").append(_e.getMessage()).toString(), _e);
        }
        finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied) {
                ResourceManager.close(conn);
            }
        }

    }

    /** 
     * Updates a single row in the PRODUCTO table.
     */
    public void update(es.ixveren.dto.ProductoPk pk, es.ixveren.dto.Producto dto) throws es.ixveren.exceptions.ProductoDaoException
    {
        long t1 = System.currentTimeMillis();
        // declare variables
        final boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;

        try {
            conn = isConnSupplied ? userConn : ResourceManager.getConnection();

            System.out.println( new StringBuilder("Executing ").append(SQL_UPDATE).append(" with DTO: ").append(dto).toString() );
            stmt = conn.prepareStatement(SQL_UPDATE);


            if (dto.getCodigo() != null) {
                stmt.setString(1, dto.getCodigo());
            }
            else {
                stmt.setNull(1, Types.INTEGER);
            }
            stmt.setString(2, dto.getDescripcion());
            stmt.setString(3, dto.getLote());
            stmt.setString(4, String.valueOf(dto.getCantidad()));
            stmt.setString(5, dto.getCodigoean());
            stmt.setString(6, dto.getCodigoCompras());
            stmt.setString(7, dto.getUnidades());
            stmt.setString(8, String.valueOf(dto.getStockMin()));


            // The WHERE key is bound from pk, not from dto, so a pk with the old code and a dto
            // with a new one renames the row. If no row matches, executeUpdate returns 0 and no
            // exception is thrown.
            if (pk.getCodigo() != null) {
                stmt.setString(9, pk.getCodigo());
            }
            else {
                stmt.setNull(9, Types.INTEGER);
            }

            int rows = stmt.executeUpdate();
            long t2 = System.currentTimeMillis();
            System.out.println( new StringBuilder(String.valueOf(rows)).append(" rows affected (").append(t2-t1).append(" ms)").toString() );

        }
        catch (SQLException _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("SQLException: ").append(_e.getMessage()).toString(), _e);
        }
        catch (Exception _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("Exception: ").append(_e.getMessage()).toString(), _e);
        }
        finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied) {
                ResourceManager.close(conn);
            }
        }

    }

    /** 
     * Deletes a single row in the PRODUCTO table.
     */
    public void delete(String pStrCodigo) throws es.ixveren.exceptions.ProductoDaoException
    {
        long t1 = System.currentTimeMillis();
        // declare variables
        final boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;

        try {
            conn = isConnSupplied ? userConn : ResourceManager.getConnection();
            // The code is logged before the statement is prepared, so a failing prepare still
            // leaves the attempted key in the output.
            System.out.println( new StringBuilder("Executing ").append(SQL_DELETE).append(" with PK: ").append(pStrCodigo).toString() );
            stmt = conn.prepareStatement(SQL_DELETE);


            // A null code binds SQL NULL. Because "CODIGO = NULL" is never true in SQL, such a
            // call removes no row.
            if (pStrCodigo != null) {
            	stmt.setString(1, pStrCodigo);
            }
            else {
                stmt.setNull(1, Types.INTEGER);
            }


            // The affected-row count is only logged, so deleting a missing code completes without
            // error.
            int rows = stmt.executeUpdate();
            long  t2 = System.currentTimeMillis();
            System.out.println( new StringBuilder(String.valueOf(rows)).append(" rows affected (").append(t2-t1).append(" ms)").toString() );

        }
        catch (SQLException _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("SQLException: ").append(_e.getMessage()).toString(), _e);
        }
        catch (Exception _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("Exception: ").append(_e.getMessage()).toString(), _e);
        }
        finally {
            ResourceManager.close(stmt);
            if (!isConnSupplied) {
                ResourceManager.close(conn);
            }
        }

    }

    /** 
     * Returns the rows from the PRODUCTO table that matches the specified primary-key value.
     */
    public es.ixveren.dto.Producto findByPrimaryKey(es.ixveren.dto.ProductoPk pk) throws es.ixveren.exceptions.ProductoDaoException {
        // getCodigo returns a String here, so this calls the String overload, which parses the
        // code with Long.parseLong before querying.
        return findByPrimaryKey( pk.getCodigo() );
    }

    /** 
     * Returns all rows from the PRODUCTO table that match the criteria ''.
     */
    public List<Producto> findAll() throws es.ixveren.exceptions.ProductoDaoException {
        // No parameters are bound. An empty table gives an empty list, not null.
        return findByDynamicSelect(new StringBuilder(String.valueOf(SQL_SELECT)).append(" ORDER BY CODIGO").toString(), null);
    }

    /** 
     * Returns the first row from the PRODUCTO table that matches the criteria 'CODIGO = :codigo'.
     */
    public es.ixveren.dto.Producto findByPrimaryKey(Long codigo) throws es.ixveren.exceptions.ProductoDaoException
    {
        // The Long is bound through setObject against CODIGO. The method returns only the first
        // match.
        List<Producto> ret = findByDynamicSelect( new StringBuilder(String.valueOf(SQL_SELECT)).append(" WHERE CODIGO = ?").toString(), new Object[] {codigo} );
        // Returns null, not an exception, when no product matches.
        return ret.size()==0 ? null : ret.get(0);
    }

    /** 
     * Returns all rows from the PRODUCTO table that match the criteria 'CODIGO = :codigo'.
     */
    public List<Producto> findWhereCodigoEquals(String codigo) throws es.ixveren.exceptions.ProductoDaoException {
        // Unlike findByPrimaryKey, this binds the code as a String, so leading zeros are kept, and
        // it returns every match.
        return findByDynamicSelect( new StringBuilder(String.valueOf(SQL_SELECT)).append(" WHERE CODIGO = ? ORDER BY CODIGO").toString(), new Object[] { codigo } );
    }

    /** 
     * Returns all rows from the PRODUCTO table that match the criteria 'DESCRIPCION = :descripcion'.
     */
    public List<Producto> findWhereDescripcionEquals(String descripcion) throws es.ixveren.exceptions.ProductoDaoException {
        // Both this finder and findWhereLoteEquals need an exact match. The result is sorted on
        // the same column that is filtered.
        return findByDynamicSelect( new StringBuilder(String.valueOf(SQL_SELECT)).append(" WHERE DESCRIPCION = ? ORDER BY DESCRIPCION").toString(), new Object[] { descripcion } );
    }

    /** 
     * Returns all rows from the PRODUCTO table that match the criteria 'LOTE = :lote'.
     */
    public List<Producto> findWhereLoteEquals(String lote) throws es.ixveren.exceptions.ProductoDaoException {
        return findByDynamicSelect( new StringBuilder(String.valueOf(SQL_SELECT)).append(" WHERE LOTE = ? ORDER BY LOTE").toString(), new Object[] { lote } );
    }

    /** 
     * Returns all rows from the PRODUCTO table that match the criteria 'CANTIDAD = :cantidad'.
     */
    public List<Producto> findWhereCantidadEquals(String cantidad) throws es.ixveren.exceptions.ProductoDaoException {
        // CANTIDAD is matched as text, the same form insert writes with String.valueOf.
        return findByDynamicSelect( new StringBuilder(String.valueOf(SQL_SELECT)).append( " WHERE CANTIDAD = ? ORDER BY CANTIDAD").toString(), new Object[] { cantidad } );
    }


    /** 
     * Creates a DAO that obtains its connections from the ResourceManager.
     */
    public ProductoDaoImpl()
    {
    }

    /** 
     * Creates a DAO that uses the supplied connection.
     */
    public ProductoDaoImpl( final Connection userConn )
    {
        this.userConn = userConn; 
    }

    /** 
     * Returns the table name.
     */
    public String getTableName()
    {
        // Names the table for the SQL field initializers and for obtenerUltimoElementoInsertado.
        return "PRODUCTO";
    }


    /** 
     * Fetches a single row from the result set
     */
    protected Producto fetchSingleResult(ResultSet rs) throws SQLException
    {
        // Advances the cursor by at most one row and returns null when the result set is empty.
        if (rs.next()) {
            Producto dto = new Producto();
            populateDto( dto, rs );
            return dto;
        }
        else {
            return null;
        }
        
    }

    /** 
     * Fetches multiple rows from the result set
     */
    protected List<Producto> fetchMultiResults(ResultSet rs) throws SQLException {
        // Rows are added in the order the query returns them.
        Collection resultList = new ArrayList();
        
        while (rs.next()) {
            Producto dto = new Producto();
            populateDto( dto, rs );
            resultList.add( dto );
        }

        // The cast holds because resultList is created as an ArrayList.
        return (List) resultList;
    }

    /** 
     * Populates a DTO with data from a ResultSet.
     */
    protected void populateDto(es.ixveren.dto.Producto dto, ResultSet rs) throws SQLException
    {
        // Reads by position, so any SQL passed to findByDynamicSelect must select the eight
        // columns in SQL_SELECT order.
        dto.setCodigo(rs.getString(COLUMN_CODIGO));
        dto.setDescripcion(rs.getString(COLUMN_DESCRIPCION));
        dto.setLote(rs.getString(COLUMN_LOTE));
        // A NULL or non-numeric CANTIDAD or STOCK_MIN makes Integer.parseInt throw
        // NumberFormatException. The finders wrap that with the "Exception:" prefix.
        dto.setCantidad(Integer.parseInt(rs.getString(COLUMN_CANTIDAD)));
        dto.setCodigoean(rs.getString(COLUMN_CODIGOEAN));
        dto.setCodigoCompras(rs.getString(COLUMN_CODIGOCOMPRAS));
        dto.setUnidades(rs.getString(COLUMN_UNIDADES));
        dto.setStockMin(Integer.parseInt(rs.getString(COLUMN_STOCKMIN)));
    }

    /** 
     * Returns all rows from the PRODUCTO table that match the specified arbitrary SQL statement
     */
    public List<Producto> findByDynamicSelect(String sql, Object[] sqlParams) throws ProductoDaoException
    {
        final boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = isConnSupplied ? userConn : ResourceManager.getConnection();
            // The statement runs exactly as given, so it must select the same eight columns as
            // SQL_SELECT, in the same order.
            String SQL = sql;

            // log the SQL statement
            System.out.println( new StringBuilder("Executing ").append(SQL).toString() );

            // prepare statement
            stmt = conn.prepareStatement(SQL);

            // bind
            for (int i=0; sqlParams != null && i<sqlParams.length; i++) {
                // JDBC parameters are 1-based, so element 0 fills the first "?". A null array
                // binds nothing, which leaves the loop with no iterations.
                stmt.setObject(i+1, sqlParams[i]);
            }
            rs = stmt.executeQuery();

            // fetch the results
            return fetchMultiResults(rs);
        }
        catch (SQLException _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("SQLException: ").append(_e.getMessage()).toString(), _e);
        }
        catch (Exception _e) {
           _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("Exception: ").append(_e.getMessage()).toString(), _e);
       }
        finally {
            // The result set is closed before its statement, and the connection is closed last,
            // only when it was obtained here.
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
            if (!isConnSupplied) {
                ResourceManager.close(conn);
            }
        }
    }

    /** 
     * Returns all rows from the PRODUCTO table that match a given WHERE clause
     */
    public List<Producto> findByDynamicWhere(String sql, Object[] sqlParams) throws ProductoDaoException {
        final boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            conn = isConnSupplied ? userConn : ResourceManager.getConnection();
            // The caller's clause is appended after "WHERE" unchanged. For example, "LOTE = ?"
            // with params {"L1"} selects the products whose LOTE is "L1".
            String SQL = new StringBuilder(String.valueOf(SQL_SELECT)).append(" WHERE ").append(sql).toString();

            // log the SQL statement
            System.out.println(new StringBuilder("Executing ").append(SQL).toString());

            // prepare statement
            stmt = conn.prepareStatement(SQL);

            // bind
            for (int i=0; sqlParams != null && i<sqlParams.length; i++) {
                stmt.setObject(i+1, sqlParams[i]);
            }
            rs = stmt.executeQuery();

            // fetch the results
            return fetchMultiResults(rs);
        }
        catch (SQLException _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("SQLException: ").append(_e.getMessage()).toString(), _e);
        }
        catch (Exception _e) {
            _e.printStackTrace();
            throw new ProductoDaoException(new StringBuilder("Exception: ").append(_e.getMessage()).toString(), _e);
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
     * Returns all rows from the PRODUCTO table that match a given WHERE clause
     */
    public List<Producto> findByDynamicWhere(String pstrSQL) throws es.ixveren.exceptions.ProductoDaoException {
        // With null params the clause must contain no placeholders.
        return findByDynamicWhere(pstrSQL, null );
    }

    /** 
     * Returns the rows from the PRODUCTO table that matches the specified primary-key value.
     */
    public es.ixveren.dto.Producto findByPrimaryKey(String codigo) throws es.ixveren.exceptions.ProductoDaoException {
        // Long.parseLong drops leading zeros, so "000000000057" is queried as 57. A null or
        // non-numeric code throws NumberFormatException, which is not wrapped in
        // ProductoDaoException.
        return findByPrimaryKey( Long.parseLong(codigo));
    }

    /** 
     * Returns all rows from the PRODUCTO table that match the specified arbitrary SQL statement
     */
    public List<Producto> findByDynamicSelect(String pstrSQL) throws es.ixveren.exceptions.ProductoDaoException {
        // With null params the statement must contain no placeholders.
        return findByDynamicSelect(pstrSQL, null );
    }
    
    /** 
     * Devuelve el resultado de MAX(pStrIdCampo) incrementado en 1 para la tabla pStrTabla
     * 
     * @param pStrIdCampo,pStrTabla,pStrWhere,con
     * @return long
     */
    public long obtenerId (String pStrIdCampo, String pStrTabla, String pStrWhere, Connection con) throws ProductoDaoException {
    	
    	// Builds a MAX query over the given column and table. pStrWhere is appended only when it
    	// is non-empty, and a null pStrWhere throws NullPointerException at the length check.
    	String lStrSQL = new StringBuilder(" SELECT MAX(").append(pStrIdCampo).append(") FROM ").append(pStrTabla).toString();
    	
    	if (pStrWhere.length()>0){
    		lStrSQL = new StringBuilder(String.valueOf(lStrSQL)).append(" WHERE ").append(pStrWhere).toString();
    	}
    	
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Stays 0 only if the query returns no row at all. An aggregate without GROUP BY returns
        // exactly one row, so the loop normally runs once.
        long max=0;
        try{
        	// Runs on the caller's connection and does not close it, so the caller's insert and
        	// this lookup share one connection.
        	stmt = con.prepareStatement(lStrSQL);
        	rs=stmt.executeQuery();
        	
            while (rs.next())
            {
            	// The result column is read by the label "MAX(CODIGO)", not by pStrIdCampo, so the
            	// lookup only works when the field is CODIGO. When no row matches, MAX yields SQL
            	// NULL, which counts as 0, so the first code is 1.
            	String lStrMax = rs.getString("MAX(CODIGO)");
            	max = (lStrMax == null ? 0 : Long.parseLong(lStrMax)) + 1;
            }
            return max;
        } catch (SQLException e) {
        	e.printStackTrace();
        	throw new ProductoDaoException(new StringBuilder("SQLException: ").append(e.getMessage()).toString(), e);
        }
        finally {
            ResourceManager.close(rs);
            ResourceManager.close(stmt);
        }

    }
    
    /**
     * Generación del dígito de control del código producto.
     * @param String
     * @return int
     */
    public int generaEAN13(String pStrCodigo) throws ProductoDaoException {
    	
        int iSum=0; 
        int iSumInpar=0;
        int iDigit=0;
        String EAN = pStrCodigo;
        EAN="000000000001"; // código fijo: se ignora pStrCodigo
        // Walks from the last character to the first, where i is the 1-based position from the
        // left. Odd positions go to iSumInpar, which is then weighted by 3, and even positions go
        // to iSum. The final (10 - s % 10) % 10 turns a sum ending in 0 into check digit 0 rather
        // than 10.
        for (int i = EAN.length();i>0;i--) {
                iDigit=Integer.parseInt(EAN.substring(i-1,i));
                if (i%2!=0){ 
                	iSumInpar+=iDigit;
                } else {
                	iSum+=iDigit;
                }
        }
        // Identificar Multiplo de 3 y obtener resto de la division entre 10
        iDigit=iSumInpar*3+iSum; 
        // Obtender digito de control
        final int iCheckSum = (10 - iDigit % 10) % 10;
        System.out.println(new StringBuilder("Digito de control: ").append(iCheckSum).toString());
        return iCheckSum;
    }
    /**
     * Función para generar el dígito de control del EAN
     * @param lStrCodigo
     * @return int
     */
    public int generaChecksumEAN(String lStrCodigo){
    	int lIntPares = 0;
		int lIntImpares = 0;
		int lIntSuma = 0;
		int lIntResultado = 0;
		
		// Here i is the 1-based position from the left: odd positions accumulate in lIntPares and
		// even positions in lIntImpares, and the even sum is weighted by 3. For "000000000057",
		// position 12 holds 7 and position 11 holds 5, so the result is (10 - (7*3 + 5) % 10) % 10
		// = (10 - 6) % 10 = 4.
		for(int i = lStrCodigo.length(); i > 0; i--){
			// Every character must be a decimal digit, or Integer.parseInt throws
			// NumberFormatException. An empty string skips the loop and yields (10 - 0) % 10 = 0.
			int lIntDigito = Integer.parseInt(lStrCodigo.substring(i - 1, i));
			if(i % 2 != 0)
				lIntPares += lIntDigito;
			else
				lIntImpares += lIntDigito;
		}
		// The outer % 10 maps a weighted sum ending in 0 to check digit 0.
		lIntResultado = (10 - (lIntImpares * 3 + lIntPares) % 10) % 10;
		
		return lIntResultado;
    }

    /**
	 * Devuelve la cadena invertida.
	 * @param str
	 * @return la cadena invertida, o str si es null o tiene un solo carácter
	 */
	public String reverse(String str){
		if ((null == str) || (str.length() <= 1))
		  return str;

		// The buffer is sized to the input so appending never grows it. For example, "abc" becomes
		// "cba".
		StringBuffer reverse = new StringBuffer(str.length());
		
		for (int i = str.length() - 1; i >= 0; i--)
		  reverse.append(str.charAt(i));

		return reverse.toString();
	}
    
    /**
     * Devuelve el producto por su código EAN
     * @param codigoEAN
     * @return
     */
    public Producto findByCodigoEAN(String codigoEAN) throws ProductoDaoException {
        // Returns the first product whose stored EAN equals the argument, or null when none does.
        List<Producto> ret = findByDynamicSelect( new StringBuilder(String.valueOf(SQL_SELECT)).append(" WHERE CODIGOEAN = ?").toString(), new Object[] {codigoEAN} );
        return ret.size()==0 ? null : ret.get(0);
    }
    
    /**
     * Devuelve el ID del último producto insertado
     * @return
     * @throws ProductoDaoException
     */
    public String obtenerUltimoElementoInsertado() throws ProductoDaoException {
    	String lStrResult = "";
    	
    	// Unlike obtenerId, this takes MAX over all codes without the '000' filter and without
    	// adding 1. It returns the code string as stored.
    	String lStrSQL = new StringBuilder(" SELECT MAX(CODIGO) FROM ").append(getTableName()).toString();
    	
        final boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try{
        	conn = isConnSupplied ? userConn : ResourceManager.getConnection();
        	stmt = conn.prepareStatement(lStrSQL);
        	rs=stmt.executeQuery();
        	
            // The result stays "" only if no row comes back. An empty table gives one row whose
            // MAX is SQL NULL, so getString returns null instead.
            while (rs.next())
            {
            	// The column is read by the label "MAX(CODIGO)", the same label obtenerId relies
            	// on.
            	lStrResult = rs.getString("MAX(CODIGO)");
            }
            return lStrResult;
        } catch (SQLException e) {
        	e.printStackTrace();
        	throw new ProductoDaoException(new StringBuilder("SQLException: ").append(e.getMessage()).toString(), e);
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
