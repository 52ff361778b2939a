/*
 * Supplies UserDao instances: create() returns one shared UserDaoImpl built when the class loads,
 * while create(Connection) builds a new one bound to that connection.
 */
package es.ixveren.factoria;

import es.ixveren.dao.UserDao;
import es.ixveren.dao.impl.UserDaoImpl;

import java.sql.Connection;

/**
 * Factoria de la interfaz {@link es.ixveren.dao.UserDao}
 */
public class UserDaoFactory {
    private final static UserDaoImpl dao = new UserDaoImpl();

    public static UserDao create() {
        return dao;
    }
    public static UserDao create(Connection conn) {
        return new UserDaoImpl(conn);
    }
}
