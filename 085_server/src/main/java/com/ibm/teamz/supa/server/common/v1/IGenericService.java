package com.ibm.teamz.supa.server.common.v1;

public interface IGenericService {
	
	/**
	 * 
	 * Call a given service. A service is managed, or contributed by , a single component on an engine. Hence
	 * if exactly one service with given serviceName is registered on all logged in engines, then this service will have 
	 * the actual call executed on it. In case multiple such services are available , the implementation
	 * is free to randomly pick one of them.
	 * 
	 * 
	 * @param serviceName the name of the service
	 * @param parameters the parameters for the service
	 * @param payload payload passed to the service, null if no payload has been sent
	 */
	public String call(String serviceName,String[] parameters,String payload) throws Exception ;

}
