/*
 * Builds paged, display-ready table views over JDBC. Each method reads column metadata with a
 * one-row query, counts rows, works out a pagination vector, then runs the page query and turns
 * each row into a map of formatted strings. The value of AuxiliarMVC.obtenerTipoBBDD chooses the
 * dialect: ROWNUM and row_number windows for ORACLE, LIMIT/OFFSET for PGSQL and MySQL. The paged
 * obtenerHashMap chains obtenerIntercambio (column MetadatoDTOs with widths from getPorcentajes)
 * with obtenerVectorPaginacion (calcularNumeroRegistros, then hacerPaginacion), and splices slot 4
 * of that vector into its SQL. The class keeps no fields; each data method gets its own connection
 * from ServiceLocatorCoreDao, and failures surface as ApplicationCoreException with
 * ERROR_ACCESO_DATOS_TAGS and the method name.
 */
package es.ixveren.service.impl;

import es.ixveren.action.utility.AuxiliarMVC;
import es.ixveren.dto.CodigoDescripcionDTO;
import es.ixveren.dto.MetadatoDTO;
import es.ixveren.exceptions.ApplicationCoreException;
import es.ixveren.service.TCService;
import es.ixveren.service.servicelocator.ServiceLocatorCoreDao;
import es.ixveren.utility.Fecha;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * La clase TCService_Impl implementa los metodos definidos en la
 * interfaz TCService
 * 
 *
 */
