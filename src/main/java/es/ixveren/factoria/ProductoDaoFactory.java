/*
 * Supplies ProductoDao instances: create() returns one shared ProductoDaoImpl built when the class
 * loads, while create(Connection) builds a new one bound to that connection.
 */
package es.ixveren.factoria;

import es.ixveren.dao.ProductoDao;
import es.ixveren.dao.impl.ProductoDaoImpl;

import java.sql.Connection;

/**
 * Factoria de la interfaz {@link ProductoDao}
 */
public class ProductoDaoFactory {
    private final static ProductoDaoImpl dao = new ProductoDaoImpl();

    public static ProductoDao create() {
        return dao;
    }
    public static ProductoDao create(Connection conn) {
        return new ProductoDaoImpl(conn);
    }
}
