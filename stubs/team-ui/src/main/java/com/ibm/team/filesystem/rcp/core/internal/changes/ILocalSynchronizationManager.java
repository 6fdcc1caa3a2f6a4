// Stand-in for the team platform UI: what the local sandboxes hold of the repository.
package com.ibm.team.filesystem.rcp.core.internal.changes;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

public interface ILocalSynchronizationManager {

	/** True when a registered sandbox holds a share of the component loaded from the workspace. */
	boolean isShared(IWorkspaceHandle workspace, IComponentHandle component);
}
