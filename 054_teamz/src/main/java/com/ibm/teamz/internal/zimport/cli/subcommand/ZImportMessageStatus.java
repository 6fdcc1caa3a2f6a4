/*
 * Holds a single severity and message pair, starting at Constants.STATUS_OK with an empty message.
 */
package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.team.filesystem.cli.core.Constants;

public class ZImportMessageStatus {
    private int fSeverity = 0;
    private String fMessage = null;
    
    public ZImportMessageStatus()
    {
    	fSeverity = Constants.STATUS_OK;
    	fMessage  = "";
    }
    
    public int getSeverity() {
        return fSeverity;
    }

    public String getMessage() {
        return fMessage;
    }

    

	/**
	 * Overwrites both fields, so only the latest update is kept. SimpleMemberLister passes
	 * FAILED_DATASET (103) as the severity for each failed data set.
	 */
	public void updateWithNewMessage(int severity, String message) {
		fSeverity = severity;
		fMessage = message;
	}

}
