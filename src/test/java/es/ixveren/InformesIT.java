/*
 * Integration tests that drive the running application over HTTP through Navegador. crearDatos
 * creates the shared data once and fills the three code arrays that every test reads. Each print
 * test fetches a PDF or XLS, extracts its text with PDFBox or POI, and requires every created code
 * to appear. The tests that call InformeAction and InformeMySql directly check for open windows
 * with ventana, which also disposes them.
 */
package es.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ixveren.action.InformeAction;
import es.ixveren.action.InformeMySql;
import es.ixveren.delegate.InformeDelegate;
import es.ixveren.dto.Informe;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Los PDF y XLS de los botones de imprimir, con datos hechos por las pantallas: dos productos, dos
 * ubicaciones, dos usuarios y dos entradas (inventario y movimientos). Y los informes sueltos: los
 * que abren ventana se llaman aquí mismo y necesitan DISPLAY (Xvfb).
 */
public class InformesIT {

	/**
	 * "INF" plus the current milliseconds in base 36, uppercased, so each run's data carries its
	 * own prefix and rows from earlier runs cannot satisfy the assertions.
	 */
	private static final String MARCA = "INF" + Long.toString(System.currentTimeMillis(), 36).toUpperCase();
	/**
	 * One shared client, so the session cookie from entrar serves every request in the class.
	 */
	private static final Navegador NAVEGADOR = new Navegador();
	private static final String[] PRODUCTOS = new String[2], UBICACIONES = new String[2], USUARIOS = new String[2];

	@BeforeClass
	public static void crearDatos() throws Exception {
		// Logs in first; the creation pages below need the session.
		NAVEGADOR.entrar();
		for (int i = 0; i < 2; i++) {
			// Quantity "5", stock minimum "0" and no location; the returned CODIGO is read from
			// the redirect to the new record.
			PRODUCTOS[i] = NAVEGADOR.crearProducto(MARCA + " PRODUCTO " + i, "5", "0", "");
			UBICACIONES[i] = NAVEGADOR.crearUbicacion(MARCA + " UBICACION " + i);
			// Creating a user yields no code to read back, so the login is built here: MARCA plus
			// "U0" or "U1".
			USUARIOS[i] = MARCA + "U" + i;
			NAVEGADOR.pedir("altaUsuario.do", "value(USER)", USUARIOS[i], "value(PASS)", "clave");
			// The entry screen takes EAN codes, so they are looked up in the database; it enters 3
			// units of product i into location i.
			NAVEGADOR.pedir("entradaProducto.do", "obtenerDesc", "1",
					"value(COD_UBICACION)", Navegador.consultar("SELECT CODIGOEAN FROM UBICACION WHERE CODIGO = ?", UBICACIONES[i]),
					"value(COD_PRODUCTO)", Navegador.consultar("SELECT CODIGOEAN FROM PRODUCTO WHERE CODIGO = ?", PRODUCTOS[i]),
					"value(CANTIDAD)", "3");
		}
	}

	@Test
	public void listadoDeProductosEnPdfYXls() throws Exception {
		contiene(pdf("producto.do", "metodo", "IMPRIMIR"), PRODUCTOS);
		contiene(xls("producto.do", "metodo", "IMPRIMIRXLS"), PRODUCTOS);
		// The combined product-location screen must list the same products.
		contiene(pdf("productoUbicacion.do", "metodo", "IMPRIMIR"), PRODUCTOS);
	}

	@Test
	public void listadoDeUbicacionesEnPdfYXls() throws Exception {
		contiene(pdf("ubicacion.do", "metodo", "IMPRIMIRU"), UBICACIONES);
		contiene(xls("ubicacion.do", "metodo", "IMPRIMIRUXLS"), UBICACIONES);
		contiene(pdf("productoUbicacion.do", "metodo", "IMPRIMIRU"), UBICACIONES);
	}

	@Test
	public void listadoDeUsuariosEnPdf() throws Exception {
		contiene(pdf("listadoUsuario.do", "metodo", "IMPRIMIR"), USUARIOS);
	}

	@Test
	public void inventarioYMovimientosEnPdfYXls() throws Exception {
		// Two routes times two formats give four texts, each checked for both products and both
		// locations.
		for (String lStrRuta : new String[] { "listadoInventario.do", "movimientos.do" }) {
			for (String lStrTexto : new String[] { pdf(lStrRuta, "metodo", "IMPRIMIR"), xls(lStrRuta, "metodo", "IMPRIMIRXLS") }) {
				contiene(lStrTexto, PRODUCTOS);
				contiene(lStrTexto, UBICACIONES);
			}
		}
	}

