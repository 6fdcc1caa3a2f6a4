// Stand-in for the team platform UI: the loads running now (the pending changes model waits for them).
package com.ibm.team.filesystem.rcp.core.internal.changes;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;

import java.util.HashMap;
import java.util.Map;

/** Counts the loads running per workspace. */
public final class ComponentSyncManager implements IComponentSyncManager {

	public static final ComponentSyncManager INSTANCE = new ComponentSyncManager();

	private final Map<UUID, Integer> fLoading = new HashMap<UUID, Integer>();

	private ComponentSyncManager() {
	}

	public synchronized void loading(IWorkspaceConnection workspace) {
		UUID id = workspace.getContextHandle().getItemId();
		fLoading.put(id, fLoading.getOrDefault(id, 0) + 1);
	}

	public synchronized void loadingDone(IWorkspaceConnection workspace) {
		UUID id = workspace.getContextHandle().getItemId();
		int left = fLoading.getOrDefault(id, 0) - 1;
		if (left > 0) {
			fLoading.put(id, left);
		} else {
			fLoading.remove(id);
		}
	}

	public synchronized boolean isLoading(IWorkspaceConnection workspace) {
		return fLoading.containsKey(workspace.getContextHandle().getItemId());
	}
}
