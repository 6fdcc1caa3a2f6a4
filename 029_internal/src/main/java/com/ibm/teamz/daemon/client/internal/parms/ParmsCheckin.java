/*
 * Check-in parameters: the members to check in, an existing or new change set, a work item and a
 * comment.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsCheckin extends BaseParms {
	
	public Boolean newCS;
	public String changesetID;
	public String workItem;
	public String comment;
	public String[] members;
	
	
	public ParmsCheckin() {
		super();
	}

	public ParmsCheckin(String key, String changesetID, Boolean newCS, String workItem,
			String comment, String[] members) {
		super(key);
		this.changesetID = changesetID;
		this.newCS = newCS;
		this.workItem = workItem;
		this.comment = comment;
		this.members = members;
	}

	/**
	 * validate turns a missing newCS into Boolean.FALSE, so code that reads it after validation
	 * can unbox it without a null check.
	 */
	@Override
	public void validate(String message, Object... context) {
		if (this.newCS == null) {
			// The user did not specify 
			this.newCS = Boolean.FALSE;
		}
	}
}
