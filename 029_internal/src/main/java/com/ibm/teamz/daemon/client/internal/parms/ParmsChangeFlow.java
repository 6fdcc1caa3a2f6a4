/*
 * Names a flow target, a workspace and a component by UUID for one request. validate does not
 * check them.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsChangeFlow extends BaseParms {
	public String flowTargetUUID;
	public String wsUUID;
	public String componentUUID;

	public ParmsChangeFlow() {
		super();
	}

	public ParmsChangeFlow(String clientKey, String flowTargetUUID, String wsUUID, String componentUUID) {
		super(clientKey);
		this.flowTargetUUID = flowTargetUUID;
		this.wsUUID = wsUUID;
		this.componentUUID = componentUUID;
	}

	public void validate(String message, Object... context) {
	}
}
