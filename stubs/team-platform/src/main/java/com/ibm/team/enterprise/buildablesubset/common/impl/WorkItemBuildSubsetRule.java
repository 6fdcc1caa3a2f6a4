// Stand-in for the enterprise build extensions: a rule that fills a buildable subset with the files changed for work items.
package com.ibm.team.enterprise.buildablesubset.common.impl;

import java.util.ArrayList;
import java.util.List;

import com.ibm.team.enterprise.buildablesubset.common.IWorkItemBuildSubsetRule;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

public class WorkItemBuildSubsetRule implements IWorkItemBuildSubsetRule {

	private final List<IWorkItemHandle> workItems = new ArrayList<IWorkItemHandle>();

	private boolean dynamic;

	private boolean includeChildren;

	public void addWorkItem(IWorkItemHandle workItem) {
		workItems.add(workItem);
	}

	public List<IWorkItemHandle> getWorkItems() {
		return workItems;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public void setIncludeChildren(boolean includeChildren) {
		this.includeChildren = includeChildren;
	}

	public boolean isIncludeChildren() {
		return includeChildren;
	}
}
