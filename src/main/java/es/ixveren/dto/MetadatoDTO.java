/*
 * Serializable description of one listing column, all as strings. It holds two names
 * (nomcolproperties and a long variant), the database column name, a percentage and a data type.
 * Nothing here parses or checks them, so numeric or type handling falls to the code reading the
 * values.
 */
package es.ixveren.dto;

import java.io.Serializable;

public class MetadatoDTO implements Serializable
{

	private static final long serialVersionUID = 1L;

	private String nomcolproperties;
	private String nomcolpropertieslargo;
	private String nomcolbd;
	/**
	 * The percentage is stored as text; callers that need a number must parse it and handle a null
	 * or malformed value.
	 */
	private String porcentaje;
	private String tipodato;
	
	public String getNomcolproperties() {
		return nomcolproperties;
	}

	
	public String getNomcolbd() {
		return nomcolbd;
	}

	public String getPorcentaje() {
		return porcentaje;
	}

	public String getTipodato() {
		return tipodato;
	}

	public void setNomcolproperties(String nomcolproperties) {
		this.nomcolproperties = nomcolproperties;
	}

	public void setNomcolbd(String nomcolbd) {
		this.nomcolbd = nomcolbd;
	}

	public void setPorcentaje(String porcentaje) {
		this.porcentaje = porcentaje;
	}

	public void setTipodato(String tipodato) {
		this.tipodato = tipodato;
	}

	public String getNomcolpropertieslargo() {
		return nomcolpropertieslargo;
	}

	public void setNomcolpropertieslargo(String nomcolpropertieslargo) {
		this.nomcolpropertieslargo = nomcolpropertieslargo;
	}
  
}
