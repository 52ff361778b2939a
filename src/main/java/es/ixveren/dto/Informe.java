/*
 * Holds a report's codigo and descripcion; InformesIT fills both and passes it to
 * InformeDelegate.generarInforme.
 */
package es.ixveren.dto;

public class Informe 
{
	private String codigo;
	private String descripcion;
	
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

}
