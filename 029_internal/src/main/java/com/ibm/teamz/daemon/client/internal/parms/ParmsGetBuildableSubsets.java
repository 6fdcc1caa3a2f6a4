/*
 * Carries a client key and optionally an array of definition UUIDs; the one-argument constructor
 * leaves the array null.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetBuildableSubsets extends BaseParms {
	public String[] defnUUID;

	public ParmsGetBuildableSubsets(String clientKey, String[] defnUUID) {
		this.clientKey = clientKey;
		this.defnUUID = defnUUID;
	}

	public ParmsGetBuildableSubsets() {
	}

	public ParmsGetBuildableSubsets(String clientKey) {
		this.clientKey = clientKey;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
