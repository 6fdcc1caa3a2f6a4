// Stand-in for the team platform: takes change sets out of a workspace and updates the sandboxes.
package com.ibm.team.filesystem.client.operations;

import java.util.List;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;

public interface IDiscardOperation extends IFileSystemOperation {

	void discard(IWorkspaceConnection workspace, List<? extends IChangeSetHandle> changeSets);

	default void discard(IWorkspaceConnection workspace, java.util.Collection<? extends IChangeSetHandle> changeSets) {
		discard(workspace, new java.util.ArrayList<IChangeSetHandle>(changeSets));
	}
}
