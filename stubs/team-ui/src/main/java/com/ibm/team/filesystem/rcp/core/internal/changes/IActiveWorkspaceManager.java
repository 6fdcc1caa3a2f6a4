// Stand-in for the team platform UI: the repository workspaces the pending changes view shows.
package com.ibm.team.filesystem.rcp.core.internal.changes;

import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.List;

public interface IActiveWorkspaceManager {

	/** Shows the workspace in the pending changes view. */
	void activate(IWorkspaceHandle workspace);

	/** The workspaces shown, in the order they were activated. */
	List<IWorkspaceHandle> getActiveWorkspaces();
}
