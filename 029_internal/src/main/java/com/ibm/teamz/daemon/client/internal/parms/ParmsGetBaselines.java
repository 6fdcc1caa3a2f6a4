/*
 * Carries a client key and a stream UUID; the key is assigned to the inherited field instead of
 * through a base constructor.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetBaselines extends BaseParms {

	public String streamUUID;

	public ParmsGetBaselines(String clientKey, String streamUUID) {
		super();
		this.clientKey = clientKey;
		this.streamUUID = streamUUID;
	}

	public ParmsGetBaselines() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
	
	
}
