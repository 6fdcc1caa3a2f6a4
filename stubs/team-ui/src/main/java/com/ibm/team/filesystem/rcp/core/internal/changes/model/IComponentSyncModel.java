// Stand-in for the team platform UI: the components loaded in the local sandboxes.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.filesystem.rcp.core.internal.changes.ILocalSynchronizationManager;

public interface IComponentSyncModel {

	IComponentSyncContext[] getComponentSyncContexts();

	ILocalSynchronizationManager getLocalSynchronizationManager();

	/** Keeps the model in step with the loads. */
	default com.ibm.team.filesystem.rcp.core.internal.changes.IComponentSyncManager getComponentSyncManager() {
		return com.ibm.team.filesystem.rcp.core.internal.changes.ComponentSyncManager.INSTANCE;
	}
}
