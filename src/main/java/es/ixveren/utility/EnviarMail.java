/*
 * Sends one plain-text notice per call saying a product has fallen below its minimum stock. The
 * properties file is reloaded on every call and also configures the javax.mail Session, so the
 * mail.smtp keys in it reach the transport. Any failure, from loading the file to sending,
 * propagates to the caller.
 */
package es.ixveren.utility;

import es.ixveren.dto.Producto;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envío de correos de aviso por SMTP. El servidor (mail.smtp.host, mail.smtp.port), el remitente
 * y los destinatarios, separados por comas, se leen de correo.properties.
 */
public class EnviarMail {

	public static void enviarAvisoStockMinimo(Producto pObjProducto) throws Exception {
		Properties lObjPropiedades = Auxiliar.cargarFicheroPropiedades("correo.properties");
		Session lObjSesion = Session.getInstance(lObjPropiedades);

		MimeMessage lObjMensaje = new MimeMessage(lObjSesion);
		lObjMensaje.setFrom(new InternetAddress(lObjPropiedades.getProperty("remitente")));
		// InternetAddress.parse splits the comma-separated list, so a list of two addresses gives
		// two recipients.
		lObjMensaje.setRecipients(Message.RecipientType.TO,
				InternetAddress.parse(lObjPropiedades.getProperty("destinatarios")));
		lObjMensaje.setSubject("Aviso de stock minimo: " + pObjProducto.getCodigo(), "UTF-8");
		// e.g. codigo P1, descripcion Tornillo and stockMin 5 give "El producto P1 - Tornillo ha
		// bajado de su stock minimo (5)."
		lObjMensaje.setText(new StringBuilder("El producto ").append(pObjProducto.getCodigo())
				.append(" - ").append(pObjProducto.getDescripcion())
				.append(" ha bajado de su stock minimo (").append(pObjProducto.getStockMin())
				.append(").").toString(), "UTF-8");
		// Transport.send connects to the configured server, sends and closes in one call.
		Transport.send(lObjMensaje);
	}
}