public class TCService_Impl implements TCService	{
	

	
	
	
	/**
	 * Returns a map with four keys: "pStrSql" (the page query), "pObjColumnas" (the MetadatoDTO
	 * array), "pObjVector" (the pagination list) and "pObjHashFila" (the page rows). pStrCondicion
	 * is used only for its "order by" tail. pStrWhere is appended with no separating space in the
	 * LIMIT form, so it must be empty or start with a space.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public HashMap obtenerHashMap (
			String pStrElegidas, 
			String pStrTabla, 
			String pStrWhere, 
			String pStrCondicion,
			int pIntCursor, 
			int pIntNumRegistros)  throws ApplicationCoreException {
		PreparedStatement 	lObjPstmt	=	null;
		ResultSet 			lObjRs		=	null;
		HashMap				lObjHashMap	=	new HashMap<Object, Object>();
		Connection			lObjConexion=null;
		int					lIntInicio;
		String 				lStrOrder;
		try {
			lObjConexion=ServiceLocatorCoreDao.getGenericJDBCDao().getConexion();
			MetadatoDTO[]			lObjColumnas	=	null;
			// A null prefix makes the property keys of each column start with the table name.
			lObjColumnas	=	obtenerIntercambio(pStrTabla, pStrElegidas, null);
			ArrayList	lObjVector	=	new ArrayList();
			// Runs a count over pStrTabla plus pStrWhere and builds the ten-slot pagination list.
			// Slot 4 holds either "from and to" (ORACLE) or " LIMIT n OFFSET m" (PGSQL/MySQL).
			lObjVector	=	obtenerVectorPaginacion(pStrTabla, pStrWhere, pIntCursor, pIntNumRegistros);
			String	lStrBetween	=	(String) lObjVector.get(4);
			// Only the lowercase text "order by" is found, and everything from it to the end is
			// kept. For "where X=1 order by NOMBRE desc" this gives "order by NOMBRE desc".
			lIntInicio = pStrCondicion.indexOf("order by");
			lStrOrder = null;
			if ( lIntInicio > -1 )	{
				lStrOrder = pStrCondicion.substring(lIntInicio);
			}
			String lStrBBDD = AuxiliarMVC.obtenerTipoBBDD();
			String 	lStrSql = "";
			// If any of these three is null, or the database type matches none of the three names,
			// lStrSql stays as the empty string.
			if (pStrCondicion != null && pStrTabla != null && lStrBetween != null)		{
				if (lStrBBDD.equalsIgnoreCase("ORACLE"))	{
					if ( lStrOrder != null )	{
						// row_number uses the same ordering as the outer query, so with between
						// "11 and 20" the page holds rows 11 to 20 of that order. The trailing
						// order by sorts the page again.
						lStrSql = "select * from " +
							"( select a.*, row_number() over (" + lStrOrder + ") r from " + pStrTabla + " a " + pStrWhere + ")" +
							" where r between " + lStrBetween + " " + lStrOrder;	
					}
					else	{
						// With no ordering, rownum numbers the rows in the order the inner select
						// returns them.
						lStrSql = "select * from " +
						"( select a.*, rownum r from " + pStrTabla + " a " + pStrWhere + ")" +
						" where r between " + lStrBetween;
					}
				}
				else if (lStrBBDD.equalsIgnoreCase("PGSQL") || lStrBBDD.equalsIgnoreCase("MySQL"))	{
					if ( lStrOrder != null )	{
						// lStrBetween already begins with " LIMIT", so it goes after the order by
						// clause with no extra separator.
						lStrSql = "select * from " + pStrTabla + pStrWhere + " " + lStrOrder + lStrBetween;
					}
					else	{
						lStrSql = "select * from " + pStrTabla + pStrWhere + lStrBetween;
					}
				}
			}			
			// Kept rows are stored under "0", "1", … in the order they are read. Each row is a map
			// from the column index, as a string, to the display value.
			HashMap			lObjHashFila		=	new HashMap();
			HashMap			lObjHashCol			=	null;
			String			lStrTipoDato		=	null;
			String 			lStrValor			=	"";
			String[] 		lObjEnteraDecimal	=	null;
			int				i					=	0;
			int				j					=	0;
			BigDecimal		lBigValor			=	null;
			ArrayList 		lObjKeyBD			=	new ArrayList();
			lObjPstmt	=	lObjConexion.prepareStatement(lStrSql);
			lObjRs		=	lObjPstmt.executeQuery();
			while (lObjRs.next())	{
				lObjHashCol = new HashMap();
				// Columns are read by their uppercased database name, in the order the metadata
				// returned them.
				for (j=0;j<lObjColumnas.length;j++)	{
					lStrTipoDato	=	lObjColumnas[j].getTipodato();
					lStrValor		=	"";
					// A NUMBER is normalised to text, and zero shows as blank. For example, null
					// becomes "0" and then "", 7 stays "7", 3.14 stays "3.14", and 0.00 becomes
					// "". Only the zero forms "0", "0.0", "0.00" and "0.000" are blanked.
					if (lStrTipoDato.equalsIgnoreCase("NUMBER"))	{
						lBigValor		=	lObjRs.getBigDecimal(lObjColumnas[j].getNomcolbd());
						if (lBigValor == null)	{
							lStrValor	=	"0";
						}
						else	{
							lStrValor	=	lBigValor.toString();
						}
						lObjEnteraDecimal	=	lStrValor.split("\\.");
						if (lObjEnteraDecimal.length == 1)	{
							lStrValor	=	lObjEnteraDecimal[0];
							if (lStrValor.equalsIgnoreCase("0"))	{
								lStrValor	=	"";
							}
						}
						else if (lObjEnteraDecimal.length == 2)	{
							lStrValor	=	lObjEnteraDecimal[0] + "." + lObjEnteraDecimal[1];
							if (lStrValor.equalsIgnoreCase("0.0"))	{
								lStrValor	=	"";
							}
							if (lStrValor.equalsIgnoreCase("0.00"))	{
								lStrValor	=	"";
							}
							if (lStrValor.equalsIgnoreCase("0.000"))	{
								lStrValor	=	"";
							}
						}
					} 
					else if (lStrTipoDato.equalsIgnoreCase("DATE"))	{
						lStrValor = Fecha.obtenerDiaMesAnyo(lObjRs.getDate(lObjColumnas[j].getNomcolbd()));
						
						if (lStrValor==null)	{
							lStrValor	=	"";
						}
						else if (!Fecha.obtenerHoraMinutos(lObjRs.getDate(lObjColumnas[j].getNomcolbd())).equalsIgnoreCase("00:00"))	{
							lStrValor	=	lStrValor + " " + (Fecha.obtenerHoraMinutos(lObjRs.getDate(lObjColumnas[j].getNomcolbd())));
						}
					} else {
						lStrValor	=	lObjRs.getString(lObjColumnas[j].getNomcolbd());
						if (lStrValor==null)	{
							lStrValor	=	"";
						}
					}
					// The index key lines up with the positions in pObjColumnas, which go back to
					// the caller under "pObjColumnas".
					lObjHashCol.put(String.valueOf(j), lStrValor);
				}
				// A row whose values match an earlier kept row in every column is dropped. i
				// advances only on kept rows, so the keys stay contiguous from "0".
				if (!existeFila(lObjHashCol, lObjHashFila, i, j))	{
					lObjHashFila.put(String.valueOf(i),lObjHashCol);
					i++;
				}
			}
			lObjHashMap.put("pStrSql", lStrSql);
			lObjHashMap.put("pObjColumnas", lObjColumnas);
			// Slot 9 held the full count from the count query. It is replaced by the number of
			// distinct rows on this page: with 57 matching rows and 10 per page it becomes "10",
			// or fewer if duplicates were dropped.
			lObjVector.remove(9);
			lObjVector.add(9,String.valueOf(lObjHashFila.size()));
			lObjHashMap.put("pObjVector", lObjVector);
			lObjHashMap.put("pObjHashFila", lObjHashFila);		
		}
		catch (Exception e)	{
			// SQL errors and runtime errors alike are wrapped with this method's name.
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerHashMap");
		}finally{
			try{
				lObjConexion.close();
				lObjRs.close();
				lObjPstmt.close();
			}catch(Exception e){
				throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerHashMap");
			}
		}
		return lObjHashMap;
	}	

	/**
	 * Compares the candidate row with each of the first pNumFilas kept rows over the first
	 * pNumColumnas index keys. Two values count as equal when both are null or both are equal
	 * strings. It returns true at the first full match, and false at once when pNumFilas is 0. The
	 * cost grows with rows squared times columns.
	 */
	private boolean existeFila(HashMap pObjHashCol, HashMap pObjHashFila, int pNumFilas, int pNumColumnas)	{
		HashMap 		lObjHashColActual	= null;
		String			lStrValor			=	"";
		String			lStrValorAntiguo	=	"";
		boolean			lBolExisteCol		=	false;
		for (int i=0;i<pNumFilas;i++)	{
			lObjHashColActual	=  (HashMap)	pObjHashFila.get(String.valueOf(i));
			lBolExisteCol		=	true;
			for (int j=0;j<pNumColumnas && lBolExisteCol;j++)	{
				lStrValor			=	(String)	lObjHashColActual.get(String.valueOf(j));
				lStrValorAntiguo	=	(String) pObjHashCol.get(String.valueOf(j));
				if (lStrValor != null && lStrValorAntiguo != null && !lStrValor.equals(lStrValorAntiguo))	{
					lBolExisteCol	=	false;
				}
				if ( (lStrValor != null && lStrValorAntiguo == null) || 
						(lStrValor == null && lStrValorAntiguo != null) ) {
					lBolExisteCol	=	false;
				}
			}
			if (lBolExisteCol)	{
				return true;
			}
		}
		return false;
	}	
	
	
	/*
	 * Método para obtener los porcentajes en base a la longitud de las columnas
	 * Multiplicaremos por factor de 6
	 * Supondremos que una cifra marca 10 caracteres.
	 * La mayoría de cadenas marcan 20 letras puras
	 * Si una mide mas de 50 entonces consideramos que es desproporcionada y cortaremos en 35
	 */
	
