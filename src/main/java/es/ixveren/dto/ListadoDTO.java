/*
 * Serializable state for a listing view. It holds the table, columns, order and grouping, several
 * filter strings (user, fixed, global, access, language, readable text and name), the chosen
 * action and filters, a database filter field, an export flag and an instancialupa value. The
 * public constants are fixed key strings for other code to use; several match field names such as
 * selaccion and selfiltro. reset clears the query-shaping fields and keeps the selections.
 */
package es.ixveren.dto;

import java.io.Serializable;

public class ListadoDTO implements Serializable
{

	private static final long serialVersionUID = 1L;

    /**
     * Some constant values differ from their names: DATOS holds "pObjDatos", METADATOS holds
     * "pObjMetadatos" and CAMBOBDFILTRO holds "campobdfiltro". Lookups must use these exact
     * values.
     */
    public static final String ACCIONES = "ACCIONES";
    public static final String SELACCION = "selaccion";
	public static final String FILTROPREDEFINIDO="FILTROPREDEFINIDO";
	public static final String FILTROUSUARIO="FILTROUSUARIO";	
	public static final String DATOS="pObjDatos";
	public static final String METADATOS="pObjMetadatos";
	public static final String SELFILTRO="selfiltro";
	public static final String SELFILTROGLOBAL="selfiltroglobal";
	public static final String GRUPO="grupo";
	public static final String FILTROACTUAL="filtroactual";
	public static final String CAMBOBDFILTRO="campobdfiltro";
	public static final String FILTROACCESO="filtroacceso";
		
	private String tabla;
	private String agrupacion;
	private String orden;
	private String columnas;
	private String filtrousuario;
	private String nombrefiltro;
	private String filtrohumano;
	private String filtrofijo;
	private String filtroglobal;
	private String selfiltroglobal;
	private String selfiltro;
	private String selaccion;
	/**
	 * Starts false like any boolean field, and reset returns it to false.
	 */
	private boolean exportar;
	private String instancialupa;
	private String campobdfiltro;
	private String filtroacceso;
	private String filtroidioma;
	
	public String getFiltroacceso() {
		return filtroacceso;
	}

	public void setFiltroacceso(String filtroacceso) {
		this.filtroacceso = filtroacceso;
	}


	public String getAgrupacion()
	{
		return agrupacion;
	}

	public String getColumnas()
	{
		return columnas;
	}

	public boolean isExportar()
	{
		return exportar;
	}

	public String getFiltrofijo()
	{
		return filtrofijo;
	}

	public String getFiltrousuario()
	{
		return filtrousuario;
	}

	public String getOrden()
	{
		return orden;
	}

	public String getTabla()
	{
		return tabla;
	}

	public void setAgrupacion(String string)
	{
		agrupacion = string;
	}

	public void setColumnas(String string)
	{
		columnas = string;
	}

	public void setExportar(boolean b)
	{
		exportar = b;
	}

	public void setFiltrofijo(String string)
	{
		filtrofijo = string;
	}

	public void setFiltrousuario(String string)
	{
		filtrousuario = string;
	}

	public void setOrden(String string)
	{
		orden = string;
	}

	public void setTabla(String string)
	{
		tabla = string;
	}

	public String getFiltrohumano()
	{
		return filtrohumano;
	}

	public String getNombrefiltro()
	{
		return nombrefiltro;
	}

	public void setFiltrohumano(String string)
	{
		filtrohumano = string;
	}

	public void setNombrefiltro(String string)
	{
		nombrefiltro = string;
	}

	public String getSelaccion() 
	{
		return selaccion;
	}

	public String getSelfiltro() 
	{
		return selfiltro;
	}

	public void setSelaccion(String string) 
	{
		selaccion = string;
	}

	public void setSelfiltro(String string) 
	{
		selfiltro = string;
	}

	public String getInstancialupa() 
	{
		return instancialupa;
	}

	public void setInstancialupa(String string) 
	{
		instancialupa = string;
	}

	public String getFiltroglobal() 
	{
		return filtroglobal;
	}

	public void setFiltroglobal(String string) 
	{
		filtroglobal = string;
	}

	public String getSelfiltroglobal() 
	{
		return selfiltroglobal;
	}

	public void setSelfiltroglobal(String string) 
	{
		selfiltroglobal = string;
	}


	public String getCampobdfiltro() 
	{
		return campobdfiltro;
	}

	public void setCampobdfiltro(String string) 
	{
		campobdfiltro = string;
	}
	
	
	/**
	 * This setter and getter are capitalised as FiltroIdioma, unlike the other accessors.
	 * JavaBeans introspection therefore sees the property as filtroIdioma, not filtroidioma.
	 */
	public void setFiltroIdioma(String idioma)
	{
		filtroidioma = idioma;
	}
	
	public String getFiltroIdioma()
	{
		return filtroidioma;
	}

	/**
	 * Sets agrupacion, columnas, filtrofijo, filtrousuario, nombrefiltro, filtrohumano,
	 * filtroglobal, orden and tabla to null and exportar to false. selaccion, selfiltro,
	 * selfiltroglobal, instancialupa, campobdfiltro, filtroacceso and filtroidioma keep their
	 * values, so a reused instance carries them into the next listing.
	 */
	public void reset()
	{

		setAgrupacion(null);
		setColumnas(null);
		setExportar(false);
		setFiltrofijo(null);
		setFiltrousuario(null);
		setNombrefiltro(null);
		setFiltrohumano(null);
		setFiltroglobal(null);
		setOrden(null);
		setTabla(null);
	}


}
