/*
 * Carries a client key and an array of detail UUIDs; the no-argument constructor leaves the array
 * null.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetRepositoryWorkspaces extends BaseParms {
	public String[] detailUUIDs;

	public ParmsGetRepositoryWorkspaces(String clientKey, String[] detailUUIDs) {
		this.clientKey = clientKey;
		this.detailUUIDs = detailUUIDs;
	}

	public ParmsGetRepositoryWorkspaces() {
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
