/*
 * Integration tests for locations, using a Navegador session for the web pages and
 * Navegador.consultar for database checks. They cover how consecutive location codes are numbered
 * and the stored EAN, and the first code when no rows exist. They also cover rejecting an empty
 * description, updating and deleting from the location sheet, and finding locations and products
 * by search text in both listings.
 */
package es.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ixveren.dao.impl.UbicacionDaoImpl;
import es.ixveren.jdbc.ResourceManager;

import java.sql.Connection;

import org.junit.Test;

public class UbicacionIT {

	private final Navegador navegador;

	public UbicacionIT() throws Exception {
		navegador = new Navegador().entrar();
	}

	@Test
	public void creaUbicacionesSeguidasYMuestraSuFicha() throws Exception {
		String lStrDescripcion = Navegador.unico("ALMACEN ");
		String lStrPrimera = navegador.crearUbicacion(lStrDescripcion);
		String lStrSegunda = navegador.crearUbicacion(Navegador.unico("ALMACEN "));

		// A location code is three digits followed by nine zeros, and the next creation adds
		// 1000000000. For example, 005000000000 parses to 5000000000, so the next must parse to
		// 6000000000. Parsing to long makes the comparison ignore leading zeros.
		assertTrue(lStrPrimera.matches("\\d{3}000000000"));
		assertEquals(Long.parseLong(lStrPrimera) + 1000000000L, Long.parseLong(lStrSegunda));
		// The EAN is the 12-digit code plus the digit from generaChecksumEAN, and the sheet must
		// show it along with the description.
		String lStrEan = lStrPrimera + new UbicacionDaoImpl().generaChecksumEAN(lStrPrimera);
		assertEquals(lStrEan, Navegador.consultar("SELECT CODIGOEAN FROM UBICACION WHERE CODIGO = ?", lStrPrimera));
		String lStrFicha = navegador.pagina("fichaUbicacion.do?CODIGO=" + lStrPrimera);
		assertTrue(lStrFicha.contains(lStrEan) && lStrFicha.contains(lStrDescripcion));
	}

	@Test
	public void laPrimeraUbicacionSinNingunaEsLaMil() throws Exception {
		try (Connection con = ResourceManager.getConnection()) {
			// "1 = 0" matches nothing, so obtenerIdUbicacion must return 1000000000 as the
			// starting code.
			assertEquals(1000000000L, new UbicacionDaoImpl().obtenerIdUbicacion("CODIGO", "UBICACION", "1 = 0", con));
		}
	}

	@Test
	public void sinDescripcionNoCreaNada() throws Exception {
		String lStrAntes = Navegador.consultar("SELECT COUNT(*) FROM UBICACION");
		// An empty description must leave the UBICACION row count unchanged.
		navegador.pagina("altaUbicacion.do", "value(DESCRIPCION)", "");
		assertEquals(lStrAntes, Navegador.consultar("SELECT COUNT(*) FROM UBICACION"));
	}

	@Test
	public void fichaActualizaYBorra() throws Exception {
		String lStrCodigo = navegador.crearUbicacion(Navegador.unico("FICHA "));
		String lStrNueva = Navegador.unico("CAMBIADA ");
		navegador.pagina("fichaUbicacion.do?CODIGO=" + lStrCodigo, "metodo", "UPDATE", "value(DESCRIPCION)", lStrNueva);
		assertEquals(lStrNueva, Navegador.consultar("SELECT DESCRIPCION FROM UBICACION WHERE CODIGO = ?", lStrCodigo));

		navegador.pagina("fichaUbicacion.do?CODIGO=" + lStrCodigo, "metodo", "DELETE");
		assertNull(Navegador.consultar("SELECT DESCRIPCION FROM UBICACION WHERE CODIGO = ?", lStrCodigo));
	}

	@Test
	public void listadosEncuentranPorTextoDeBusqueda() throws Exception {
		String lStrMarca = Navegador.unico("BUSCA");
		// Giving the location and the product the same marker lets one search find exactly one of
		// each.
		String lStrUbicacion = navegador.crearUbicacion(lStrMarca + " PASILLO");
		String lStrProducto = navegador.crearProducto(lStrMarca + " TUERCA", "1", "0", "");

		assertTrue(navegador.pagina("ubicacion.do?BUSQUEDA=" + lStrMarca).contains("CODIGO=" + lStrUbicacion));
		String lStrJuntos = navegador.pagina("productoUbicacion.do?BUSQUEDA=" + lStrMarca);
		// The combined listing must link to both records and report one product and one location.
		assertTrue(lStrJuntos.contains("CODIGO=" + lStrUbicacion) && lStrJuntos.contains("CODIGO=" + lStrProducto));
		assertTrue(lStrJuntos.contains("Productos (1)") && lStrJuntos.contains("Ubicaciones (1)"));
		// An empty CAMPO_ORDEN must still return the product match.
		assertTrue(navegador.pagina("productoUbicacion.do?CAMPO_ORDEN=&ORDEN=ASC&BUSQUEDA=" + lStrMarca).contains("Productos (1)"));
	}
}
