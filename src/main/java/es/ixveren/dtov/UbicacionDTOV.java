/*
 * Ubicacion extended with a list of Ubicacion entries; populate copies a source Ubicacion's
 * properties onto this instance.
 */
package es.ixveren.dtov;

import es.ixveren.dto.Ubicacion;
import es.ixveren.exceptions.ApplicationException;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class UbicacionDTOV extends Ubicacion {

	
	private List<Ubicacion> listaUbicaciones;
	
	/**
	 * Setting the list and populating are independent steps; populate only writes properties that
	 * the source bean can read and this object can write.
	 */
	public void populate(Ubicacion pObjUbicacion) throws ApplicationException {
		try {
			PropertyUtils.copyProperties(this, pObjUbicacion);		
		} catch (Exception e) {
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.getCause().toString(), this
					.getClass().getSimpleName(), "populate");
		}
	}

	public List<Ubicacion> getListaUbicaciones() {
		return listaUbicaciones;
	}

	public void setListaUbicaciones(List<Ubicacion> listaUbicaciones) {
		this.listaUbicaciones = listaUbicaciones;
	}
}
