/*
 * Integration tests for user accounts. An admin Navegador session creates, lists, updates and
 * deletes users, and each login check in entra uses a fresh session. The tests check that new
 * users can log in and appear in the list, that an empty password creates no user, that a password
 * change replaces the old one, and that a deleted user can no longer log in. They also check that
 * a logged-in user can change their own password but not update or delete another account.
 */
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

	/**
	 * A new Navegador, with none of the test's session, posts the login form. The login counts as
	 * accepted when the page has the ">Salir<" link text.
	 */
	private static boolean entra(String pStrLogin, String pStrPass) throws Exception {
		return new Navegador().pagina("inventario.do", "login", pStrLogin, "pass", pStrPass).contains(">Salir<");
	}

	@Test
	public void creaUsuariosQueEntranYSeListan() throws Exception {
		String lStrMarca = Navegador.unico("U");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrMarca + "ANA", "value(PASS)", "clave1");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrMarca + "LUIS", "value(PASS)", "clave2");

		assertTrue(entra(lStrMarca + "ANA", "clave1"));
		// The user was created as LUIS but logs in as luis, so the login must match the name
		// regardless of case.
		assertTrue(entra(lStrMarca + "luis", "clave2"));
		// The lower-case search must find both accounts and report a count of 2.
		String lStrLista = navegador.pagina("listadoUsuario.do?BUSQUEDA=" + lStrMarca.toLowerCase());
		assertTrue(lStrLista.contains("2 usuarios") && lStrLista.contains(lStrMarca + "ANA") && lStrLista.contains(lStrMarca + "LUIS"));
		// un metodo que no es IMPRIMIR muestra el listado
		assertTrue(navegador.pagina("listadoUsuario.do?metodo=BUSCAR&BUSQUEDA=" + lStrMarca).contains("2 usuarios"));
	}

	@Test
	public void sinContrasenaNoCreaNada() throws Exception {
		String lStrLogin = Navegador.unico("SINPASS");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrLogin, "value(PASS)", "");
		assertNull(Navegador.consultar("SELECT USER FROM USUARIO WHERE USER = ?", lStrLogin));
	}

	@Test
	public void unUsuarioNoCambiaNiBorraOtraCuenta() throws Exception {
		String lStrMarca = Navegador.unico("AJENA");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrMarca + "A", "value(PASS)", "claveA");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrMarca + "B", "value(PASS)", "claveB");
		// A second session logged in as user A, used to act against user B.
		Navegador lObjOtro = new Navegador();
		lObjOtro.pagina("inventario.do", "login", lStrMarca + "A", "pass", "claveA");

		// A's attempt to change B's password must show an error. The DELETE that follows must also
		// leave B able to log in with claveB.
		assertTrue(lObjOtro.pagina("user.do?USER=" + lStrMarca + "B", "metodo", "UPDATE", "value(PASS)", "otra").contains("class=\"error\""));
		lObjOtro.pagina("user.do?USER=" + lStrMarca + "B", "metodo", "DELETE");
		assertTrue(entra(lStrMarca + "B", "claveB"));
		// The same session can still change A's own password.
		lObjOtro.pagina("user.do?USER=" + lStrMarca + "A", "metodo", "UPDATE", "value(PASS)", "nuevaA");
		assertTrue(entra(lStrMarca + "A", "nuevaA"));
	}

	@Test
	public void fichaCambiaLaContrasenaYBorra() throws Exception {
		String lStrLogin = Navegador.unico("FICHA");
		navegador.pagina("altaUsuario.do", "value(USER)", lStrLogin, "value(PASS)", "vieja");

		// After the update, only the new password logs in and the old one is refused.
		navegador.pagina("user.do?USER=" + lStrLogin + "&volver=listadoUsuario", "metodo", "UPDATE", "value(PASS)", "nueva");
		assertTrue(entra(lStrLogin, "nueva"));
		assertFalse(entra(lStrLogin, "vieja"));

		// After DELETE, the USUARIO row is gone and the last password no longer logs in.
		navegador.pagina("user.do?USER=" + lStrLogin, "metodo", "DELETE");
		assertNull(Navegador.consultar("SELECT USER FROM USUARIO WHERE USER = ?", lStrLogin));
		assertFalse(entra(lStrLogin, "nueva"));
	}
}
