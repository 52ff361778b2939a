/*
 * Carries one product row's fields. createPk makes codigo the key. EnviarMail reads codigo,
 * descripcion and stockMin for its minimum-stock notice, and the label report servlet reads only
 * getCodigo.
 */
package es.ixveren.dto;

public class Producto 
{
	private String codigo;
	private String descripcion;
	private String lote;
	/**
	 * Defaults to 0 until setCantidad; stockMin below behaves the same.
	 */
	private int cantidad;
	private String codigoean;
	private String codigoCompras;
	private String unidades;
	private int stockMin;
	
	/**
	 * Builds a new key from the current codigo on each call, so a later setCodigo does not change
	 * a key already returned.
	 */
	public ProductoPk createPk()
	{
		return new ProductoPk(this.codigo);
	}
	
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
	public String getLote() {
		return lote;
	}
	public void setLote(String lote) {
		this.lote = lote;
	}
	public int getCantidad() {
		return cantidad;
	}
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}
	public String getCodigoean() {
		return codigoean;
	}
	public void setCodigoean(String codigoean) {
		this.codigoean = codigoean;
	}
	public String getCodigoCompras() {
		return codigoCompras;
	}
	public void setCodigoCompras(String codigoCompras) {
		this.codigoCompras = codigoCompras;
	}
	public String getUnidades() {
		return unidades;
	}
	public void setUnidades(String unidades) {
		this.unidades = unidades;
	}
	public int getStockMin() {
		return stockMin;
	}
	public void setStockMin(int stockMin) {
		this.stockMin = stockMin;
	}

}
