// Stand-in for the team platform UI: keeps the pending changes model of the loaded components in step with loads.
package com.ibm.team.filesystem.rcp.core.internal.changes;

import com.ibm.team.scm.client.IWorkspaceConnection;

public interface IComponentSyncManager {

	/** A load from the workspace begins: its components are not compared until it is done. */
	void loading(IWorkspaceConnection workspace);

	/** The load from the workspace is done. */
	void loadingDone(IWorkspaceConnection workspace);

	/** True while a load from the workspace runs. */
	boolean isLoading(IWorkspaceConnection workspace);
}
