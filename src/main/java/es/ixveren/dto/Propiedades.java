/*
 * Loads parametros.properties from a directory given at construction and answers key lookups with
 * a fallback default. A load failure is not thrown; it leaves a message in mensajeError and an
 * empty Properties. In that case every lookup returns its default, and getDriver and getHost
 * return "".
 */
package es.ixveren.dto;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class Propiedades
{
	private String ficheroParametros = "parametros.properties";
	private Properties prop = new Properties();
	/**
	 * Stays null when loading succeeded, so callers can test it to see whether the file was read.
	 */
	public String mensajeError;

	public Propiedades(String pathContexto)
	{
		try
		{
			// The path is joined directly to the file name, so it must end with a separator.
			// Example: "/app/conf/" gives file:/app/conf/parametros.properties, while "/app/conf"
			// gives file:/app/confparametros.properties.
			URL url = new URL("file:" + pathContexto + ficheroParametros);
			prop.load(url.openStream());		
		}
		catch (MalformedURLException e)
		{
    		mensajeError = new String("Mensaje de error: " + e.toString());
		}
		catch (IOException e)
		{
    		mensajeError = new String("Mensaje de error: " + e.toString());
		}
	}
	
	public String getParametro(String clave, String defecto)
	{
		String retorno = defecto;
	
		try
		{
			try
			{
				// A missing key yields the given default rather than null, unless null itself was
				// passed as the default.
				retorno = prop.getProperty(clave, defecto);
			}
			catch (Exception e)
			{
				retorno = defecto;
			}
		}
		catch (Throwable e)
		{
		}
		
		return retorno;
	}

	public String getParametro(String clave)
	{
		// Uses an empty string as the default, so a missing key reads as "" and never as null.
		return getParametro(clave, "");
	}

	public String getDriver()
	{
		return getParametro("basedatos.driver");
	}

	public String getHost()
	{
		return getParametro("basedatos.host");
	}
}
