// Stand-in for the team platform: releases locks on versionables in streams.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface IUnlockOperation extends IFileSystemOperation {

	/** Releases the lock the holder has. */
	void unlock(IWorkspaceConnection stream, IComponentHandle component, IVersionableHandle versionable, IContributorHandle holder);
}
