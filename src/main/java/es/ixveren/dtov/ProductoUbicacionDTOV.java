/*
 * ProductoUbicacion extended with a list of ProductoUbicacion entries, filled by copying bean
 * properties from a source ProductoUbicacion.
 */
package es.ixveren.dtov;

import es.ixveren.dto.ProductoUbicacion;
import es.ixveren.exceptions.ApplicationException;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

public class ProductoUbicacionDTOV extends ProductoUbicacion {


	private List<ProductoUbicacion> listaProductos;
	
	public void populate(ProductoUbicacion pObjProductoUbicacion) throws ApplicationException {
		try {
			PropertyUtils.copyProperties(this, pObjProductoUbicacion);		
		} catch (Exception e) {
			// The detail text is the caught exception's cause when one exists, otherwise the
			// exception itself, so the string is never built from a null cause.
			throw new ApplicationException(ApplicationException.ERROR_ACCESO_DATOS, String.valueOf(e.getCause() != null ? e.getCause() : e), this.getClass().getSimpleName(), "populate");
		}
	}

	public List<ProductoUbicacion> getListaProductos() {
		return listaProductos;
	}

	public void setListaProductos(List<ProductoUbicacion> listaProductos) {
		this.listaProductos = listaProductos;
	}	
	
	
}
