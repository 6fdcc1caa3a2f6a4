// Stand-in for the team platform: resolves conflicts by keeping the local state.
package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.client.operations.IFileSystemOperation;

import java.util.Collection;

import com.ibm.team.filesystem.common.ILogicalChange;
import com.ibm.team.filesystem.common.ILogicalConflictReport;
import com.ibm.team.scm.client.IWorkspaceConnection;

public interface IMarkAsMergedOperation extends IFileSystemOperation {

	void setContext(IWorkspaceConnection workspace, ILogicalConflictReport conflicts);

	void addChangesToResolve(Collection<ILogicalChange> changes);
}
