/*
 * Records a product moving from an origin location to a destination location on a date. Each code
 * carries a description, and quantity and date are plain strings. Identity comes from origin,
 * destination, product and date together, so two movements differing only in quantity or
 * descriptions share a key.
 */
package es.ixveren.dto;

public class Movimientos 
{
	private String ubiOrigen;
	private String descUbiOrigen;
	private String ubiDestino;
	private String descUbiDestino;
	private String codProducto;
	private String descCodProducto;
	private String cantidad;
	/**
	 * Kept as text, so key equality compares it character by character; the same day written in
	 * two formats gives two different keys.
	 */
	private String fecha;
	
	/**
	 * Arguments go in the order origin, destination, product, date to match MovimientosPk's
	 * constructor. Example: origin "A", destination "B", product "P7", date "D" give
	 * MovimientosPk("A", "B", "P7", "D").
	 */
	public MovimientosPk createPk()
	{
		return new MovimientosPk(this.ubiOrigen, this.ubiDestino, this.codProducto, this.fecha);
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
	public String getCodProducto() {
		return codProducto;
	}
	public void setCodProducto(String codProducto) {
		this.codProducto = codProducto;
	}
	public String getCantidad() {
		return cantidad;
	}
	public void setCantidad(String cantidad) {
		this.cantidad = cantidad;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getDescUbiOrigen() {
		return descUbiOrigen;
	}

	public void setDescUbiOrigen(String descUbiOrigen) {
		this.descUbiOrigen = descUbiOrigen;
	}

	public String getDescUbiDestino() {
		return descUbiDestino;
	}

	public void setDescUbiDestino(String descUbiDestino) {
		this.descUbiDestino = descUbiDestino;
	}

	public String getDescCodProducto() {
		return descCodProducto;
	}

	public void setDescCodProducto(String descCodProducto) {
		this.descCodProducto = descCodProducto;
	}

}
