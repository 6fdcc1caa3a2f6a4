/*
 * Carries an array of change-set IDs and the workspace they belong to; validate does nothing.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsCompleteChangeSet  extends BaseParms {
	
	public String[] changesetID;
	public String wsUUID;
	
	public ParmsCompleteChangeSet(String clientKey, String[] changesetID,
			String wsUUID) {
		super(clientKey);
		this.changesetID = changesetID;
		this.wsUUID = wsUUID;
	}

	public ParmsCompleteChangeSet() {
		super();
	}

	public void validate(String message, Object... context) {
			
	}

}
