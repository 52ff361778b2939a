/*
 * Holds a user's login and pass; createPk keys the user by login. Implementing Serializable lets
 * instances go through Java serialization.
 */
package es.ixveren.dto;

import java.io.Serializable;

public class User implements Serializable 
{
	private String login;
	private String pass;
	
	public UserPk createPk()
	{
		return new UserPk(this.login);
	}
	
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}

}
