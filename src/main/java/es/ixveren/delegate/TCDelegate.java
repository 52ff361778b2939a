/*
 * Hands table-related queries to the TCService provided by ServiceLocatorCore, passing every
 * argument through unchanged and returning the service's result directly. The delegate has no
 * state and fetches the service again on each call, so it adds no caching or checks of its own.
 * Most methods declare ApplicationCoreException, while the two description and combo helpers
 * declare Throwable.
 */
package es.ixveren.delegate;

import es.ixveren.dto.MetadatoDTO;
import es.ixveren.exceptions.ApplicationCoreException;
import es.ixveren.service.TCService;
import es.ixveren.servicelocator.ServiceLocatorCore;

import java.util.ArrayList;
import java.util.HashMap;

//=====================================================================
// Delegate
//=====================================================================
public class TCDelegate {

	// Devuelve para la tabla pasada el número total de registros
	public int obtenerNumeroRegistros(String pStrTabla) throws ApplicationCoreException {

		// The service is looked up on every call instead of being held in a field.
		TCService lObjService = ServiceLocatorCore.getTcService();

		return lObjService.obtenerNumeroRegistros(pStrTabla);
	}

	// Devuelve para la tabla pasada el número total de registros condicionados
	// por el where
	public int obtenerNumeroRegistrosActual(String pStrTabla, String pStrCondicion) throws ApplicationCoreException {

		TCService lObjService = ServiceLocatorCore.getTcService();

		// The condition string is passed through untouched, so it must already be in the form the
		// service expects.
		return lObjService.obtenerNumeroRegistrosActual(pStrTabla, pStrCondicion);
	}

	public HashMap obtieneDatos(String pStrTabla, String pStrColumnas, String pStrWhere, MetadatoDTO[] pObjColumnas)
			throws ApplicationCoreException {

		TCService lObjService = ServiceLocatorCore.getTcService();

		// The column metadata array travels with the table, column list and where clause so the
		// service can shape the returned map.
		return lObjService.obtieneDatos(pStrTabla, pStrColumnas, pStrWhere, pObjColumnas);
	}

	/**
	 * Devuelve los registros inmediatamente anteriores y posteriores del
	 * registro que apunta el cursor Según lo larga que sea esa tabla, se
	 * manejan unos registros concretos
	 */
	public HashMap obtenerHashMap(String pStrElegidas, String pStrTabla, String pStrWhere, String pStrCondicion,
			int pIntCursor, int pIntNumRegistros) throws ApplicationCoreException {

		TCService lObjService = ServiceLocatorCore.getTcService();

		// The cursor position and record count are forwarded as given; how the neighbouring
		// records are picked is decided by the service.
		return lObjService.obtenerHashMap(pStrElegidas, pStrTabla, pStrWhere, pStrCondicion, pIntCursor,
				pIntNumRegistros);
	}

	public MetadatoDTO[] obtenerIntercambio(String pStrTabla, String pStrElegidas, String pStrPrefijo)
			throws ApplicationCoreException {

		TCService lObjService = ServiceLocatorCore.getTcService();

		return lObjService.obtenerIntercambio(pStrTabla, pStrElegidas, pStrPrefijo);
	}

	public HashMap getTodasColumnas(String pStrTabla) throws ApplicationCoreException {

		TCService lObjService = ServiceLocatorCore.getTcService();

		// Forwards to the service's obtenerHashOrden, the only method here whose service call has
		// a different name.
		return lObjService.obtenerHashOrden(pStrTabla);

	}

	public ArrayList obtenerVisiblesNoVisibles(String pStrTabla, String pStrVisibles) throws ApplicationCoreException {

		TCService lObjService = ServiceLocatorCore.getTcService();

		return lObjService.obtenerVisiblesNoVisibles(pStrTabla, pStrVisibles);

	}

	public String obtieneDescripcion(String pStrSQL, int pIntNumColumnas, String[] pObjValores) throws Throwable {

		// The column count and values array go to the service together with the SQL, which builds
		// the description.
		return ServiceLocatorCore.getTcService().obtieneDescripcion(pStrSQL, pIntNumColumnas, pObjValores);
	}

	public String obtieneComboDependiente(String pStrSQL, String[] pObjValores) throws Throwable {

		// Unlike obtieneDescripcion, no column count is passed, only the SQL and its values.
		return ServiceLocatorCore.getTcService().obtieneComboDependiente(pStrSQL, pObjValores);

	}

}
