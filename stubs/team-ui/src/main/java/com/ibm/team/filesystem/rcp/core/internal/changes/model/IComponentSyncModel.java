// Stand-in for the team platform UI: the components loaded in the local sandboxes.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.filesystem.rcp.core.internal.changes.ILocalSynchronizationManager;

public interface IComponentSyncModel {

	IComponentSyncContext[] getComponentSyncContexts();

	ILocalSynchronizationManager getLocalSynchronizationManager();
}
