// Stand-in for the team platform: stops sharing loaded components of a workspace.
package com.ibm.team.filesystem.client.operations;

import java.util.List;

import com.ibm.team.scm.client.IWorkspaceConnection;

public interface IUnshareOperation extends IFileSystemOperation {

	/** Requests the shares of the components (component handles) loaded from the workspace to be removed. */
	void requestUnshare(IWorkspaceConnection workspace, List components);

	/** Requests the shares (share roots) to be removed. */
	void requestUnshareShares(List<com.ibm.team.filesystem.client.IShare> shares);

	/** True: the loaded content is deleted too; false: it stays on disk, unshared. */
	void setDeleteContent(Boolean delete);
}
