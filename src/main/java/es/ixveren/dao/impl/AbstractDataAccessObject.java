package es.ixveren.dao.impl;

/**
 * Clase base de los DAO JDBC.
 */
public abstract class AbstractDataAccessObject {
}
