/*
 * Carries one location row: codigo, codigoean and descripcion. createPk wraps codigo in a new
 * UbicacionPk on each call, and the label report servlet reads only getCodigo.
 */
package es.ixveren.dto;

public class Ubicacion 
{
	private String codigo;
	private String codigoean;
	private String descripcion;
	
	public UbicacionPk createPk()
	{
		return new UbicacionPk(this.codigo);
	}
	
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getCodigoean() {
		return codigoean;
	}
	public void setCodigoean(String codigoean) {
		this.codigoean = codigoean;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

}
