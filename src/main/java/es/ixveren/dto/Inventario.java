/*
 * Models an inventory line joining a product and a location. It keeps a code, a description and an
 * EAN for each of them, plus a quantity and a mostrarTodo value, all as strings. Its key comes
 * only from the location and product codes.
 */
package es.ixveren.dto;

public class Inventario 
{
	private String codProducto;
	private String codUbicacion;
	private String descCodProducto;
	private String descCodUbicacion;
	private String codEanProducto;
	private String codEanUbicacion;
	/**
	 * The quantity is kept as text, so parsing and validation fall to callers.
	 */
	private String cantidad;
	
	private String mostrarTodo;
	
	/**
	 * Location comes first, then product, matching InventarioPk's constructor. Example:
	 * codUbicacion "A1" and codProducto "P7" give InventarioPk("A1", "P7"). Descriptions, EANs and
	 * quantity play no part in the key's identity.
	 */
	public InventarioPk createPk()
	{
		return new InventarioPk(this.codUbicacion, this.codProducto);
	}
	
	public String getCodProducto() {
		return codProducto;
	}
	public void setCodProducto(String codProducto) {
		this.codProducto = codProducto;
	}
	public String getCodUbicacion() {
		return codUbicacion;
	}
	public void setCodUbicacion(String codUbicacion) {
		this.codUbicacion = codUbicacion;
	}
	public String getCantidad() {
		return cantidad;
	}
	public void setCantidad(String cantidad) {
		this.cantidad = cantidad;
	}

	public String getCodEanProducto() {
		return codEanProducto;
	}

	public void setCodEanProducto(String codEanProducto) {
		this.codEanProducto = codEanProducto;
	}

	public String getCodEanUbicacion() {
		return codEanUbicacion;
	}

	public void setCodEanUbicacion(String codEanUbicacion) {
		this.codEanUbicacion = codEanUbicacion;
	}

	public String getDescCodProducto() {
		return descCodProducto;
	}

	public void setDescCodProducto(String descCodProducto) {
		this.descCodProducto = descCodProducto;
	}

	public String getDescCodUbicacion() {
		return descCodUbicacion;
	}

	public void setDescCodUbicacion(String descCodUbicacion) {
		this.descCodUbicacion = descCodUbicacion;
	}

	public String getMostrarTodo() {
		return mostrarTodo;
	}

	public void setMostrarTodo(String mostrarTodo) {
		this.mostrarTodo = mostrarTodo;
	}

}
