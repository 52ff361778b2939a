/*
 * Struts form bean that holds one Informe. Every call to getInforme sets its codigo to "00001" and
 * its descripcion to "Desc1" before returning it, overwriting any values given through setInforme.
 */
package es.ixveren.form;

import es.ixveren.dto.Informe;

import org.apache.struts.action.ActionForm;

public class InformeForm  extends ActionForm{

	

	
	/**
	 * Propiedades de la clase
	 */
	private Informe informe = new Informe();
	
	/**
	 * Constructor de la clase
	 */
	public InformeForm(){
		
	}

	public Informe getInforme() {
		informe.setCodigo("00001");
		informe.setDescripcion("Desc1");
		return informe;
	}

	public void setInforme(Informe informe) {
		this.informe = informe;
	}




}
