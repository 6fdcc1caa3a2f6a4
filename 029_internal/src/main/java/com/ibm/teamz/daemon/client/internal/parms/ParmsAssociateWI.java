/*
 * Bundles a change-set ID, a work item and a workspace UUID with the client key. validate checks
 * none of them.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsAssociateWI extends BaseParms {
	public String changesetID;
	public String workItem;
	public String wsUUID;

	public ParmsAssociateWI() {
		super();
	}

	public ParmsAssociateWI(String clientKey, String changesetID,
			String workItem, String wsUUID) {
		super(clientKey);
		this.changesetID = changesetID;
		this.workItem = workItem;
		this.wsUUID = wsUUID;
	}

	@Override
	public void validate(String message, Object... context) {

	}
}
