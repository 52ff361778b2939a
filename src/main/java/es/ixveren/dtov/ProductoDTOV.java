/*
 * Producto extended with a list of Producto entries, filled from a single Producto through
 * PropertyUtils.
 */
package es.ixveren.dtov;

import es.ixveren.dto.Producto;
import es.ixveren.exceptions.ApplicationException;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class ProductoDTOV extends Producto {


	private List<Producto> listaProductos;
	
	public void populate(Producto pObjProducto) throws ApplicationException {
		try {
			PropertyUtils.copyProperties(this, pObjProducto);		
		} catch (Exception e) {
			// getSimpleName is taken from the runtime class, so an instance of a subclass reports
			// its own name rather than ProductoDTOV.
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, e.getCause().toString(), this
					.getClass().getSimpleName(), "populate");
		}
	}

	public List<Producto> getListaProductos() {
		return listaProductos;
	}

	public void setListaProductos(List<Producto> listaProductos) {
		this.listaProductos = listaProductos;
	}	
}
