// Stand-in for the team platform: resolves conflicts by taking the accepted state.
package com.ibm.team.filesystem.client;

import java.util.Collection;

import com.ibm.team.filesystem.client.operations.IFileSystemOperation;
import com.ibm.team.filesystem.common.ILogicalChange;
import com.ibm.team.filesystem.common.ILogicalConflictReport;
import com.ibm.team.scm.client.IWorkspaceConnection;

public interface IApplyAcceptedOperation extends IFileSystemOperation {

	void setContext(IWorkspaceConnection workspace, ILogicalConflictReport conflicts);

	void addChangesToResolve(Collection<ILogicalChange> changes);
}
