/*
 * Four-part key for a movement with value equality. equals checks origin, destination, product and
 * date in turn, null-safely. hashCode folds in the non-null fields in that same order with a
 * multiplier of 29. The fields can be changed through setters, which alters the hash of a key
 * already stored in a hash collection.
 */
package es.ixveren.dto;

public class MovimientosPk
{
	
	protected String ubiOrigen;
	
	protected String ubiDestino;
	
	protected String codProducto;
	
	protected String fecha;
	
    public MovimientosPk()
    {}
    
    /**
     * Parameter order is origin, destination, product, date; swapping the two locations produces a
     * different, unequal key.
     */
    public MovimientosPk( String ubiorigen, String ubidestino, String codProducto, String fecha )
    {
        this.ubiOrigen = ubiorigen;
        this.ubiDestino = ubidestino;
        this.codProducto = codProducto;
        this.fecha = fecha;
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

		if ( ! (_other instanceof MovimientosPk) )
		{
			return false;
		}

		MovimientosPk _cast = (MovimientosPk) _other;
		
		// For each field, two nulls match and a null on one side only fails; the first mismatch
		// returns false without checking the rest.
		if ( ubiOrigen == null ? _cast.ubiOrigen != ubiOrigen : !ubiOrigen.equals( _cast.ubiOrigen ) )
		{
			return false;
		}

		if ( ubiDestino == null ? _cast.ubiDestino != ubiDestino : !ubiDestino.equals( _cast.ubiDestino ) )
		{
			return false;
		}
		
		if ( codProducto == null ? _cast.codProducto != codProducto : !codProducto.equals( _cast.codProducto ) )
		{
			return false;
		}
		
		if ( fecha == null ? _cast.fecha != fecha : !fecha.equals( _cast.fecha ) )
		{
			return false;
		}
		
		return true;
	}

	public int hashCode()
	{
		// Order matters and null fields are skipped. Example: origin "A" and destination "B" with
		// the other fields null give 29 * 65 + 66 = 1951, while "B" then "A" gives 29 * 66 + 65 =
		// 1979. Origin null with destination "A" hashes to 65, the same as origin "A" with
		// destination null.
		int _hashCode = 0;
		
		if ( ubiOrigen != null )
		{
			_hashCode = 29 * _hashCode + ubiOrigen.hashCode();
		}

		if ( ubiDestino != null )
		{
			_hashCode = 29 * _hashCode + ubiDestino.hashCode();
		}

		if ( codProducto != null )
		{
			_hashCode = 29 * _hashCode + codProducto.hashCode();
		}
		
		if ( fecha != null )
		{
			_hashCode = 29 * _hashCode + fecha.hashCode();
		}
		
		return _hashCode;
	}

	public String toString()
	{
		StringBuffer ret = new StringBuffer();

		// The fields run together without separators, for example "ubiOrigen=AubiDestino=B...".
		ret.append( "es.ixveren.dto.MovimientosPk: " );
		ret.append( "ubiOrigen=" + ubiOrigen );
		ret.append( "ubiDestino=" + ubiDestino );
		ret.append( "codProducto=" + codProducto );
		ret.append( "fecha=" + fecha );
		
		return ret.toString();
	}

	public String getCodProducto() {
		return codProducto;
	}

	public void setCodProducto(String codProducto) {
		this.codProducto = codProducto;
	}

	public String getUbiOrigen() {
		return ubiOrigen;
	}

	public void setUbiOrigen(String ubiOrigen) {
		this.ubiOrigen = ubiOrigen;
	}

	public String getUbiDestino() {
		return ubiDestino;
	}

	public void setUbiDestino(String ubiDestino) {
		this.ubiDestino = ubiDestino;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	
	

}
