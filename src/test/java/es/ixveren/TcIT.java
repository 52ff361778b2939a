/*
 * Integration tests for tc.do, which returns bare text or XML instead of a full page. One test
 * checks that comboDependiente for UBICACION returns an items list with each new location's id and
 * description, and the text EXCEPTION for an unknown combo. The other checks that
 * buscarDescripcionAJAX returns a product's description and EAN joined by "$$$".
 */
package es.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TcIT {

	private final Navegador navegador;

	public TcIT() throws Exception {
		navegador = new Navegador().entrar();
	}

	@Test
	public void comboDependienteListaLasUbicacionesYFallaConComboInexistente() throws Exception {
		String lStrDescripcion1 = Navegador.unico("UBI TC "), lStrDescripcion2 = Navegador.unico("UBI TC ");
		String lStrUbicacion1 = navegador.crearUbicacion(lStrDescripcion1), lStrUbicacion2 = navegador.crearUbicacion(lStrDescripcion2);
		String lStrXml = navegador.pagina("tc.do", "metodo", "comboDependiente", "combo", "UBICACION");
		// The XML is passed as the assertion message, so a failure prints the full response.
		assertTrue(lStrXml, lStrXml.startsWith("<?xml") && lStrXml.endsWith("</items>"));
		// Each new location must appear as one item element with its code as id and its
		// description.
		assertTrue(lStrXml.contains("<item><id>" + lStrUbicacion1 + "</id><descripcion>" + lStrDescripcion1 + "</descripcion></item>"));
		assertTrue(lStrXml.contains("<item><id>" + lStrUbicacion2 + "</id><descripcion>" + lStrDescripcion2 + "</descripcion></item>"));
		assertEquals("EXCEPTION", navegador.pagina("tc.do", "metodo", "comboDependiente", "combo", "NO_EXISTE_TC"));
	}

	@Test
	public void buscarDescripcionAJAXDevuelveDescripcionYEan() throws Exception {
		String lStrDescripcion = Navegador.unico("PRODUCTO TC ");
		String lStrCodigo = navegador.crearProducto(lStrDescripcion, "1", "0", "");
		String lStrEan = Navegador.consultar("SELECT CODIGOEAN FROM PRODUCTO WHERE CODIGO = ?", lStrCodigo);
		// The product is looked up by its internal code, with numColumnas set to 2.
		String lStrRespuesta = navegador.pagina("tc.do", "metodo", "buscarDescripcionAJAX", "numColumnas", "2",
				"lupa", "PRODUCTO", "valor", lStrCodigo);
		assertEquals(lStrDescripcion + "$$$" + lStrEan, lStrRespuesta);
	}
}
