// Stand-in for the team platform: a work item attribute (also what a query term compares).
package com.ibm.team.workitem.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;

public interface IAttribute {

	/** The identifier of the attribute: the property of the work item that holds its value. */
	String getIdentifier();

	String getDisplayName();

	IProjectAreaHandle getProjectArea();
}
