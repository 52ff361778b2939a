/*
 * Opens MySQL JDBC connections and reads and writes the settings they use. The no-argument
 * obtieneConexion takes its URL and credentials from configuracion.properties through
 * leeConfiguracion, which reloads that file from the classpath on every call. escribeConfiguracion
 * updates a file of the same name in the working directory. The close and rollback helpers swallow
 * every exception.
 */
package es.ixveren.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * Utilidades de conexion a la base de datos MySQL.
 * 
 */
public class ConexionBD {
	
	/**
	 * Reads usuario and pass, then servidor and sid through StringConexion, so the file is loaded
	 * four times; missing keys arrive as empty strings, never null.
	 */
	public static Connection obtieneConexion() throws Exception{
		Connection con = null ;
		
		ConexionBD conaux = new ConexionBD();  
		
		String usuario = conaux.leeConfiguracion("usuario") ;
		String pass = conaux.leeConfiguracion("pass") ;
		
		
		// Loading and instantiating the driver class registers it with DriverManager before
		// getConnection runs; a missing driver throws to the caller.
		Class.forName("com.mysql.jdbc.Driver").newInstance() ;
		
		con = DriverManager.getConnection(StringConexion(), usuario, pass) ;

		return con ;		
	}
	
	public static Connection obtieneConexion(String server, String sid,String usuario, String pass) throws Exception
	{
		Connection con = null ;
		
		Class.forName("com.mysql.jdbc.Driver").newInstance() ;
		
		con = DriverManager.getConnection("jdbc:mysql://"+server+":3306/"+sid, usuario, pass) ;

		return con ;
		
	}
	

	
	/**
	 * Any exception from close, including the one a null con raises, is caught and dropped.
	 */
	public static void cierraConecction(Connection con){
		
		try{
			con.close();
		}catch(Exception e){
			}
		
	}
	
	public static String StringConexion(){
		
		ConexionBD con = new ConexionBD();
		
		String server = con.leeConfiguracion("servidor") ;
		String sid = con.leeConfiguracion("sid");
		
		return "jdbc:mysql://"+ server + "/"+sid ;
	}
	
	/**
	 * Returns "" when the file can't be loaded or the key is absent; load errors are only printed.
	 */
	public String leeConfiguracion(String propiedad)
	{
		Properties properties = new Properties() ;
		String res = "" ;

		try
		{	
			
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream("configuracion.properties");
			
			properties.load(inputStream);
			
			res = properties.getProperty(propiedad);
		}
		catch(Exception e)
		{
			System.out.println("Se ha producido un error al intentar abrir configuracion.properties");
			e.printStackTrace() ;
		}

		if(res == null)
			res = "" ;

		return res ;
	}
	
	public static boolean escribeConfiguracion(String propiedad, String valor)
	{
		Properties pr = new Properties() ;
		boolean res = true ;

		try
		{
			// A relative File resolves against the process working directory, not the classpath
			// that leeConfiguracion reads.
			File file = new File("configuracion.properties") ;
			
			if(!file.exists())
				file.createNewFile() ;
			
			// se leen las propiedades antes de abrir la escritura, que vacia el fichero
			FileInputStream fis = new FileInputStream(file) ;
			
			pr.load(fis) ;
			fis.close() ;

			pr.setProperty(propiedad, valor) ;

			FileOutputStream fos = new FileOutputStream(file) ;
			// store writes back every property, the previously loaded ones included.
			pr.store(fos, "") ;

			fos.close() ;
		}
		catch(Exception e)
		{
			// Any failure while reading or writing turns into false.
			res = false ;
		}

		return res;
	}
	
	public static boolean escribeConfiguracion(String []propiedad, String []valor)
	{
		Properties pr = new Properties() ;
		boolean res = true ;

		try
		{
			File file = new File("configuracion.properties") ;
			
			if(!file.exists())
				file.createNewFile() ;
			
			// se leen las propiedades antes de abrir la escritura, que vacia el fichero
			FileInputStream fis = new FileInputStream(file) ;
			
			pr.load(fis) ;
			fis.close() ;

			// valor needs at least as many entries as propiedad; a shorter array throws inside
			// this loop, before store runs, so the file keeps its old contents and the method
			// returns false.
			for(int i=0;i<propiedad.length;i++)
				pr.setProperty(propiedad[i], valor[i]) ;
			
			FileOutputStream fos = new FileOutputStream(file) ;
			pr.store(fos, "") ;

			fos.close() ;
		}
		catch(Exception e)
		{
			res = false ;
		}

		return res;
	}
	
	
	/**
	 * As with cierraConecction, any failure of rollback, a null con included, is swallowed.
	 */
	public static void rollbackConecction(Connection con) {
		
		try{
			con.rollback();
		}catch(Exception e){
			}
		
	}
	
}
