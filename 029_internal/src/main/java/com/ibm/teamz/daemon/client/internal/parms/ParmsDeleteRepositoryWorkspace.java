/*
 * Carries a client key and one repository workspace UUID; the no-argument constructor leaves the
 * UUID null until assigned.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsDeleteRepositoryWorkspace extends BaseParms {
	public String rwsUUID;
	
	public ParmsDeleteRepositoryWorkspace(String clientKey, String rwsUUID) {
		super();
		this.clientKey = clientKey;  this.rwsUUID = rwsUUID;
	}

	public ParmsDeleteRepositoryWorkspace() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
