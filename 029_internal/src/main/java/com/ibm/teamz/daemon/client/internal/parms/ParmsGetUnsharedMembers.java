/*
 * Carries a client key and one dataset name for the unshared members request.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetUnsharedMembers extends BaseParms {
	
	public String dsName;
		
	public ParmsGetUnsharedMembers() {
		super();
	}

	public ParmsGetUnsharedMembers(String clientKey, String dsName) {
		super(clientKey);
		this.dsName = dsName;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