	private String[] getPorcentajes(int[] pObjTamColumnas, String[] pObjTipoDatos)	throws ApplicationCoreException	{
		// Returns a scaled column width for each column as a string. It also overwrites each entry
		// of the caller's pObjTamColumnas with that width. pObjTipoDatos must have at least as
		// many entries as pObjTamColumnas. lIntTotal is summed but does not reach the result.
		String[] 		lObjPorcentajes	=	new String[pObjTamColumnas.length];
		int				lIntTotal		=	0;
		int				i				=	0;
		int				lIntMinEntero	=	6;
		int				lIntMaxEntero	=	10;
		int				lIntMinString	=	10;
		int				lIntTamMedioString	=	20;
		int				lIntMaxString	=	50;
		int				lIntTamMaxString	=	35;
		int				lIntFecha		=	20;
		int				lIntFactor		=	6;
		
		for (i=0;i<pObjTamColumnas.length;i++)	{
			// NUMBER sizes are clamped to between 6 and 10 and then multiplied by 6. For example,
			// 4 gives 36, 8 gives 48 and 22 gives 60.
			if (pObjTipoDatos[i].equalsIgnoreCase("NUMBER"))	{
				if (pObjTamColumnas[i]<lIntMinEntero)	{
					 pObjTamColumnas[i] = lIntMinEntero*lIntFactor;
				}
				else if (pObjTamColumnas[i]>lIntMaxEntero)	{
					pObjTamColumnas[i] = lIntMaxEntero*lIntFactor;
				}
				else	{
					pObjTamColumnas[i] = pObjTamColumnas[i] * lIntFactor;
				}
			}
			else if (pObjTipoDatos[i].equalsIgnoreCase("DATE"))	{
				pObjTamColumnas[i] = lIntFecha * lIntFactor;
			}
			else	{
				if (pObjTamColumnas[i]<lIntMinString)	{
					pObjTamColumnas[i]	=	lIntMinString * lIntFactor;
				}
				else if (pObjTamColumnas[i]>lIntMaxString)	{
					pObjTamColumnas[i]	=	lIntTamMaxString * lIntFactor;
				}
				else	{
					pObjTamColumnas[i]	=	lIntTamMedioString * lIntFactor;
				}
			}
		}
		for (i=0;i<pObjTamColumnas.length;i++)	{
			lIntTotal	=	lIntTotal + pObjTamColumnas[i];
		}
		for (i=0;i<pObjTamColumnas.length;i++)	{
			lObjPorcentajes[i]	=	String.valueOf(pObjTamColumnas[i]);
		}
		return lObjPorcentajes;
	}
	
	
	
