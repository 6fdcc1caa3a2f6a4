/*
 * Carries a workspace UUID and a flow target UUID with the client key; the no-argument constructor
 * leaves both UUIDs null.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetComponentScope extends BaseParms {

	public String wsUUID;
	public String flowTargetUUID;
	
	public ParmsGetComponentScope() {
	}

	public ParmsGetComponentScope(String clientKey, String wsUUID, String flowTargetUUID) {
		super(clientKey);
		this.wsUUID = wsUUID;
		this.flowTargetUUID = flowTargetUUID;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
