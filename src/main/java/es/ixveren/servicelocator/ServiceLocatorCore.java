package es.ixveren.servicelocator;

import es.ixveren.service.TCService;

/**
 * ServicelLocator que nos proporciona el bean <br>
 * De TCService <b>Para todas las acciones de la aplicación será siempre el mismo.</b>
 */
public class ServiceLocatorCore {
	
	private static TCService tcService;
	
	public static TCService getTcService() {
		return tcService;
	}
	
	/**
	 * The setter writes a static field, so the last injection replaces the service for every
	 * caller.
	 */
	public void setTcService(final TCService pObjTCService) {
		tcService = pObjTCService;
	}
}