	/**
	 * Builds one MetadatoDTO per column of pStrTabla, limited to the columns in pStrElegidas. Each
	 * DTO holds the uppercased column name, two property keys, the scaled width and the database
	 * type name. The one-row query only serves to reach the ResultSet metadata; no row is fetched
	 * with next.
	 */
	public MetadatoDTO[] obtenerIntercambio (
			String pStrTabla, 
			String pStrElegidas, 
			String pStrPrefijo)  throws ApplicationCoreException {
		PreparedStatement 	lObjPstmt	 = 	null;
		ResultSet 			lObjRs		 = 	null;
		ResultSetMetaData 	lObjRsm		 = 	null;
		Connection			lObjConexion = 	null;
		try {
			
			lObjConexion	=	ServiceLocatorCoreDao.getGenericJDBCDao().getConexion();
			
			String lStrBBDD = AuxiliarMVC.obtenerTipoBBDD();
			if (lStrBBDD.equalsIgnoreCase("ORACLE"))	{
				// Both branches send the same ROWNUM < 2 query, whether pStrElegidas is "*" or a
				// column list.
				if (pStrElegidas.equalsIgnoreCase("*"))	{
					lObjPstmt	=	lObjConexion.prepareStatement("" +
						"select " +  pStrElegidas + " from " + pStrTabla +
						" WHERE ROWNUM < 2");
					lObjRs 		=	lObjPstmt.executeQuery();
				}
				else	{
					lObjPstmt	=	lObjConexion.prepareStatement("" +
						"select " +  pStrElegidas + " from " + pStrTabla +
						" WHERE ROWNUM < 2");
					lObjRs 		=	lObjPstmt.executeQuery();
				}
			}
			else if (lStrBBDD.equalsIgnoreCase("PGSQL") || lStrBBDD.equalsIgnoreCase("MySQL"))	{
				lObjPstmt	=	lObjConexion.prepareStatement("" +
					"select " +  pStrElegidas + " from " + pStrTabla + " LIMIT 1 OFFSET 0");
				lObjRs 		=	lObjPstmt.executeQuery();
			}
			lObjRsm		=	lObjRs.getMetaData();
			String	lStrNombreFinal	=	"";
			int 	lIntTamColumnas	=	0;
			String	lStrTipoDatos	=	"";
			int 	j 				=	0;
			int 	k 				=	0;
			int 	tam				=	0;
			// This first pass only counts the columns, so tam ends equal to getColumnCount and
			// sizes the arrays below.
			while (j<lObjRsm.getColumnCount())	{
				lStrNombreFinal		=	lObjRsm.getColumnName(j+1);	/*Dentro de la tabla*/
				tam++;
				j++;
			}
			int[]			lObjTamColumnas	=	new int[tam];
			String[]		lObjNomColumnas	=	new String[tam];
			String[]		lObjPorcentajes	=	new String[tam];
			j				=	0;
			String[]		lObjTipoDatos	=	new String[tam];
			while (j<lObjRsm.getColumnCount())	{
				lStrNombreFinal		=	lObjRsm.getColumnName(j+1);	/*Dentro de la tabla*/
				// The display size reported by the driver feeds getPorcentajes, which rewrites
				// this array in place.
				lIntTamColumnas		=	lObjRsm.getColumnDisplaySize(j+1);
				// The driver's type name is what later selects the NUMBER, DATE or text
				// formatting, matched ignoring case.
				lStrTipoDatos		=	lObjRsm.getColumnTypeName(j+1);
				lObjNomColumnas[k]	=	lStrNombreFinal;
				lObjTamColumnas[k]	=	lIntTamColumnas;
				lObjTipoDatos[k]	=	lStrTipoDatos;
				k++;
				j++;
			}
			lObjPorcentajes	=	getPorcentajes(lObjTamColumnas, lObjTipoDatos);
			int						lIntTamObj	=	lObjRsm.getColumnCount();
			MetadatoDTO[]			lObjColumnas	=	new MetadatoDTO[lIntTamObj];
			String 					lStrActual		=	"";
			for (int i=0;i<lIntTamObj;i++)	{
				// The uppercased name is used as the database column name and inside the property
				// keys.
				lStrActual	=	lObjNomColumnas[i].toUpperCase();
				lObjColumnas[i]	= new MetadatoDTO();
				lObjColumnas[i].setNomcolbd(lStrActual);
				// With no prefix, table CLIENTES and column nombre give "CLIENTES.NOMBRE" and
				// "CLIENTES.NOMBRE.TITLE". With a prefix, the prefix replaces the table name.
				if (pStrPrefijo==null)	{
					lObjColumnas[i].setNomcolproperties(pStrTabla + "." + lStrActual);
					lObjColumnas[i].setNomcolpropertieslargo(pStrTabla + "." + lStrActual + ".TITLE");
				}
				else	{
					lObjColumnas[i].setNomcolproperties(pStrPrefijo + "." + lStrActual);
					lObjColumnas[i].setNomcolpropertieslargo(pStrPrefijo + "." + lStrActual + ".TITLE");
				}
				// The value stored as porcentaje is the scaled width string from getPorcentajes,
				// such as "120".
				lObjColumnas[i].setPorcentaje(lObjPorcentajes[i]);
				lObjColumnas[i].setTipodato(lObjTipoDatos[i]);
			}
			return lObjColumnas;
			
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerIntercambio");
		}finally{ 
			try{
				lObjRs.close();
				lObjPstmt.close();	
				lObjConexion.close();
			} catch(Exception e) {
				throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerIntercambio");
			}
		}
	}
	
	
	/*
	 * Método que obtiene el ResultSet previo para, mediante los metadatos hacer el hashMap de orden para el combo
	 */
	public HashMap obtenerHashOrden (String pStrTabla) throws ApplicationCoreException {
		// Reads only the column metadata of pStrTabla, not its rows.
		PreparedStatement 	lObjPstmt	=	null;
		ResultSet 			lObjRs		=	null;
		ResultSetMetaData 	lObjRsm		=	null;
		Connection			lObjConexion=	null;
		try {
			lObjConexion	=	ServiceLocatorCoreDao.getGenericJDBCDao().getConexion();
			String lStrBBDD = AuxiliarMVC.obtenerTipoBBDD();
			if (lStrBBDD.equalsIgnoreCase("ORACLE"))	{
				lObjPstmt	=	lObjConexion.prepareStatement("" +
					"select * from " + pStrTabla + " WHERE ROWNUM=1");
			}
			else if (lStrBBDD.equalsIgnoreCase("PGSQL") || lStrBBDD.equalsIgnoreCase("MySQL"))	{
				lObjPstmt	=	lObjConexion.prepareStatement("" +
					"select * from " + pStrTabla + " LIMIT 1 OFFSET 0");
			}
			lObjRs 		=	lObjPstmt.executeQuery();
			lObjRsm		=	lObjRs.getMetaData();
			HashMap lObjHash = new HashMap();
			String 	lStrActual	=	"";
			// Each key is "TABLE.COLUMN" and its value is the uppercased column name. IDIOMA and
			// CODIDIOMA are left out, compared ignoring case.
			for (int i=0;i<lObjRsm.getColumnCount();i++)	{
				lStrActual	=	lObjRsm.getColumnName(i+1);	
				lStrActual = lStrActual.toUpperCase();
				if (!lStrActual.equalsIgnoreCase("IDIOMA") && !lStrActual.equalsIgnoreCase("CODIDIOMA") )	{
					lObjHash.put(pStrTabla + "." + lStrActual, lStrActual);
				}
			}
			return lObjHash;
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerHashOrden");
		}finally{ 
			try{
				lObjConexion.close();
				lObjRs.close();
				lObjPstmt.close();
			} catch(Exception e) {
				throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerHashOrden");
			}
		}
	}
	
