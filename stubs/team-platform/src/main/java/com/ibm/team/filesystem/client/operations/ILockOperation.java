// Stand-in for the team platform: locks versionables in streams.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface ILockOperation extends IFileSystemOperation {

	void lock(IWorkspaceConnection stream, IComponentHandle component, IVersionableHandle versionable);
}
