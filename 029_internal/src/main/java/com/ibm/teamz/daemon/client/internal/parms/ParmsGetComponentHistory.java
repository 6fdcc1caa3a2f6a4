/*
 * Carries a workspace UUID, component UUID and history depth with the client key.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetComponentHistory extends BaseParms {
	
	/**
	 * Applied only by the three-argument constructor; the no-argument form leaves historyDepth
	 * null, and the four-argument form stores whatever string it is passed.
	 */
	private static final String DEFAULT_HISTORY_DEPTH = "50";

	public String wsUUID;
	public String componentUUID;
	public String historyDepth;

	
	public ParmsGetComponentHistory(String clientKey, String wsUUID, String componentUUID) {
		super(clientKey);
		this.wsUUID = wsUUID;
		this.componentUUID = componentUUID;
		this.historyDepth = DEFAULT_HISTORY_DEPTH;
	}

	public ParmsGetComponentHistory(String clientKey, String wsUUID, String componentUUID, String historyDepth) {
		super(clientKey);
		this.wsUUID = wsUUID;
		this.componentUUID = componentUUID;
		this.historyDepth = historyDepth;
	}

	public ParmsGetComponentHistory() {
		super();
	}

	@Override
	public void validate(String requestName, Object... path) {
	}

}
