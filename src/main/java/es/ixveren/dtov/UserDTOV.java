/*
 * User extended with a list of User entries, populated from an existing User by copying its bean
 * properties.
 */
package es.ixveren.dtov;

import es.ixveren.dto.User;
import es.ixveren.exceptions.ApplicationException;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class UserDTOV extends User{

	
	private List<User> listaUsuarios;
	
	/**
	 * The checked ApplicationException is declared because copy failures are wrapped in it rather
	 * than passed on as they are.
	 */
	public void populate(User pObjUser) throws ApplicationException {
		try {
			PropertyUtils.copyProperties(this, pObjUser);		
		} catch (Exception e) {
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.getCause().toString(), this
					.getClass().getSimpleName(), "populate");
		}
	}

	public List<User> getListaUsuarios() {
		return listaUsuarios;
	}

	public void setListaUsuarios(List<User> listaUsuarios) {
		this.listaUsuarios = listaUsuarios;
	}

	
}
