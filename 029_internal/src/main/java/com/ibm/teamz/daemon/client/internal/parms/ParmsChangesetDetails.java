/*
 * Carries a change-set ID and the workspace ID it belongs to; passTicket stays null.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsChangesetDetails extends BaseParms {
	
	public String changesetID;
	public String workspaceID;
	
	public ParmsChangesetDetails(String clientKey, String changesetID,
			String workspaceID) {
		super();
		this.clientKey = clientKey;
		this.changesetID = changesetID;
		this.workspaceID = workspaceID;
	}

	public ParmsChangesetDetails() {
		super();
	}

	public void validate(String message, Object... context) {
			
	}

}