	/*
	 * Método que recibiendo la tabla y las visibles del properties devuelve el
	 * ArrayList, donde la primera y segunda posición son el array de objetos CodigoDescripcionDTO
	 * en los que están las visibles y no visibles
	 */
	public ArrayList obtenerVisiblesNoVisibles (String pStrTabla, 
			String pStrVisibles) 	throws ApplicationCoreException {
		// The visible and non-visible lists share one metadata pass over the columns of pStrTabla.
		PreparedStatement 	lObjPstmt	=	null;
		ResultSet 			lObjRs		=	null;
		Collection 			resultListVisible	=	new ArrayList();
		Collection 			resultListNoVisible	=	new ArrayList();
		CodigoDescripcionDTO lVisible			=	new CodigoDescripcionDTO();
		CodigoDescripcionDTO lNoVisible			=	new CodigoDescripcionDTO();
		Connection			lObjConexion		= null;
		try {
			lObjConexion	=	ServiceLocatorCoreDao.getGenericJDBCDao().getConexion();
			String lStrBBDD = AuxiliarMVC.obtenerTipoBBDD();
			if (lStrBBDD.equalsIgnoreCase("ORACLE"))	{
				lObjPstmt	=	lObjConexion.prepareStatement("" +
					"select * from " + pStrTabla + " WHERE ROWNUM=1");
			}
			else if (lStrBBDD.equalsIgnoreCase("PGSQL") || lStrBBDD.equalsIgnoreCase("MySQL"))	{
				lObjPstmt	=	lObjConexion.prepareStatement("" +
					"select * from " + pStrTabla + " LIMIT 1 OFFSET 0");
			}
			lObjRs 		=	lObjPstmt.executeQuery();
			ResultSetMetaData 	lObjRsm		=	lObjRs.getMetaData();
			
			/*Sacamos el array de visibles*/
			String[]	lObjVecVisibles	=	pStrVisibles.split(",");
			// d counts the visible matches found so far. The d-th match takes its code and
			// description from the d-th entry of pStrVisibles, in list order and with the list's
			// own spelling.
			int			d				=	0;
			boolean		lBooEsta		=	false;
			String		lStrActual		=	"";
			for (int i=0;i<lObjRsm.getColumnCount();i++)	{
				lBooEsta	=	false;
				lStrActual	=	lObjRsm.getColumnName(i+1);	/*Dentro de la tabla*/
				for (int j=0;j<lObjVecVisibles.length;j++)	{
					// Entries are trimmed in place, so "CODIGO, NOMBRE" matches the column NOMBRE
					// despite the space after the comma.
					lObjVecVisibles[j]	=	lObjVecVisibles[j].trim();
					if (lObjVecVisibles[j].equalsIgnoreCase(lStrActual))	{
						lBooEsta	=	true;
						break;
					}
				}
				// Language columns are skipped after the match test, so they appear in neither
				// list and do not advance d.
				if (lStrActual.equalsIgnoreCase("IDIOMA") || lStrActual.equalsIgnoreCase("CODIDIOMA") )	{
					continue;
				}
				if (lBooEsta)	{
					lVisible = new CodigoDescripcionDTO();
					lVisible.setAStrCodigo(pStrTabla + "." + lObjVecVisibles[d].toUpperCase());
					lVisible.setAStrCodigoLargo(pStrTabla + "." + lObjVecVisibles[d].toUpperCase() + ".TITLE");
					lVisible.setAStrDescripcion(lObjVecVisibles[d]);
					resultListVisible.add(lVisible);
					d++;
				}
				else	{
					// A column not in the list keeps its metadata spelling as the description. Its
					// codes are "TABLE.COLUMN" and "TABLE.COLUMN.TITLE".
					lNoVisible = new CodigoDescripcionDTO();
					lNoVisible.setAStrCodigo(pStrTabla + "." + lStrActual.toUpperCase());
					lNoVisible.setAStrCodigoLargo(pStrTabla + "." + lStrActual.toUpperCase() + ".TITLE");
					lNoVisible.setAStrDescripcion(lStrActual);
					resultListNoVisible.add(lNoVisible);
				}
			}
			
			/*Obtenemos los arrays de Objetos a partir de las listas*/
			CodigoDescripcionDTO retVisible[] = new CodigoDescripcionDTO[resultListVisible.size()];
			CodigoDescripcionDTO retNoVisible[] = new CodigoDescripcionDTO[resultListNoVisible.size()];
			retVisible = (CodigoDescripcionDTO[]) resultListVisible.toArray(retVisible);
			retNoVisible = (CodigoDescripcionDTO[]) resultListNoVisible.toArray(retNoVisible);
			// Index 0 holds the visible CodigoDescripcionDTO array and index 1 the non-visible
			// one. Either may be empty.
			ArrayList lCampos = new ArrayList();
			lCampos.add(0,retVisible);
			lCampos.add(1,retNoVisible);
			return lCampos;
			
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerVisiblesNoVisibles");
		}finally{ 
			try{
				lObjConexion.close();
				lObjRs.close();
				lObjPstmt.close();
			} catch(Exception e) {
				throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerVisiblesNoVisibles");
			}
		}
	}	

	/*
	 * Devuelve un entero con el número de registros; por parámetro
	 * se pasa la parte de la sentencia SQL que sigue al FROM
	 */
	public int obtenerNumeroRegistros (String pStrSQL) 	throws ApplicationCoreException	{
		// pStrSQL is everything after FROM. For example, "CLIENTES WHERE ACTIVO='S'" runs as
		// "SELECT count(*) AS TOTAL FROM CLIENTES WHERE ACTIVO='S'".
		PreparedStatement 	lObjStmt 	= null;
		ResultSet 			lObjRes 	= null;
		try {
			int lLngTotal = 0;
			String lStrSQL	=	"SELECT count(*) AS TOTAL FROM " + pStrSQL;
			lObjStmt	=	ServiceLocatorCoreDao.getGenericJDBCDao().getConexion().prepareStatement(lStrSQL);
			lObjRes	=	lObjStmt.executeQuery();
			// A count(*) query always returns exactly one row, so the result of next is not
			// checked.
			lObjRes.next();
			lLngTotal = lObjRes.getInt("TOTAL");
			
			return lLngTotal;
			
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerNumeroRegistros");
		}finally{
			try{
				// No local reference to the connection is kept, so it is reached through the
				// statement.
				lObjStmt.getConnection().close();
				lObjRes.close();
				lObjStmt.close();
			} catch(Exception e) {
				throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerNumeroRegistros");
			}
		}		
	}
	
	
	/*
	 * Devuelve un entero con el número de registros sobre la tabla que
	 * cumplen la condición pasada por parámetro
	 */
	/*La tabla y la condición, es el select del principio*/
	public int obtenerNumeroRegistrosActual (
			String pStrTabla, 
			String pStrCondicion)throws ApplicationCoreException 	{
		try {
			// pStrCondicion is appended straight after the table name, so it must be empty or
			// start with a space. The count itself is delegated to countSQL.
			String lStrSQL	=	"SELECT count(*) AS TOTAL FROM " + pStrTabla + pStrCondicion;
			return ServiceLocatorCoreDao.getGenericJDBCDao().countSQL(lStrSQL);
			
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerNumeroRegistrosActual");
		}
	}	
	
	
	
