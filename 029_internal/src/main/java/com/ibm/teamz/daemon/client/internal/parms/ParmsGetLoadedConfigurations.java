/*
 * Carries a client key and an array of dataset names; the array is stored by reference.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetLoadedConfigurations extends BaseParms {
	public String[] datasets;
	
	public ParmsGetLoadedConfigurations() {
		super();
	}

	public ParmsGetLoadedConfigurations(String clientKey, String[] datasets) { 
		super(clientKey);
		this.datasets = datasets;		
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
