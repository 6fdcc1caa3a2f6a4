// Stand-in for the team platform: what an operation on a workspace changed (items and component states).
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.List;

public interface IUpdateReport {

	IWorkspaceHandle getWorkspace();

	List<IItemUpdateReport> getItemUpdates();

	List<IComponentStateSummary> getComponentStatesBefore();

	List<IComponentStateSummary> getComponentStatesAfter();
}
