package es.ixveren.dao;

import es.ixveren.dto.User;
import es.ixveren.dto.UserPk;
import es.ixveren.exceptions.ApplicationException;
import es.ixveren.exceptions.UserDaoException;

import java.util.List;

/**
 * Dao Layer for the User table(s).
 * This class encapsulates all the basic data retrieval methods.
 */
public interface UserDao
{
   /** 
    * Inserts a new row in the USERTABLE table.
    */
   public abstract UserPk insert(User dto) throws UserDaoException;

   /** 
    * Updates a single row in the USERTABLE table.
    */
   public abstract void update(UserPk pk, User dto) throws UserDaoException, ApplicationException;

   /** 
    * Deletes a single row in the USERTABLE table.
    */
   public abstract void delete(String LOGIN) throws UserDaoException;

   /** 
    * Returns the row from the USERTABLE table that matches the primary key.
    */
   public abstract User findByPrimaryKey(String lOGIN) throws UserDaoException;

   /** 
    * Returns all rows from the USERTABLE table
    */
   public abstract List<User> findAll() throws UserDaoException;

   /**
    * Method 'UserDao.findByDynamicWhere'
    * 
    * @param sql
    * @return List<User>
    */
   public abstract List<User> findByDynamicWhere(String sql) throws UserDaoException;
   
	public abstract User findByPrimaryKey(UserPk pk)
			throws UserDaoException;
	
	/**
	 * Method 'UserDao.findByDynamicSelect'
	 * 
	 * @param sql
	 * @return List<User>
	 */
	public abstract List<User> findByDynamicSelect(String sql) throws UserDaoException;

}
