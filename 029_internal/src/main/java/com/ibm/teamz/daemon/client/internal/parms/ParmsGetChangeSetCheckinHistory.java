/*
 * Carries a full member name and a change set ID with the client key.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsGetChangeSetCheckinHistory extends BaseParms {
	public String fullMemberName;
	public String changesetID;

	
	public ParmsGetChangeSetCheckinHistory() {
		super();
	}

	/**
	 * The resourcePath argument is stored as fullMemberName.
	 */
	public ParmsGetChangeSetCheckinHistory(String clientKey, String resourcePath, String changeSetId) {
		super(clientKey);
		this.fullMemberName = resourcePath;
		this.changesetID = changeSetId;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
}
