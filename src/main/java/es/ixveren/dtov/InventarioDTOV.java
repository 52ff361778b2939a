/*
 * Inventario extended with a list of Inventario entries, filled from an existing Inventario by
 * copying its bean properties onto this object.
 */
package es.ixveren.dtov;

import es.ixveren.dto.Inventario;
import es.ixveren.exceptions.ApplicationException;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class InventarioDTOV extends Inventario {

	private List<Inventario> listaProductos;
	
	/**
	 * Copy failures of any kind are caught and rethrown as ApplicationException with code
	 * ERROR_ACCESO_DATOS, this runtime class name and the method name populate.
	 */
	public void populate(Inventario pObjInventario) throws ApplicationException {
		try {
			PropertyUtils.copyProperties(this, pObjInventario);		
		} catch (Exception e) {
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.getCause().toString(), this
					.getClass().getSimpleName(), "populate");
		}
	}

	public List<Inventario> getListaProductos() {
		return listaProductos;
	}

	public void setListaProductos(List<Inventario> listaProductos) {
		this.listaProductos = listaProductos;
	}	
}
