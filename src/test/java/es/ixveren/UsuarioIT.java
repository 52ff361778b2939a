package es.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UsuarioIT {

	private final Navegador navegador;

	public UsuarioIT() throws Exception {
		navegador = new Navegador().entrar();
	}

	private static boolean entra(String pStrLogin, String pStrPass) throws Exception {
		return new Navegador().pagina("inventario.do", "login", pStrLogin, "pass", pStrPass).contains(">Salir<");
	}

	@Test
	public void creaUsuariosQueEntranYSeListan() throws Exception {
		String lStrMarca = Navegador.unico("U");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrMarca + "ANA", "value(PASS)", "clave1");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrMarca + "LUIS", "value(PASS)", "clave2");

		assertTrue(entra(lStrMarca + "ANA", "clave1"));
		assertTrue(entra(lStrMarca + "luis", "clave2"));
		String lStrLista = navegador.pagina("listadoUsuario.do?BUSQUEDA=" + lStrMarca.toLowerCase());
		assertTrue(lStrLista.contains("2 usuarios") && lStrLista.contains(lStrMarca + "ANA") && lStrLista.contains(lStrMarca + "LUIS"));
	}

	@Test
	public void sinContrasenaNoCreaNada() throws Exception {
		String lStrLogin = Navegador.unico("SINPASS");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrLogin, "value(PASS)", "");
		assertNull(Navegador.consultar("SELECT USER FROM USUARIO WHERE USER = ?", lStrLogin));
	}

	@Test
	public void fichaCambiaLaContrasenaYBorra() throws Exception {
		String lStrLogin = Navegador.unico("FICHA");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrLogin, "value(PASS)", "vieja");

		navegador.pagina("user.do?USER=" + lStrLogin + "&volver=listadoUsuario", "metodo", "UPDATE", "value(PASS)", "nueva");
		assertTrue(entra(lStrLogin, "nueva"));
		assertFalse(entra(lStrLogin, "vieja"));

		navegador.pagina("user.do?USER=" + lStrLogin, "metodo", "DELETE");
		assertNull(Navegador.consultar("SELECT USER FROM USUARIO WHERE USER = ?", lStrLogin));
		assertFalse(entra(lStrLogin, "nueva"));
	}
}
