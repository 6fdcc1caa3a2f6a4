/*
 * Groups a repository workspace, component, flow target and baseline by UUID.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsCollaboration extends BaseParms {
	public String  rwsUUID;
	public String compUUID;
	public String flowTargetUUID;
	public String baselineUUID;
	
	
	public ParmsCollaboration() {
		super();
	}

	/**
	 * The argument order puts flowTargetUUID before compUUID, unlike the field order.
	 */
	public ParmsCollaboration(String clientKey, String rwsUUID, String flowTargetUUID,String compUUID,String baselineUUID) {
		super(clientKey);
		this.rwsUUID = rwsUUID;
		this.flowTargetUUID = flowTargetUUID;
		this.compUUID = compUUID;
		this.baselineUUID = baselineUUID;
	}
	public void validate(String message, Object... context) {
		
	}
}
