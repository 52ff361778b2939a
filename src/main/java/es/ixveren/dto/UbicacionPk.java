/*
 * Wraps a location codigo as its key; the no-argument constructor leaves codigo null.
 */
package es.ixveren.dto;

public class UbicacionPk 
{
	protected String codigo;
	
	public UbicacionPk() {}
	
	public UbicacionPk( String codigo ) 
	{
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
}
