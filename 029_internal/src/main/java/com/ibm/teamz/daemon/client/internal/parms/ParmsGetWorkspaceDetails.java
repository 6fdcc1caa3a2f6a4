/*
 * Carries a client key and an array of workspace UUIDs, stored by reference as passed.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetWorkspaceDetails extends BaseParms{
	
	public String[] wsUUIDs;

	public ParmsGetWorkspaceDetails(String clientKey, String[] wsUUIDs) {
		this.clientKey = clientKey; 
		this.wsUUIDs = wsUUIDs;
	}

	public ParmsGetWorkspaceDetails() {
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
