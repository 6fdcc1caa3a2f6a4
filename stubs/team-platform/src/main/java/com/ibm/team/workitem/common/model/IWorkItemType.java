// Stand-in for the team platform: a work item type of a project area's process (task, defect, ...).
package com.ibm.team.workitem.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;

public interface IWorkItemType {

	/** The id of the type, such as "task". */
	String getIdentifier();

	IProjectAreaHandle getProjectArea();

	/** The name users see. */
	default String getDisplayName() {
		return getIdentifier();
	}
}
