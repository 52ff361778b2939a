/*
 * Integration tests of the inventory, movements, paged and search listings through Navegador.
 * Before each test, preparar logs in, makes a unique marker, creates a location and a product of
 * quantity 1 placed there. salida posts one stock exit of that product from that location. filas
 * counts table rows in the returned HTML.
 */
package es.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ListadosIT {

	private Navegador navegador;
	private String marca, producto, ubicacion;

	@Before
	public void preparar() throws Exception {
		navegador = new Navegador().entrar();
		marca = Navegador.unico("INV");
		ubicacion = navegador.crearUbicacion(marca + " ESTANTE");
		producto = navegador.crearProducto(marca + " MUELLE", "1", "0", ubicacion);
	}

	private void salida(String pStrCantidad) throws Exception {
		navegador.pagina("salidaProducto.do", "obtenerDesc", "1",
				"value(COD_UBICACION)", Navegador.consultar("SELECT CODIGOEAN FROM UBICACION WHERE CODIGO = ?", ubicacion),
				"value(COD_PRODUCTO)", Navegador.consultar("SELECT CODIGOEAN FROM PRODUCTO WHERE CODIGO = ?", producto),
				"value(CANTIDAD)", pStrCantidad);
	}

	private static int filas(String pStrPagina) {
		// The -1 limit keeps trailing empty pieces, so n occurrences always give n + 1 pieces; two
		// rows give 3 pieces and a count of 2.
		return pStrPagina.split("<tr><td>", -1).length - 1;
	}

	@Test
	public void inventarioMuestraDescripcionesYOcultaLoAgotado() throws Exception {
		// Searches in lowercase with "+" for the space, so the test expects a case-insensitive
		// two-word match.
		String lStrLista = navegador.pagina("listadoInventario.do?BUSQUEDA=" + marca.toLowerCase() + "+muelle");
		assertTrue(lStrLista.contains(marca + " ESTANTE") && lStrLista.contains(marca + " MUELLE"));
		assertEquals(1, filas(lStrLista));

		// The product's quantity goes from 1 to 0; a plain search then hides it, and
		// MOSTRARTODOS=1 shows it again.
		salida("1");
		assertEquals(0, filas(navegador.pagina("listadoInventario.do?BUSQUEDA=" + marca)));
		assertEquals(1, filas(navegador.pagina("listadoInventario.do?MOSTRARTODOS=1&BUSQUEDA=" + marca)));
	}

	@Test
	public void movimientosDelMasNuevoAlMasViejoYPorUbicacion() throws Exception {
		// Waits over a second so the exit is recorded later than the creation and the two
		// movements have distinct times to sort by.
		Thread.sleep(1100);
		salida("1");
		String lStrLista = navegador.pagina("movimientos.do?BUSQUEDA=" + ubicacion);
		assertEquals(2, filas(lStrLista));
		// Newest first: the exit's -1 must come before the creation's 1.
		assertTrue(lStrLista.indexOf("<td>-1</td>") < lStrLista.indexOf("<td>1</td>"));
	}

	@Test
	public void listadoPaginadoDeDiezEnDiez() throws Exception {
		// Ten exits ensure at least ten movements exist, so the first page is full.
		for (int i = 0; i < 10; i++)
			salida("1");
		// The total is read from the database to match the count shown in the page header.
		String lStrTotal = Navegador.consultar("SELECT COUNT(*) FROM MOVIMIENTOS");
		String lStrPagina = navegador.pagina("listadoPaginado.do");
		assertTrue(lStrPagina.contains(lStrTotal + " movimientos"));
		assertEquals(10, filas(lStrPagina));
		assertTrue(lStrPagina.contains(marca + " MUELLE"));
		assertTrue(navegador.pagina("listadoPaginado.do?pag=2").contains("<tr><td>"));
	}

	@Test
	public void listadoBusquedaPorProducto() throws Exception {
		salida("1");
		String lStrLista = navegador.pagina("listadoBusqueda.do?BUSQUEDA=" + producto);
		// The creation entry plus one exit make two movements.
		assertTrue(lStrLista.contains("2 movimientos"));
		assertEquals(2, filas(lStrLista));
		assertTrue(lStrLista.contains(marca + " ESTANTE"));
		// A location code with "X" appended must match nothing.
		assertFalse(navegador.pagina("listadoBusqueda.do?BUSQUEDA=" + ubicacion + "X").contains("<tr><td>"));
	}
}
