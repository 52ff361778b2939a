/*
 * Checks login through the application's pages, using a fresh Navegador per test so no session
 * carries over. The correct credentials give a page with an inicio.do exit link, and inicio.do
 * shows the login form again. A wrong password shows ERROR4 and an empty one ERROR2.
 */
package es.ixveren;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginIT {

	@Test
	public void entraConElUsuarioInicialYSaleConInicio() throws Exception {
		Navegador lObjNavegador = new Navegador();
		// Before login, the start page must contain the form that posts to inventario.do.
		assertTrue(lObjNavegador.pagina("").contains("inventario.do"));
		assertTrue(lObjNavegador.pagina("inventario.do", "login", "administrador", "pass", "almacen").contains("inicio.do\">Salir"));
		assertTrue(lObjNavegador.pagina("inicio.do").contains("name=\"login\""));
	}

	@Test
	public void rechazaContrasenaErroneaOVacia() throws Exception {
		Navegador lObjNavegador = new Navegador();
		assertTrue(lObjNavegador.pagina("inventario.do", "login", "administrador", "pass", "otra").contains("ERROR4"));
		assertTrue(lObjNavegador.pagina("inventario.do", "login", "administrador", "pass", "").contains("ERROR2"));
	}
}
