/*
 * Holds one XML attribute as a name/value pair whose name can never be null, and renders it as
 * name="value" with the value passed through StringUtils.HTMLEntityEncode.
 */
package es.ixveren.xml;

import es.ixveren.utility.StringUtils;

import java.io.Serializable;

public class AtributoXML implements Serializable{

	private static final long serialVersionUID = 1L;
	private String nombre;
	private String valor;
	
	public AtributoXML(String pStrNombre, String pStrValor) {
		ContractualVerifier.EnsureExistence(pStrNombre);
		this.nombre = pStrNombre;
		this.valor = pStrValor;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		ContractualVerifier.EnsureExistence(nombre);
		this.nombre = nombre;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
	
	@Override
	public String toString() {
		// For nombre "id" and valor "7" this yields id="7"; a null valor is still handed to
		// HTMLEntityEncode.
		return new StringBuilder(String.valueOf(this.nombre)).append("=\"").append(StringUtils.HTMLEntityEncode(valor)).append("\"").toString();
	}
	
}
