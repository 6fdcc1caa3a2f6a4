// Stand-in for the team platform: moves and renames items of a workspace and the loaded files.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface IMoveFoldersOperation extends IFileSystemOperation {

	/** Requests the items of the component to take the new names (in the current change set, or a new one with the comment). */
	void addRenameRequest(IWorkspaceConnection workspace, IComponentHandle component, IVersionableHandle[] items, String[] newNames, String comment);
}
