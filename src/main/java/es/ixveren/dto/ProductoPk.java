/*
 * Wraps a product codigo as its key; the no-argument constructor leaves codigo null.
 */
package es.ixveren.dto;

public class ProductoPk 
{
	protected String codigo;
	
	public ProductoPk() {}
	
	public ProductoPk( String codigo ) 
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
