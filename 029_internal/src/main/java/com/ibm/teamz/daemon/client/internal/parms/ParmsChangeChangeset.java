/*
 * Carries a change-set ID and a new comment with the client key. passTicket stays null, and
 * validate does nothing.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsChangeChangeset extends BaseParms {

	
	
	public String changesetID;
	public String comment;
	
	public ParmsChangeChangeset(String clientKey, String changesetID, String comment) {
		super();
		this.clientKey = clientKey;
		this.changesetID = changesetID;
		this.comment = comment;
	}

	public ParmsChangeChangeset() {
		super();
	}

	public void validate(String message, Object... context) {
			
	}
}
