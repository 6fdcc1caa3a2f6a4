package com.ibm.teamz.daemon.client.internal.parms;

/**
 * ParmsUnload represent parms passed into unmount()
 */
public class ParmsUnload extends BaseParms {
	
	/** Work space UUID */
	public String workspaceUUID;
	
	/** Boolean to indicate whether to delete the workspace */
	public Boolean delete;

	
	/**
	 * Constructor for errors
	 */
	public ParmsUnload() {}

	/**
	 * Constructor for normal use
	 * @param passTicket
	 * @param clientKey
	 * @param workspaceUUID
	 * @param delete
	 */
	public ParmsUnload(String passTicket, String clientKey, String workspaceUUID, Boolean delete)
	{
	    // passTicket comes first in this signature, but super takes clientKey first. Keep the two
	    // in this order when editing.
	    super(clientKey, passTicket);
	    this.workspaceUUID = workspaceUUID;
	    this.delete = delete;
	}
	
	@Override
	public void validate(String requestName, Object... path) {
		
		// Defaults a missing delete flag to FALSE, so an unset flag never means delete.
		if (this.delete == null) {
			this.delete = Boolean.FALSE;
		}
	}

}
