/*
 * Carries a client key, project area UUID and stream name as public fields; validate leaves them
 * as given.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsCreateStream extends BaseParms {
	
	public String projectAreaUUID;
	public String name;

	public ParmsCreateStream() {
	}
	
	public ParmsCreateStream(String clientKey, String projectAreaUUID, String name) {
		super(clientKey);
		this.projectAreaUUID = projectAreaUUID;
		this.name = name;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
