// Stand-in for the enterprise build extensions: a work item criterion of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.model;

import java.util.List;

import com.ibm.team.workitem.common.model.IWorkItemHandle;

public interface ICriteriaWorkItem extends ISubsetCriteria {

	/** The work items whose change sets give the files (live list). */
	List<IWorkItemHandle> getWorkItems();

	boolean isIncludeChildren();

	void setIncludeChildren(boolean includeChildren);

	/** True when files impacted by the changed files are included too. */
	boolean isIncludeImpacted();

	void setIncludeImpacted(boolean includeImpacted);
}
