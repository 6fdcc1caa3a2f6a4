// Stand-in for the team platform UI: the repository workspaces the pending changes view shows.
package com.ibm.team.filesystem.rcp.core.internal.changes;

import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.ArrayList;
import java.util.List;

public final class ActiveWorkspaceManager implements IActiveWorkspaceManager {

	public static final ActiveWorkspaceManager INSTANCE = new ActiveWorkspaceManager();

	private final List<IWorkspaceHandle> fActive = new ArrayList<IWorkspaceHandle>();

	private ActiveWorkspaceManager() {
	}

	public synchronized void activate(IWorkspaceHandle workspace) {
		for (IWorkspaceHandle active : fActive) {
			if (active.sameItemId(workspace)) {
				return;
			}
		}
		fActive.add(workspace);
	}

	public synchronized List<IWorkspaceHandle> getActiveWorkspaces() {
		return new ArrayList<IWorkspaceHandle>(fActive);
	}
}
