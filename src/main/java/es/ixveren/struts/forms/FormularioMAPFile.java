/*
 * Struts form that extends FormularioMAP with one uploaded file, kept in contenido as a Struts
 * FormFile.
 */
package es.ixveren.struts.forms;

import org.apache.struts.upload.FormFile;

public class FormularioMAPFile extends FormularioMAP {

	private FormFile contenido;
	
	public FormularioMAPFile(){
		super();
	}

	public FormFile getContenido() {
		return contenido;
	}

	public void setContenido(FormFile contenido) {
		this.contenido = contenido;
	}
}
