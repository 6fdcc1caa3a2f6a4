// Stand-in for the team platform: the discussion of a work item.
package com.ibm.team.workitem.common.model;

public interface IComments {

	/** The comments, oldest first. */
	IComment[] getContents();
}