	/**
	 * Returns every row of the query as a map keyed "0", "1", … in read order. Each row maps the
	 * column's database name to its display value. NUMBER and DATE values follow the same
	 * formatting as the paged obtenerHashMap. Unlike that method, it does no paging and keeps
	 * duplicate rows.
	 */
	public HashMap obtieneDatos (
			String pStrTabla, 
			String pStrColumnas, 
			String pStrWhere, 
			MetadatoDTO[] pObjColumnas) 
		throws ApplicationCoreException	{
			
		PreparedStatement 	lObjPstmt = null;
		ResultSet 			lObjRs = null;
		HashMap				lObjHashFila		=	new HashMap();
		HashMap				lObjHashCol			=	null;
		String				lStrTipoDato		=	null;
		String 				lStrValor			=	"";
		int					i					=	0;
		int					j					=	0;
		BigDecimal			lBigValor			=	null;
		String 				lStrSQL;
		String[] 			lObjEnteraDecimal	=	null;
		
		try {
			// pStrColumnas must include every column named in pObjColumnas, because each value is
			// read by that name.
			lStrSQL	 = "select " +  pStrColumnas + " from " + pStrTabla + pStrWhere;
			Connection lObjConexion	=	ServiceLocatorCoreDao.getGenericJDBCDao().getConexion();
			lObjPstmt	=	lObjConexion.prepareStatement(lStrSQL);
			lObjRs		=	lObjPstmt.executeQuery();
			while (lObjRs.next())	{
				lObjHashCol = new HashMap();
				for (j=0;j<pObjColumnas.length;j++)	{
					lStrTipoDato	=	pObjColumnas[j].getTipodato();
					lStrValor		=	"";
					if (lStrTipoDato.equalsIgnoreCase("NUMBER"))	{
						lBigValor		=	lObjRs.getBigDecimal(pObjColumnas[j].getNomcolbd());
						if (lBigValor == null)	{
							lStrValor	=	"0";
						}
						else	{
							lStrValor	=	lBigValor.toString();
						}
						lObjEnteraDecimal	=	lStrValor.split("\\.");
						if (lObjEnteraDecimal.length == 1)	{
							lStrValor	=	lObjEnteraDecimal[0];
							if (lStrValor.equalsIgnoreCase("0"))	{
								lStrValor	=	"";
							}
						}
						else	{
							lStrValor	=	lObjEnteraDecimal[0] + "." + lObjEnteraDecimal[1];
							if (lStrValor.equalsIgnoreCase("0.0"))	{
								lStrValor	=	"";
							}
							if (lStrValor.equalsIgnoreCase("0.00"))	{
								lStrValor	=	"";
							}
							if (lStrValor.equalsIgnoreCase("0.000"))	{
								lStrValor	=	"";
							}
						}
					}
					else if (lStrTipoDato.equalsIgnoreCase("DATE"))	{
						// The same Fecha formatting is used through an instance: date first, then
						// the time when it is not "00:00".
						Fecha lObjFecha =	new Fecha();
						lStrValor = lObjFecha.obtenerDiaMesAnyo(lObjRs.getDate(pObjColumnas[j]
						                                               				.getNomcolbd()));					
						if (lStrValor==null)	{
							lStrValor	=	"";
						}
						else if (!lObjFecha.obtenerHoraMinutos(lObjRs.getDate(pObjColumnas[j]
						                                					.getNomcolbd())).equalsIgnoreCase("00:00"))	{
							lStrValor	=	lStrValor + " " + (lObjFecha.obtenerHoraMinutos(lObjRs
									.getDate(pObjColumnas[j].getNomcolbd())));
						}
					} else {
						lStrValor	=	lObjRs.getString(pObjColumnas[j].getNomcolbd());
						if (lStrValor==null)	{
							lStrValor	=	"";
						}
					}
					// Unlike the paged variant, the row map is keyed by column name and not by
					// position.
					lObjHashCol.put(pObjColumnas[j].getNomcolbd(), lStrValor);
				}
				lObjHashFila.put(String.valueOf(i),lObjHashCol);
				i++;
			}
			return lObjHashFila;
		}
		catch (Exception e)	{
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtieneDatos");
		}finally{
			try{
			lObjPstmt.getConnection().close();
			lObjRs.close();
			lObjPstmt.close();
			}catch(Exception e){
				throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtieneDatos");
			}

		}
	}
	
	
	
	
	
	
	/*
	 * Método que devuelve un long con el número de registros; por parámetro
	 * se pasa la sentencia SQL de count completa, cuya columna resultado es TOTAL
	 */
	public long calcularNumeroRegistros (String pStrSQL) throws ApplicationCoreException	{
		// pStrSQL must be a complete query whose first row has a numeric column named TOTAL. The
		// value is read as a long.
		PreparedStatement 	lObjStmt	=	null;
		ResultSet 			lObjRes		=	null;
		
		try {
			long lLngTotal = 0;
			lObjStmt	=	ServiceLocatorCoreDao.getGenericJDBCDao().getConexion().prepareStatement(pStrSQL);
			lObjRes	=	lObjStmt.executeQuery();
			// The query is logged only after it has run, so a failing query reaches the exception
			// without this log line.
			Log lObjLog	=	LogFactory.getLog(this.getClass());
			lObjLog.info("Select del count: " + pStrSQL);
			lObjRes.next();
			lLngTotal = lObjRes.getLong("TOTAL");
			return lLngTotal;
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "calcularNumeroRegistros");
		}finally{
			try{
				lObjStmt.getConnection().close();
				lObjRes.close();
				lObjStmt.close();
			} catch(Exception e) {
				throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "calcularNumeroRegistros");
			}
		}
		
	}
	
	
	
	/*
	 * Método que recibiendo un cursor, el número total de registros y los registros a representar, calcula el cursor siguiente (avanzar)
	 * el cursor anterior (retroceder)
	 * finalmente creara un ArrayList con los datos de paginación
	 * {avanzar,retroceder,cursorAvanzar,cursorRetroceder,between,cursorFinal:ultima pagina,cursorInicio,actualNumPag,totalNumPag,total}
	 * Si el cursor supera el total se recalcula desde la última página
	 */
	
	public ArrayList hacerPaginacion (long pLonTotal, int pIntNumRegistros, int pIntCursor) throws Exception	{
		// pIntNumRegistros must be greater than zero, because it divides below. Example with 57
		// rows, 10 per page and cursor 20: limits are 21 and 30, between is "21 and 30" or " LIMIT
		// 10 OFFSET 20", both flags are "true", the next and previous cursors are 30 and 10, the
		// current page is 3, there are 6 pages and the last-page cursor is 50.
		String	lStrAvanzar		=	"";
		String	lStrRetroceder	=	"";
		String	lStrBetween		=	"";
		int		lIntCursor		=	pIntCursor;
		int 	lIntLimiteInf	=	lIntCursor + 1;
		int 	lIntLimiteSup	=	lIntCursor + pIntNumRegistros;
		// For any other database type, lStrBetween stays "".
		String lStrBBDD = AuxiliarMVC.obtenerTipoBBDD();
		if (lStrBBDD.equalsIgnoreCase("ORACLE"))	{
			lStrBetween		=	lIntLimiteInf + " and " + lIntLimiteSup;
		}
		else if (lStrBBDD.equalsIgnoreCase("PGSQL") || lStrBBDD.equalsIgnoreCase("MySQL"))	{
			lStrBetween		=	" LIMIT "+ pIntNumRegistros +" OFFSET " + (lIntLimiteInf-1);
		}
		
		if (lIntCursor == 0)	{
			lStrRetroceder	=	"false";
		}
		else	{
			lStrRetroceder	=	"true";
		}
		// With 57 rows and cursor 50, the upper limit 60 is at least 57, so lStrAvanzar is
		// "false".
		if (lIntLimiteSup >= pLonTotal)	{
			lStrAvanzar	=	"false";
		}
		else	{
			lStrAvanzar	=	"true";
		}
		int 	lIntCursorAvanzar 		=	lIntCursor + pIntNumRegistros;
		// On the first page this goes negative, for example -10. lStrRetroceder is "false" there.
		int 	lIntCursorRetroceder 	=	lIntCursor - pIntNumRegistros;
		int 	lIntCursorInicio		=	0;
		int 	lIntActualNumPag 		=	0;
		// With no rows the current page stays 0 and not 1.
		if (pLonTotal > 0)	{
			lIntActualNumPag 		=	lIntCursor/pIntNumRegistros + 1;
		}
		int 	lIntTotalNumPag 		=	0;
		// This is ceiling division: 57 rows at 10 per page gives 5 and a remainder, so 6 pages,
		// while 50 rows gives exactly 5.
		if (pLonTotal % pIntNumRegistros == 0)	{
			lIntTotalNumPag			=	(int)pLonTotal/pIntNumRegistros;
		}
		else	{
			lIntTotalNumPag			=	(int)pLonTotal/pIntNumRegistros + 1;
		}
		int		lIntCursorFinal	=	0;
		// This is the cursor of the first row of the last page: (6 × 10) - 10 = 50. With no rows,
		// max keeps it at 0.
		lIntCursorFinal		=	Math.max(0, lIntTotalNumPag*pIntNumRegistros - pIntNumRegistros);
		// A cursor at or past the end, such as 60 with 57 rows, is redone from cursor 50. The
		// recursion stops because that cursor is always below a positive total, and with no rows
		// the cursor > 0 test fails.
		if (lIntCursor>=pLonTotal && lIntCursor>0)	{
			return hacerPaginacion(pLonTotal, pIntNumRegistros, lIntCursorFinal);
		}
		else	{
			// The slot order is fixed, and callers read it by position: the paged obtenerHashMap
			// reads slot 4 and rewrites slot 9.
			ArrayList lObjVector	=	new ArrayList();
			lObjVector.add(0,lStrAvanzar);
			lObjVector.add(1,lStrRetroceder);
			lObjVector.add(2,Integer.toString(lIntCursorAvanzar));
			lObjVector.add(3,Integer.toString(lIntCursorRetroceder));
			lObjVector.add(4,lStrBetween);
			lObjVector.add(5,Integer.toString(lIntCursorFinal));
			lObjVector.add(6,Integer.toString(lIntCursorInicio));
			lObjVector.add(7,Integer.toString(lIntActualNumPag));
			lObjVector.add(8,Integer.toString(lIntTotalNumPag));
			lObjVector.add(9,Long.toString(pLonTotal));
			return lObjVector;
		}
	}
	
	
	
	
	
	/*
	 * Método que dada una tabla, el where y conociendo el cursor y el número de registros por página
	 * cuenta los registros y devuelve el vector de paginación calculado por hacerPaginacion
	 */
	
	public ArrayList obtenerVectorPaginacion (
			String pStrTabla, 
			String pStrWhere, 
			int pIntCursor, 
			int pIntNumRegistros) throws Exception	{
		// pStrWhere is appended straight after pStrTabla in the count, so it must be empty or
		// start with a space.
		Log		lObjLog			=	LogFactory.getLog(this.getClass());
		lObjLog.info("Antes de hacer el count");
		long	lLonTotal	=	calcularNumeroRegistros("select count(*) as TOTAL from " + pStrTabla + pStrWhere);
		lObjLog.info("Despues de hacer el count");
		return hacerPaginacion(lLonTotal, pIntNumRegistros, pIntCursor);
	}
	
	
	
	
	
	
	
	
	/*
	 * Método para obtener los metadatos como un HashMap de: NOMBREBD, EXTENSION (Ya con el cálculo hecho)
	 * 
	 * Multiplicaremos por factor de 6 y
	 * Supondremos que una cifra marca 10 caracteres.
	 * La mayoría de cadenas marcan 20 letras puras
	 * Si una mide mas de 50 entonces consideramos que es desproporcionada y cortaremos en 35
	 */
	
	@SuppressWarnings({ "null", "unchecked" })
	public HashMap obtenerHashMap (ResultSetMetaData pObjRsm)  throws ApplicationCoreException	{
		// Maps each column name of pObjRsm to the string returned by getPorcentajes, computed from
		// the column display sizes. The names array is passed as the second argument.
		try {
			int[]		lObjTamColumnas			=	new int[pObjRsm.getColumnCount()];
			String[]	lObjNomColumnas			=	new String[pObjRsm.getColumnCount()];
			HashMap 	lObjColumnas			=	new HashMap(pObjRsm.getColumnCount());
			String[]	pObjPorcentajes			=	new String[pObjRsm.getColumnCount()];
			for (int i=0;i<pObjRsm.getColumnCount();i++)	{
				lObjTamColumnas[i]	=	pObjRsm.getColumnDisplaySize(i+1);
				lObjNomColumnas[i]	=	pObjRsm.getColumnName(i+1);
			}
			pObjPorcentajes	=	getPorcentajes(lObjTamColumnas, lObjNomColumnas);
			for (int i=0;i<pObjRsm.getColumnCount();i++)	{
				lObjColumnas.put(lObjNomColumnas[i], pObjPorcentajes[i]);
			}
			return lObjColumnas;
		} catch (Exception e) {
			throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtenerHashMap");
		}
	}
	
	
	/**
	 * Runs pStrSQL with each ? bound in order from pObjValores, then reads only the first row.
	 * Columns 1 to pIntNumColumnas are joined with "$$$", so "01" and "Madrid" give "01$$$Madrid".
	 * If no row comes back, the result is "". A null column adds the text "null" through string
	 * concatenation.
	 */
	public String obtieneDescripcion(String pStrSQL, int pIntNumColumnas, String[] pObjValores) throws Throwable{
		ResultSet 			lObjRs		=	null;
		PreparedStatement			lObjStmt	=	null;
		Connection lObjConexion	=	null;
		
			try {
				lObjConexion	=	ServiceLocatorCoreDao.getGenericJDBCDao().getConexion();
				lObjStmt = lObjConexion.prepareStatement(pStrSQL);
				lObjRs = ponerValores(lObjStmt, pObjValores).executeQuery();
				
				String lStrDesc = "";
				
				if(lObjRs.next()){
					for(int i = 1; i <= pIntNumColumnas; i++) {
						lStrDesc += lObjRs.getString(i);
						if(i != pIntNumColumnas){
							lStrDesc += "$$$";
						}
					}
				
				return lStrDesc;
					
				}else {
					return lStrDesc;
				}
			}
				catch (Throwable e)	{
					throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtieneDescripcion");
				}finally{
				lObjConexion.close();
				lObjRs.close();
				lObjStmt.close();
				}	
	}
	
	/**
	 * Builds a UTF-8 XML document with one item element per result row. Column 1 goes into id and
	 * column 2 into descripcion, both escaped. When there are no rows, the result is just an empty
	 * items element.
	 */
	public String obtieneComboDependiente(String pStrSQL, String[] pObjValores) throws Throwable{
		ResultSet 			lObjRs		=	null;
		PreparedStatement			lObjStmt	=	null;
		Connection lObjConexion	=	null;
			try {
						lObjConexion	=	ServiceLocatorCoreDao.getGenericJDBCDao().getConexion();
						lObjStmt = lObjConexion.prepareStatement(pStrSQL);
						lObjRs = ponerValores(lObjStmt, pObjValores).executeQuery();
						String lStrXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><items>";
						while (lObjRs.next())				{
							lStrXML += "<item>";
							lStrXML += "<id>";
							lStrXML += escaparXml(lObjRs.getString(1));
							lStrXML += "</id>";
							lStrXML += "<descripcion>";
							lStrXML += escaparXml(lObjRs.getString(2));
							lStrXML += "</descripcion>";
							lStrXML += "</item>";
						}
						lStrXML += "</items>";
						return lStrXML;
					}
					catch (Throwable e)	{
						throw new ApplicationCoreException(ApplicationCoreException.ERROR_ACCESO_DATOS_TAGS, e.toString(), this.getClass().getSimpleName(), "obtieneDescripcion");
					}finally{
						lObjConexion.close();
						lObjRs.close();
						lObjStmt.close();
					}
	}
	
	/*
	 * Da a cada ? de la consulta, en orden, el valor que le corresponde
	 */
	private PreparedStatement ponerValores(PreparedStatement pObjPstmt, String[] pObjValores) throws Exception	{
		// A null array binds nothing. Values are bound as strings to positions 1, 2, … in array
		// order.
		for (int i=0; pObjValores != null && i<pObjValores.length; i++)	{
			pObjPstmt.setString(i+1, pObjValores[i]);
		}
		return pObjPstmt;
	}
	
	/*
	 * Escapa los caracteres reservados de XML de un valor de texto
	 */
	private String escaparXml(String pStrValor)	{
		// A null value is written as the text "null". Replacing "&" first keeps the entities added
		// afterwards from being escaped again: "A&B<1>" becomes "A&amp;B&lt;1&gt;".
		if (pStrValor == null)	{
			return "null";
		}
		return pStrValor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
}
