package es.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StockIT {

	private final GreenMail correo = new GreenMail(new ServerSetup(2525, "127.0.0.1", "smtp"));
	private Navegador navegador;
	/**
	 * Internal codes and EANs filled in by preparar before every test.
	 */
	private String producto, eanProducto, origen, eanOrigen, destino, eanDestino;

	@Before
	public void preparar() throws Exception {
		correo.start();
		navegador = new Navegador().entrar();
		origen = navegador.crearUbicacion(Navegador.unico("ORIGEN "));
		destino = navegador.crearUbicacion(Navegador.unico("DESTINO "));
		// The product starts with no location, so it has no stock anywhere. With the third
		// argument 5, the mail test sees no message at a stock of 6 and one message at 4.
		producto = navegador.crearProducto(Navegador.unico("CLAVO "), "1", "5", "");
		eanOrigen = Navegador.consultar("SELECT CODIGOEAN FROM UBICACION WHERE CODIGO = ?", origen);
		eanDestino = Navegador.consultar("SELECT CODIGOEAN FROM UBICACION WHERE CODIGO = ?", destino);
		eanProducto = Navegador.consultar("SELECT CODIGOEAN FROM PRODUCTO WHERE CODIGO = ?", producto);
	}

	@After
	public void parar() {
		correo.stop();
	}

	private String stock(String pStrUbicacion) throws Exception {
		// Returns null while the product has no INVENTARIO row for that location.
		return Navegador.consultar("SELECT CANTIDAD FROM INVENTARIO WHERE COD_UBICACION = ? AND COD_PRODUCTO = ?", pStrUbicacion, producto);
	}

	private String movimientos(String pStrWhere, Object... pArrValores) throws Exception {
		// pStrWhere is appended after the product filter, and pArrValores supplies the values for
		// its ? placeholders in order.
		return Navegador.consultar("SELECT COUNT(*) FROM MOVIMIENTOS WHERE COD_PRODUCTO = '" + producto + "' AND " + pStrWhere, pArrValores);
	}

	private String entradaOSalida(String pStrRuta, String pStrEanUbicacion, String pStrEanProducto, String pStrCantidad) throws Exception {
		// Posts to either the entry or the exit route. Location and product are given by EAN, not
		// by internal code.
		return navegador.pagina(pStrRuta, "obtenerDesc", "1", "value(COD_UBICACION)", pStrEanUbicacion,
				"value(COD_PRODUCTO)", pStrEanProducto, "value(CANTIDAD)", pStrCantidad);
	}

	private String mover(String pStrEanOrigen, String pStrEanDestino, String pStrCantidad) throws Exception {
		return navegador.pagina("movimientoProducto.do", "obtenerDesc", "1", "value(COD_UBICACION_ORIGEN)", pStrEanOrigen,
				"value(COD_UBICACION_DESTINO)", pStrEanDestino, "value(COD_PRODUCTO)", eanProducto, "value(CANTIDAD)", pStrCantidad);
	}

	@Test
	public void entradasYSalidasConAvisoDeStockMinimo() throws Exception {
		// Two entries, 5 and 3, give a stock of 8. Each is logged as a movement from the fixed
		// origin code 999000000000 to the location.
		assertTrue(entradaOSalida("entradaProducto.do", eanOrigen, eanProducto, "5").contains("class=\"resultado\""));
		entradaOSalida("entradaProducto.do", eanOrigen, eanProducto, "3");
		assertEquals("8", stock(origen));
		assertEquals("2", movimientos("UBI_ORIGEN = '999000000000' AND UBI_DESTINO = ?", origen));

		// An exit of 2 leaves 6 and is logged as one row from the location with CANTIDAD -2. No
		// mail is sent at this level.
		entradaOSalida("salidaProducto.do", eanOrigen, eanProducto, "2");
		assertEquals("6", stock(origen));
		assertEquals("1", movimientos("UBI_ORIGEN = ? AND CANTIDAD = -2", origen));
		assertEquals(0, correo.getReceivedMessages().length);

		// A second exit leaves 4, which must trigger exactly one mail whose body names the
		// product. The wait allows up to 5000 ms for it to arrive.
		entradaOSalida("salidaProducto.do", eanOrigen, eanProducto, "2");
		assertEquals("4", stock(origen));
		assertTrue(correo.waitForIncomingEmail(5000, 1));
		MimeMessage[] lArrMensajes = correo.getReceivedMessages();
		assertEquals(1, lArrMensajes.length);
		assertTrue(GreenMailUtil.getBody(lArrMensajes[0]).contains(producto));
	}

	@Test
	public void movimientoEntreUbicaciones() throws Exception {
		// With 6 in origin, moving 4 leaves 2 there and puts 4 in destination. The move is logged
		// as -4 from origin to the fixed code 998000000000 plus +4 into destination.
		entradaOSalida("entradaProducto.do", eanOrigen, eanProducto, "6");
		assertTrue(mover(eanOrigen, eanDestino, "4").contains("class=\"resultado\""));
		assertEquals("2", stock(origen));
		assertEquals("4", stock(destino));
		assertEquals("1", movimientos("UBI_ORIGEN = ? AND UBI_DESTINO = '998000000000' AND CANTIDAD = -4", origen));
		assertEquals("1", movimientos("UBI_DESTINO = ? AND CANTIDAD = 4", destino));

		// A new location with no stock of the product cannot give 1 unit, so the move reports an
		// error and destination stays at 4.
		String lStrOtra = Navegador.consultar("SELECT CODIGOEAN FROM UBICACION WHERE CODIGO = ?", navegador.crearUbicacion(Navegador.unico("VACIA ")));
		assertTrue(mover(lStrOtra, eanDestino, "1").contains("class=\"error\""));
		assertEquals("4", stock(destino));
	}

	@Test
	public void eanDesconocidoDaErrorYNoCambiaNada() throws Exception {
		entradaOSalida("entradaProducto.do", eanOrigen, eanProducto, "3");
		// An unknown product EAN or location EAN must both give an error. Stock stays at 3, and "1
		// = 1" counts every movement of the product, which must be only the first entry.
		assertTrue(entradaOSalida("salidaProducto.do", eanOrigen, "9999999999999", "1").contains("class=\"error\""));
		assertTrue(entradaOSalida("entradaProducto.do", "9999999999999", eanProducto, "1").contains("class=\"error\""));
		assertEquals("3", stock(origen));
		assertEquals("1", movimientos("1 = 1"));
	}
}
