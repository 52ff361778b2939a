/*
 * Supplies InventarioDao instances: create() returns one shared InventarioDaoImpl built when the
 * class loads, while create(Connection) builds a new one bound to that connection.
 */
package es.ixveren.factoria;

import es.ixveren.dao.InventarioDao;
import es.ixveren.dao.impl.InventarioDaoImpl;

import java.sql.Connection;

/**
 * Factoria de la interfaz {@link InventarioDao}
 */
public class InventarioDaoFactory {
    private final static InventarioDaoImpl dao = new InventarioDaoImpl();

    public static InventarioDao create() {
        return dao;
    }
    public static InventarioDao create(Connection conn) {
        return new InventarioDaoImpl(conn);
    }
}