	@Test
	public void variosPidenElXlsALaVezYCadaUnoRecibeElSuyoEntero() throws Exception {
		List<Callable<String>> lLstPeticiones = new ArrayList<>();
		// Sixteen requests alternate routes: even i asks for the inventory and odd i for the
		// movements, eight each.
		for (int i = 0; i < 16; i++) {
			String lStrRuta = i % 2 == 0 ? "listadoInventario.do" : "movimientos.do";
			lLstPeticiones.add(() -> xls(lStrRuta, "metodo", "IMPRIMIRXLS"));
		}
		// One thread per request, so all sixteen run at once.
		ExecutorService lObjHilos = Executors.newFixedThreadPool(lLstPeticiones.size());
		// invokeAll waits for every request, and get rethrows any failure; each XLS must still
		// parse and hold both products.
		for (Future<String> lObjXls : lObjHilos.invokeAll(lLstPeticiones))
			contiene(lObjXls.get(), PRODUCTOS);
		lObjHilos.shutdown();
	}

	@Test
	public void etiquetasDeProductoYUbicacion() throws Exception {
		// The CODIGO travels in the query string and the form fields in the body; the label must
		// show the code, the description given at creation and the EAN stored in the database.
		contiene(pdf("fichaProducto.do?CODIGO=" + PRODUCTOS[0], "metodo", "IMPRIMIR", "value(CANTIDADETIQUETAS)", "1"),
				PRODUCTOS[0], MARCA + " PRODUCTO 0", Navegador.consultar("SELECT CODIGOEAN FROM PRODUCTO WHERE CODIGO = ?", PRODUCTOS[0]));
		contiene(pdf("fichaUbicacion.do?CODIGO=" + UBICACIONES[1], "metodo", "IMPRIMIR"),
				UBICACIONES[1], MARCA + " UBICACION 1", Navegador.consultar("SELECT CODIGOEAN FROM UBICACION WHERE CODIGO = ?", UBICACIONES[1]));
	}

	@Test
	public void informeActionAbreLaVentanaPruebas() throws Exception {
		// The stub mapping returns null for any forward, and form, request and response are passed
		// as null.
		new InformeAction().execute(new ActionMapping() {
			@Override
			public ActionForward findForward(String pStrNombre) {
				return null;
			}
		}, null, null, null);
		assertTrue(ventana("Pruebas"));
	}

	@Test
	public void repServletsDevuelveLosProductosEnPdf() throws Exception {
		// No form fields, so Navegador sends a GET.
		contiene(pdf("RepServlets"), PRODUCTOS);
	}

	@Test
	public void informeMySqlEscribeElPdfYAbreElVisor() throws Exception {
		Path lObjPdf = Path.of("target/InformeMySql.pdf");
		// Deleting first means a file from an earlier run cannot pass the check.
		Files.deleteIfExists(lObjPdf);
		InformeMySql.main(new String[0]);
		// The PDF must contain "PAISES" and today's date in dd/MM/yyyy.
		contiene(textoPdf(Files.readAllBytes(lObjPdf)), "PAISES", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
		assertTrue(ventana("JasperViewer"));
	}

	@Test
	public void informeDelegateDevuelveElPdfDelInforme() throws Exception {
		Informe lObjInforme = new Informe();
		lObjInforme.setCodigo(MARCA);
		lObjInforme.setDescripcion(MARCA + " DESCRIPCION");
		// generarInforme returns the PDF bytes, which must contain both the code and the
		// description.
		contiene(textoPdf(InformeDelegate.generarInforme(lObjInforme)), MARCA, MARCA + " DESCRIPCION");
	}

	/** Dice si hay una ventana visible con ese título, y cierra todas. */
	private static boolean ventana(String pStrTitulo) {
		boolean lBolVisible = false;
		for (Frame lObjVentana : Frame.getFrames()) {
			// The |= keeps the loop going, so every frame is disposed even after a match.
			lBolVisible |= lObjVentana.isVisible() && pStrTitulo.equals(lObjVentana.getTitle());
			lObjVentana.dispose();
		}
		return lBolVisible;
	}

	/**
	 * pedir sends a POST only when fields are given; otherwise it sends a GET.
	 */
	private static String pdf(String pStrRuta, String... pArrCampos) throws Exception {
		return textoPdf(NAVEGADOR.pedir(pStrRuta, pArrCampos).body());
	}

	private static String textoPdf(byte[] pArrPdf) throws Exception {
		// The first four bytes must be "%PDF"; ISO_8859_1 maps each byte to one character, so an
		// HTML error page fails here with a readable diff.
		assertEquals("%PDF", new String(pArrPdf, 0, 4, StandardCharsets.ISO_8859_1));
		try (PDDocument lObjPdf = Loader.loadPDF(pArrPdf)) {
			// un campo puede partir su texto en varias líneas según las fuentes de la máquina
			return new PDFTextStripper().getText(lObjPdf).replaceAll("\\s+", " ");
		}
	}

	private static String xls(String pStrRuta, String... pArrCampos) throws Exception {
		// HSSFWorkbook reads the binary .xls format that the XLS exporter produces.
		return new ExcelExtractor(new HSSFWorkbook(new ByteArrayInputStream(NAVEGADOR.pedir(pStrRuta, pArrCampos).body()))).getText();
	}

	/**
	 * On failure the message names the missing value and prints the whole extracted text.
	 */
	private static void contiene(String pStrTexto, String... pArrValores) {
		for (String lStrValor : pArrValores)
			assertTrue(lStrValor + " no está en:\n" + pStrTexto, pStrTexto.contains(lStrValor));
	}
}
