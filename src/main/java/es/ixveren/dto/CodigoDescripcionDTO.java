/*
 * Serializable holder for a code, a long form of the code and a description, all plain strings
 * with no checks or derived values.
 */
package es.ixveren.dto;

import java.io.Serializable;

public class CodigoDescripcionDTO implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String aStrCodigo;
	private String aStrCodigoLargo;
	private String aStrDescripcion;

	public String getAStrCodigo() 
	{
		return aStrCodigo;
	}

	public String getAStrDescripcion() 
	{
		return aStrDescripcion;
	}

	public void setAStrCodigo(String string) 
	{
		aStrCodigo = string;
	}

	public void setAStrDescripcion(String string) 
	{
		aStrDescripcion = string;
	}

	public String getAStrCodigoLargo() {
		return aStrCodigoLargo;
	}

	public void setAStrCodigoLargo(String aStrCodigoLargo) {
		this.aStrCodigoLargo = aStrCodigoLargo;
	}

}
