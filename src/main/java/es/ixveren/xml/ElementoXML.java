/*
 * Models an XML element tree in which each node holds a name, optional text, child elements and
 * attributes, and toString serializes the node and its subtree recursively, using
 * AtributoXML.toString for each attribute. Names must contain non-blank text, both on construction
 * and on rename.
 */
package es.ixveren.xml;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementoXML implements Serializable{

	private static final long serialVersionUID = 1L;
	private String nombre;
	private String valor;
	private ArrayList<ElementoXML> elementos;
	private ArrayList<AtributoXML> atributos;
	/**
	 * When true, a node with no children and no value prints as an opening and closing tag pair
	 * rather than a self-closing tag.
	 */
	private boolean esRoot = false;
	
	public ElementoXML(String pStrNombre)
	{
		ContractualVerifier.EnsureNonEmptinessStrict(pStrNombre);
		this.elementos = new ArrayList<ElementoXML>();
		this.atributos = new ArrayList<AtributoXML>();
		this.nombre = pStrNombre;
	}
	
	public ElementoXML(String pStrNombre, String pStrValor)
	{
		this(pStrNombre);
		this.valor = pStrValor;
	}
	
	public boolean getEsRoot() {
		return this.esRoot;
	}

	public void setEsRoot(boolean esRoot) {
		this.esRoot = esRoot;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		ContractualVerifier.EnsureNonEmptinessStrict(nombre);
		this.nombre = nombre;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	/**
	 * Returns the live list, so a caller that changes it changes this node's children directly.
	 */
	public ArrayList<ElementoXML> getElementos() {
		return elementos;
	}

	public void setElementos(ArrayList<ElementoXML> elementos) {
		this.elementos = elementos;
	}

	public ArrayList<AtributoXML> getAtributos() {
		return atributos;
	}

	public void setAtributos(ArrayList<AtributoXML> atributos) {
		ContractualVerifier.EnsureExistence(atributos);
		this.atributos = atributos;
	}
	
	public void addElemento(final ElementoXML pObjElemento) {
		ContractualVerifier.EnsureExistence(pObjElemento);
		this.elementos.add(pObjElemento);
	}
	
	public void eliminarElemento(final ElementoXML pObjElemento) {
		// ElementoXML does not override equals, so this removes the first child that is the same
		// instance; an absent element leaves the list unchanged.
		this.elementos.remove(pObjElemento);
	}
	
	public void addAtributo(final AtributoXML pObjAtributo){
		ContractualVerifier.EnsureExistence(pObjAtributo);
		this.atributos.add(pObjAtributo);
	}
	
	public void removeAtributo(final AtributoXML pObjAtributoXML) {
		this.atributos.remove(pObjAtributoXML);
	}
	
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		
		sb.append("<");
		sb.append(this.nombre);
		
		if (!this.atributos.isEmpty()) {
			for (final AtributoXML lObjAtributo : this.atributos) {
				sb.append(" ");
				sb.append(lObjAtributo.toString());
			}
		}
		
		if (!this.elementos.isEmpty()) {
			sb.append(">\n");
		} else {
			//etiqueta cerrada
			if ((this.valor == null) && (!this.esRoot)) {
				sb.append(" />\n");
				return sb.toString();
			} else {
				sb.append(">");
			}
		}
		
		// Like attribute values, valor is escaped (& < >), and goes before any children.
		if (this.valor != null) {
			sb.append(this.valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		
		// Children come after the text, and each one ends its own output with a newline.
		for (final ElementoXML lObjElem : this.elementos) {
			sb.append(lObjElem.toString());
		}
		
		sb.append("</");
		sb.append(this.nombre);
		sb.append(">\n");
		
		return sb.toString();
	}
}
