/*
 * Carries a client key and a workspace UUID; the key goes into the inherited field directly.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetCurrentStream extends BaseParms {
	
	public String wsUUID;

	public ParmsGetCurrentStream(String clientKey, String wsUUID) {
		this.clientKey = clientKey;
		this.wsUUID = wsUUID;
	}

	public ParmsGetCurrentStream() {
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
