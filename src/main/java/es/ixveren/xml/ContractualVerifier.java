/*
 * Static precondition checks for the XML model classes: each throws ArgumentNullException on null
 * input and IllegalArgumentException on empty input, and the string and list checks first run
 * EnsureExistence.
 */
package es.ixveren.xml;

import es.ixveren.exceptions.ArgumentNullException;

import java.util.ArrayList;

public class ContractualVerifier {
		
	public static <T> void EnsureExistence(T value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
	}
	
	public static void EnsureNonEmptiness(String value){
		EnsureExistence(value);
		if (value.length() == 0) {
			throw new IllegalArgumentException("La cadena de entrada debe tener al menos un car\u00b7cter.");
		}
	}
	
	public static void EnsureNonEmptinessStrict(String value){
		EnsureExistence(value);
		// Strict variant: a value such as "  " passes EnsureNonEmptiness but fails here, because
		// trim removes the spaces before the length test.
		if (value.trim().length() == 0) {
			throw new IllegalArgumentException("La cadena de entrada debe tener al menos un car\u00b7cter que no sea un espacio.");
		}
	}
	
	public static <T> void EnsureNonEmptiness(ArrayList<T> value) {
		EnsureExistence(value);
		if (value.isEmpty()) {
			throw new IllegalArgumentException("La colecci\u00dbn debe tener al menos un elemento.");
		}
	}
	
}
