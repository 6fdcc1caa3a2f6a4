// Stand-in for the enterprise build extensions: a rule that fills a buildable subset with the files changed for work items.
package com.ibm.team.enterprise.buildablesubset.common;

import java.util.List;

import com.ibm.team.workitem.common.model.IWorkItemHandle;

public interface IWorkItemBuildSubsetRule {

	void addWorkItem(IWorkItemHandle workItem);

	List<IWorkItemHandle> getWorkItems();

	/** A dynamic rule stays in the subset and is evaluated again at each build. */
	void setDynamic(boolean dynamic);

	boolean isDynamic();

	/** Includes the child work items of the work items. */
	void setIncludeChildren(boolean includeChildren);

	boolean isIncludeChildren();
}
