/*
 * Carries a client key, arrays of change set and baseline IDs and a source workspace UUID; both
 * arrays are stored by reference as passed.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsDeliver extends BaseParms {

	public String[] changesetID;
	public String[] baselineID;
	public String sourceWSUUID;
	
	public ParmsDeliver(String clientKey, String[] changesetID, String[] baselineID, String sourceWSUUID) {
		super();
		this.clientKey = clientKey;
		this.changesetID = changesetID;
		this.baselineID = baselineID;
		this.sourceWSUUID = sourceWSUUID;
	}

	public ParmsDeliver() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
	
}
