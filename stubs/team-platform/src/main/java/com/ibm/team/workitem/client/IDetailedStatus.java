// Stand-in for the team platform: the outcome of saving a work item.
package com.ibm.team.workitem.client;

public interface IDetailedStatus {

	boolean isOK();

	/** What went wrong (null when all went well). */
	Throwable getException();

	String getMessage();
}
