package com.ibm.teamz.daemon.client.internal.parms;

/**
 * Undo a member and get back content from the daemon
 *
 */
public class ParmsUndo extends BaseParms {

	/**
	 * The full path/qualified name/USS path of the member to undo
	 */
	public String member;
	
	/**
	 * Constructor to assist with errors
	 */
	public ParmsUndo() {}
	  
	/**
	 * Constructor
	 * @param key
	 * @param member
	 */
	public ParmsUndo(String key, String member) {
		  // Sets the inherited clientKey directly rather than through super(clientKey).
		  this.clientKey = key;
		  this.member = member;
	}

	@Override
	public void validate(String requestName, Object... path) {
	}
	
}
