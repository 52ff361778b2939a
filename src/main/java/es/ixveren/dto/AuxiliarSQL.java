/*
 * Carries the pieces of a listing query as plain strings: table, columns, where filter, order and
 * grouping. It also holds a readable filter text, the filter name, a TC filter code, a cursor,
 * parameters and an aStrInstanciaLupa value. The class is Serializable, and only the cursor getter
 * adds logic beyond storing and returning a field.
 */
package es.ixveren.dto;

import java.io.Serializable;

public class AuxiliarSQL implements Serializable
{

	/**
	 * A fixed version number keeps instances serialized earlier readable after recompiling, as
	 * long as field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String aStrTabla; 
	private String aStrColumnas;
	private String aStrWhereFiltro;
	private String aStrFiltroHumano;
	private String aStrNombreFiltro;
	private String aStrOrder;
	private String aStrAgrupacion;
	private String aStrTCCodFiltro;
	private String aStrCursor;
	private String aStrParametros;
	
	private String aStrInstanciaLupa;
	
	public String getAStrParametros() 
	{
		return aStrParametros;
	}

	public void setAStrParametros(String string) 
	{
		aStrParametros = string;
	}
	
	public String getAStrColumnas() 
	{
		return aStrColumnas;
	}

	public String getAStrOrder() 
	{
		return aStrOrder;
	}

	public void setAStrColumnas(String string) 
	{
		aStrColumnas = string;
	}

	public void setAStrOrder(String string) 
	{
		aStrOrder = string;
	}

	public String getAStrAgrupacion() 
	{
		return aStrAgrupacion;
	}

	public void setAStrAgrupacion(String string) 
	{
		aStrAgrupacion = string;
	}

	public String getAStrTabla() 
	{
		return aStrTabla;
	}

	public String getAStrWhereFiltro() 
	{
		return aStrWhereFiltro;
	}

	public void setAStrTabla(String string) 
	{
		aStrTabla = string;
	}

	public void setAStrWhereFiltro(String string) 
	{
		aStrWhereFiltro = string;
	}
	
	public String getAStrNombreFiltro() 
	{
		return aStrNombreFiltro;
	}

	public void setAStrNombreFiltro(String string) 
	{
		aStrNombreFiltro = string;
	}

	public String getAStrFiltroHumano() 
	{
		return aStrFiltroHumano;
	}

	public void setAStrFiltroHumano(String string) 
	{
		aStrFiltroHumano = string;
	}

	public String getAStrTCCodFiltro() 
	{
		return aStrTCCodFiltro;
	}

	public void setAStrTCCodFiltro(String string) 
	{
		aStrTCCodFiltro = string;
	}

	/**
	 * Never returns null, because an unset cursor reads as "0". Example: a new instance gives "0",
	 * and after setAStrCursor("20") it gives "20". An empty string that was set is returned as is
	 * and is not replaced.
	 */
	public String getAStrCursor() 
	{
		if (aStrCursor == null)
			return "0";
			
		return aStrCursor;
	}

	/**
	 * Passing null here brings back the "0" default that the getter reports.
	 */
	public void setAStrCursor(String string) 
	{
		aStrCursor = string;
	}
	
	
	public String getAStrInstanciaLupa() 
	{
		return aStrInstanciaLupa;
	}

	public void setAStrInstanciaLupa(String strInstanciaLupa) 
	{
		aStrInstanciaLupa = strInstanciaLupa;
	}
}
