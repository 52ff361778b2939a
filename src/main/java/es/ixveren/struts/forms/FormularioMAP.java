package es.ixveren.struts.forms;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts.action.ActionForm;

/**
 * Formulario genérico respaldado por un mapa: los campos de la página se llaman value(CLAVE).
 */
public class FormularioMAP extends ActionForm {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public Object getValue(String pStrClave) {
		return values.get(pStrClave);
	}

	public void setValue(String pStrClave, Object pObjValor) {
		values.put(pStrClave, pObjValor);
	}

	public Map<String, Object> getValues() {
		return values;
	}
}
