/*
 * Supplies MovimientosDao instances: create() returns one shared MovimientosDaoImpl built when the
 * class loads, while create(Connection) builds a new one bound to that connection.
 */
package es.ixveren.factoria;

import es.ixveren.dao.MovimientosDao;
import es.ixveren.dao.impl.MovimientosDaoImpl;

import java.sql.Connection;

/**
 * Factoria de la interfaz {@link MovimientosDao}
 */
public class MovimientosDaoFactory {
    private final static MovimientosDaoImpl dao = new MovimientosDaoImpl();

    public static MovimientosDao create() {
        return dao;
    }
    public static MovimientosDao create(Connection conn) {
        return new MovimientosDaoImpl(conn);
    }
}
