package es.ixveren;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Cliente HTTP con cookie de sesión contra la aplicación arrancada, y consultas directas a su base
 * de datos para comprobar lo que han dejado las pantallas.
 */
public class Navegador {

	public static final String BASE = System.getProperty("url.base", "http://localhost:8080/ixverenAlmacen/");

	private final HttpClient cliente = HttpClient.newBuilder().cookieHandler(new CookieManager())
			.followRedirects(HttpClient.Redirect.NORMAL).build();

	public HttpResponse<byte[]> pedir(String pStrRuta, String... pArrCampos) throws Exception {
		HttpRequest.Builder lObjPeticion = HttpRequest.newBuilder(URI.create(BASE + pStrRuta));
		if (pArrCampos.length > 0) {
			StringBuilder lObjCuerpo = new StringBuilder();
			for (int i = 0; i < pArrCampos.length; i += 2) {
				if (i > 0)
					lObjCuerpo.append('&');
				lObjCuerpo.append(URLEncoder.encode(pArrCampos[i], StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(pArrCampos[i + 1], StandardCharsets.UTF_8));
			}
			lObjPeticion.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(lObjCuerpo.toString()));
		}
		return cliente.send(lObjPeticion.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	/** Devuelve el cuerpo de la respuesta como texto. */
	public String pagina(String pStrRuta, String... pArrCampos) throws Exception {
		return new String(pedir(pStrRuta, pArrCampos).body(), StandardCharsets.UTF_8);
	}

	public Navegador entrar() throws Exception {
		pagina("inventario.do", "login", "administrador", "pass", "almacen");
		return this;
	}

	/** Da de alta por su pantalla y devuelve el CODIGO de la ficha a la que redirige. */
	public String crear(String pStrRuta, String... pArrCampos) throws Exception {
		String lStrUri = pedir(pStrRuta, pArrCampos).uri().toString();
		return lStrUri.substring(lStrUri.indexOf("CODIGO=") + 7);
	}

	public String crearProducto(String pStrDescripcion, String pStrCantidad, String pStrStockMin, String pStrUbicacion) throws Exception {
		return crear("altaProducto.do", "value(DESCRIPCION)", pStrDescripcion, "value(CANTIDAD)", pStrCantidad,
				"value(STOCKMIN)", pStrStockMin, "value(UBICACION)", pStrUbicacion);
	}

	public String crearUbicacion(String pStrDescripcion) throws Exception {
		return crear("altaUbicacion.do", "value(DESCRIPCION)", pStrDescripcion);
	}

	/** Texto único para reconocer en pantalla lo que crea cada prueba. */
	public static String unico(String pStrPrefijo) {
		return pStrPrefijo + Long.toString(System.nanoTime(), 36).toUpperCase();
	}

	/** Primer valor de la primera fila de una consulta, o null si no hay filas. */
	public static String consultar(String pStrSql, Object... pArrValores) throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/almacen", "almacen", "almacen")) {
			PreparedStatement stmt = con.prepareStatement(pStrSql);
			for (int i = 0; i < pArrValores.length; i++)
				stmt.setObject(i + 1, pArrValores[i]);
			ResultSet rs = stmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
