/*
 * Integration tests for products that drive the web application through a Navegador session and
 * then read the database directly with Navegador.consultar. Each test builds its descriptions with
 * Navegador.unico and makes its checks against the rows it created. The tests cover creating
 * products with and without a location, the stored EAN and its check digit, rejecting an empty
 * description, and the first id when no rows match. They also cover updating and deleting through
 * the product sheet, and searching, ordering and paging the product list.
 */
package es.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ixveren.dao.impl.ProductoDaoImpl;
import es.ixveren.jdbc.ResourceManager;

import java.sql.Connection;

import org.junit.Test;

public class ProductoIT {

	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets its own session from
	 * the constructor's entrar() call.
	 */
	private final Navegador navegador;

	public ProductoIT() throws Exception {
		navegador = new Navegador().entrar();
	}

	@Test
	public void creaProductosConYSinUbicacionYMuestraSuFicha() throws Exception {
		String lStrUbicacion = navegador.crearUbicacion(Navegador.unico("UBI "));
		// The second argument ends up as the INVENTARIO and MOVIMIENTOS quantity, as the last
		// checks show. An empty last argument creates the product with no location.
		String lStrSin = navegador.crearProducto(Navegador.unico("SIN UBICACION "), "4", "1", "");
		String lStrCon = navegador.crearProducto(Navegador.unico("CON UBICACION "), "7", "2", lStrUbicacion);

		for (String lStrCodigo : new String[] { lStrSin, lStrCon }) {
			// Each code must be exactly 12 digits. The stored EAN must equal that code followed by
			// the digit from generaChecksumEAN, and the product sheet must show it.
			assertTrue(lStrCodigo.matches("\\d{12}"));
			String lStrEan = Navegador.consultar("SELECT CODIGOEAN FROM PRODUCTO WHERE CODIGO = ?", lStrCodigo);
			assertEquals(lStrCodigo + new ProductoDaoImpl().generaChecksumEAN(lStrCodigo), lStrEan);
			assertTrue(navegador.pagina("fichaProducto.do?CODIGO=" + lStrCodigo).contains(lStrEan));
		}
		// A product created without a location gets no INVENTARIO row, so consultar returns null.
		// The one with a location gets 7 in both INVENTARIO and MOVIMIENTOS.
		assertNull(Navegador.consultar("SELECT CANTIDAD FROM INVENTARIO WHERE COD_PRODUCTO = ?", lStrSin));
		assertEquals("7", Navegador.consultar("SELECT CANTIDAD FROM INVENTARIO WHERE COD_PRODUCTO = ? AND COD_UBICACION = ?", lStrCon, lStrUbicacion));
		assertEquals("7", Navegador.consultar("SELECT CANTIDAD FROM MOVIMIENTOS WHERE COD_PRODUCTO = ?", lStrCon));
	}

	@Test
	public void sinDescripcionNoCreaNada() throws Exception {
		String lStrAntes = Navegador.consultar("SELECT COUNT(*) FROM PRODUCTO");
		// The response still contains the description field name, so the form is shown again, and
		// the row count before and after must match.
		String lStrPagina = navegador.pagina("altaProducto.do", "value(DESCRIPCION)", "", "value(CANTIDAD)", "3");
		assertTrue(lStrPagina.contains("value(DESCRIPCION)"));
		assertEquals(lStrAntes, Navegador.consultar("SELECT COUNT(*) FROM PRODUCTO"));
	}

	@Test
	public void elPrimerCodigoSinProductosEsElUno() throws Exception {
		try (Connection con = ResourceManager.getConnection()) {
			// The condition "1 = 0" matches no row, so obtenerId must fall back to 1 when there is
			// nothing to number from.
			assertEquals(1, new ProductoDaoImpl().obtenerId("CODIGO", "PRODUCTO", "1 = 0", con));
		}
	}

	@Test
	public void fichaActualizaYBorra() throws Exception {
		String lStrCodigo = navegador.crearProducto(Navegador.unico("FICHA "), "2", "0", "");
		String lStrNueva = Navegador.unico("CAMBIADA ");
		// After the UPDATE post, the description must be the new one and UNIDADES must read as
		// null. The later DELETE post must remove the row.
		navegador.pagina("fichaProducto.do?CODIGO=" + lStrCodigo, "metodo", "UPDATE", "value(DESCRIPCION)", lStrNueva,
				"value(CANTIDAD)", "2");
		assertEquals(lStrNueva, Navegador.consultar("SELECT DESCRIPCION FROM PRODUCTO WHERE CODIGO = ?", lStrCodigo));
		assertNull(Navegador.consultar("SELECT UNIDADES FROM PRODUCTO WHERE CODIGO = ?", lStrCodigo));

		navegador.pagina("fichaProducto.do?CODIGO=" + lStrCodigo, "metodo", "DELETE");
		assertNull(Navegador.consultar("SELECT DESCRIPCION FROM PRODUCTO WHERE CODIGO = ?", lStrCodigo));
	}

	@Test
	public void listadoBuscaOrdenaYPagina() throws Exception {
		String lStrMarca = Navegador.unico("LISTA");
		// Eleven products get the marker plus the letters A to K, since 'A' + 10 is 'K'.
		for (int i = 0; i < 11; i++)
			navegador.crearProducto(lStrMarca + " " + (char) ('A' + i), "1", "0", "");

		// The search text is sent in lower case, so the list must match without regard to case.
		// With 11 matches in descending order, page one holds 10 rows with K before J.
		String lStrPagina1 = navegador.pagina("producto.do?CAMPO_ORDEN=DESCRIPCION&ORDEN=DESC&BUSQUEDA=" + lStrMarca.toLowerCase());
		assertTrue(lStrPagina1.contains("11 productos"));
		// Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
		// number of cells that start with the marker.
		assertEquals(10, lStrPagina1.split("<td>" + lStrMarca, -1).length - 1);
		assertTrue(lStrPagina1.indexOf(lStrMarca + " K") < lStrPagina1.indexOf(lStrMarca + " J"));
		String lStrPagina2 = navegador.pagina("producto.do?pag=2&CAMPO_ORDEN=DESCRIPCION&ORDEN=DESC&BUSQUEDA=" + lStrMarca);
		// Page two holds the one remaining row, A. The trailing "<" makes the check match the cell
		// ending right after A.
		assertTrue(lStrPagina2.contains(lStrMarca + " A<"));
		// An empty CAMPO_ORDEN must still list all 11 products.
		assertTrue(navegador.pagina("producto.do?CAMPO_ORDEN=&ORDEN=ASC&BUSQUEDA=" + lStrMarca).contains("11 productos"));
	}
}
