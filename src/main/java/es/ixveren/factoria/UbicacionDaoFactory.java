/*
 * Supplies UbicacionDao instances: create() returns one shared UbicacionDaoImpl built when the
 * class loads, while create(Connection) builds a new one bound to that connection.
 */
package es.ixveren.factoria;

import es.ixveren.dao.UbicacionDao;
import es.ixveren.dao.impl.UbicacionDaoImpl;

import java.sql.Connection;

/**
 * Factoria de la interfaz {@link UbicacionDao}
 */
public class UbicacionDaoFactory {
    private final static UbicacionDaoImpl dao = new UbicacionDaoImpl();

    public static UbicacionDao create() {
        return dao;
    }
    public static UbicacionDao create(Connection conn) {
        return new UbicacionDaoImpl(conn);
    }
}
