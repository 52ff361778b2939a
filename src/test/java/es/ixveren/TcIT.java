package es.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

public class TcIT {

	private final String aStrSufijo = String.format("%08d", System.currentTimeMillis() % 100000000L);

	@Test
	public void comboDependienteListaLasUbicacionesYFallaConTablaInexistente() throws Exception {
		// Prefijo 998, que el alta de ubicaciones deja fuera al calcular el código siguiente
		String lStrUbicacion1 = "998" + aStrSufijo + "1", lStrUbicacion2 = "998" + aStrSufijo + "2";
		ejecutar("INSERT INTO UBICACION (CODIGO, DESCRIPCION) VALUES ('" + lStrUbicacion1 + "', 'UBI TC " + lStrUbicacion1
				+ "'), ('" + lStrUbicacion2 + "', 'UBI TC " + lStrUbicacion2 + "')");
		String lStrXml = new Navegador().pagina("tc.do", "metodo", "comboDependiente", "sql",
				"SELECT CODIGO, DESCRIPCION FROM UBICACION");
		ejecutar("DELETE FROM UBICACION WHERE CODIGO IN ('" + lStrUbicacion1 + "', '" + lStrUbicacion2 + "')");
		assertTrue(lStrXml, lStrXml.startsWith("<?xml") && lStrXml.endsWith("</items>"));
		assertTrue(lStrXml.contains("<item><id>" + lStrUbicacion1 + "</id><descripcion>UBI TC " + lStrUbicacion1 + "</descripcion></item>"));
		assertTrue(lStrXml.contains("<item><id>" + lStrUbicacion2 + "</id><descripcion>UBI TC " + lStrUbicacion2 + "</descripcion></item>"));
		assertEquals("EXCEPTION", new Navegador().pagina("tc.do", "metodo", "comboDependiente", "sql",
				"SELECT CODIGO, DESCRIPCION FROM NO_EXISTE_TC"));
	}

	@Test
	public void buscarDescripcionAJAXDevuelveDescripcionYEan() throws Exception {
		// Código por debajo de '000...', para no cambiar el MAX(CODIGO) que usa el alta de productos
		String lStrCodigo = "-TC" + aStrSufijo + "0", lStrEan = "8TC" + aStrSufijo + "00";
		ejecutar("INSERT INTO PRODUCTO (CODIGO, DESCRIPCION, CODIGOEAN) VALUES ('" + lStrCodigo + "', 'PRODUCTO TC "
				+ lStrCodigo + "', '" + lStrEan + "')");
		String lStrRespuesta = new Navegador().pagina("tc.do", "metodo", "buscarDescripcionAJAX", "numColumnas", "2",
				"sql", "SELECT DESCRIPCION, CODIGOEAN FROM PRODUCTO WHERE CODIGO='" + lStrCodigo + "'");
		ejecutar("DELETE FROM PRODUCTO WHERE CODIGO = '" + lStrCodigo + "'");
		assertEquals("PRODUCTO TC " + lStrCodigo + "$$$" + lStrEan, lStrRespuesta);
	}

	private static void ejecutar(String pStrSql) throws Exception {
		try (Connection lObjConexion = DriverManager.getConnection("jdbc:mysql://localhost:3306/almacen", "almacen", "almacen")) {
			lObjConexion.createStatement().executeUpdate(pStrSql);
		}
	}
}
