/*
 * Serializable single-field key for a user, with value equality on the user string. equals is
 * null-safe and treats two null users as equal. hashCode is simply the user string's hash, or 0
 * when the user is null.
 */
package es.ixveren.dto;

import java.io.Serializable;

public class UserPk implements Serializable {
	
	protected String user;

	public void setUser(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}
	
	public UserPk() { }
	
	public UserPk( String user ) {
		this.user = user;
	}
	
	public boolean equals( Object _other ) {
		if ( _other == null ) {
			return false;
		}
		
		if ( _other == this ) {
			return true;
		}
		
		if ( ! (_other instanceof UserPk) ) {
			return false;
		}
		
		UserPk _cast = (UserPk) _other;
		if ( user == null ? _cast.user != user : !user.equals( _cast.user ) ) {
			return false;
		}
		
		return true;
	}
	
	public int hashCode() {
		int _hashCode = 0;
		// With only one field, 29 * 0 adds nothing, so the result equals user.hashCode(). A null
		// user gives 0.
		if ( user != null ) 
			_hashCode = 29 * _hashCode + user.hashCode();
		return _hashCode;
	}
	
	public String toString() {
		StringBuffer ret = new StringBuffer();
		// Example output: "es.ixveren.dto.UserPk: user=admin", and a null user prints as
		// "user=null".
		ret.append( "es.ixveren.dto.UserPk: " );
		ret.append( "user=" + user );
		return ret.toString();
	}
}
