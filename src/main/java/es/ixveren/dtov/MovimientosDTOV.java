/*
 * Movimientos extended with a list of Movimientos, loaded from another Movimientos through Commons
 * BeanUtils property copying.
 */
package es.ixveren.dtov;

import es.ixveren.dto.Movimientos;
import es.ixveren.exceptions.ApplicationException;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class MovimientosDTOV extends Movimientos {

	private List<Movimientos> listaMovimientos;
	
	/**
	 * Each property readable on the source and writable here is copied by name without type
	 * conversion; any failure is rethrown as an ApplicationException tagged populate.
	 */
	public void populate(Movimientos pObjMovimientos) throws ApplicationException {
		try {
			PropertyUtils.copyProperties(this, pObjMovimientos);		
		} catch (Exception e) {
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.getCause().toString(), this
					.getClass().getSimpleName(), "populate");
		}
	}

	public List<Movimientos> getListaMovimientos() {
		return listaMovimientos;
	}

	public void setListaMovimientos(List<Movimientos> listaMovimientos) {
		this.listaMovimientos = listaMovimientos;
	}	
}
