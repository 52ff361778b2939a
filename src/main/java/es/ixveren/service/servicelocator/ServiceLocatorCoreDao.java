package es.ixveren.service.servicelocator;

import es.ixveren.dao.GenericJDBCDao;

import javax.sql.DataSource;

public class ServiceLocatorCoreDao {
	/**
	 * Bean Spring que se encarga de la conexion.
	 */
	private static GenericJDBCDao genericJDBCDao;
    private static DataSource dataSource;

    public static DataSource getDataSource() {
        return dataSource;
    }

    /**
     * The setter is an instance method but writes a static field. A bean container can inject it,
     * and callers then read it through the static getter. Until it runs, getDataSource returns
     * null.
     */
    public void setDataSource(DataSource pObjDataSource) {
        ServiceLocatorCoreDao.dataSource = pObjDataSource;
    }
	/**
	 * Obtiene el bean para la conexion a la BD
	 * @return {@link GenericJDBCDao}
	 */
	public static GenericJDBCDao getGenericJDBCDao() {
		return genericJDBCDao;
	}
	/**
	 * Establece el bean para la conexion.
	 * @param pObjGenericJDBCDao {@link GenericJDBCDao}
	 */
	public void setGenericJDBCDao(GenericJDBCDao pObjGenericJDBCDao) {
		// A later injection replaces the DAO for all static callers.
		ServiceLocatorCoreDao.genericJDBCDao = pObjGenericJDBCDao;
	}
}
