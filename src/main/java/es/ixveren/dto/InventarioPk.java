/*
 * Composite key of a location code and a product code with value equality. equals compares both
 * fields null-safely. hashCode folds in the non-null fields with a multiplier of 29, so equal keys
 * hash alike. The setters can change a field after a key is placed in a hash collection, which
 * changes its hash.
 */
package es.ixveren.dto;

public class InventarioPk 
{
	protected String codUbicacion;
	
	protected String codProducto;
	
	public InventarioPk() {}
	
	public InventarioPk( String codUbicacion, String codProducto ) 
	{
		this.codUbicacion = codUbicacion;
		this.codProducto = codProducto;
	}
	
	public boolean equals( Object _other ) 
	{
		if ( _other == null ) 
		{
			return false;
		}
		
		if ( _other == this ) 
		{
			return true;
		}
		
		if ( ! (_other instanceof InventarioPk) ) 
		{
			return false;
		}
		
		InventarioPk _cast = (InventarioPk) _other;
		// Two nulls count as equal; a null on only one side makes the keys differ.
		if ( codUbicacion == null ? _cast.codUbicacion != codUbicacion : !codUbicacion.equals( _cast.codUbicacion ) ) 
		{
			return false;
		}
		
		if ( codProducto == null ? _cast.codProducto != codProducto : !codProducto.equals( _cast.codProducto ) ) 
		{
			return false;
		}
		
		return true;
	}
	
	public int hashCode() 
	{
		// Null fields are skipped entirely. Example: ("A", "B") gives 65, then 29 * 65 + 66 =
		// 1951. A key with only codUbicacion "A" and a key with only codProducto "A" both give 65,
		// although they are not equal.
		int _hashCode = 0;
		if ( codUbicacion != null ) 
			_hashCode = 29 * _hashCode + codUbicacion.hashCode(); 
		if ( codProducto != null ) 
			_hashCode = 29 * _hashCode + codProducto.hashCode(); 
		return _hashCode;
	}
	
	public String toString() 
	{
		// The field entries are appended with no separator, for example
		// "es.ixveren.dto.InventarioPk: codUbicacion=A1codProducto=P7".
		StringBuffer ret = new StringBuffer();
		ret.append( "es.ixveren.dto.InventarioPk: " );
		ret.append( "codUbicacion=" + codUbicacion );
		ret.append( "codProducto=" + codProducto );
		return ret.toString();
	}

	public String getCodUbicacion() {
		return codUbicacion;
	}

	public void setCodUbicacion(String codUbicacion) {
		this.codUbicacion = codUbicacion;
	}

	public String getCodProducto() {
		return codProducto;
	}

	public void setCodProducto(String codProducto) {
		this.codProducto = codProducto;
	}
	
	
}
