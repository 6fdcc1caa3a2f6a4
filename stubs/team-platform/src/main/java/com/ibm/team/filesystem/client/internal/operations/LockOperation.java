// Stand-in for the team platform: locks (or, as UnlockOperation, releases) versionables in streams.
package com.ibm.team.filesystem.client.internal.operations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.operations.ILockOperation;
import com.ibm.team.filesystem.client.operations.IUnlockOperation;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.internal.WorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

/** The requests run in order; a lock someone else holds fails the run (the locks taken before it stay). */
public class LockOperation extends ScmOperation implements ILockOperation, IUnlockOperation {

	private final List<Object[]> requests = new ArrayList<Object[]>();

	public void lock(IWorkspaceConnection stream, IComponentHandle component, IVersionableHandle versionable) {
		requests.add(new Object[] { stream, component, versionable, Boolean.TRUE, null });
	}

	public void unlock(IWorkspaceConnection stream, IComponentHandle component, IVersionableHandle versionable, IContributorHandle holder) {
		requests.add(new Object[] { stream, component, versionable, Boolean.FALSE, holder });
	}

	@Override
	protected void execute(IProgressMonitor monitor) throws TeamRepositoryException {
		for (Object[] request : requests) {
			WorkspaceConnection stream = (WorkspaceConnection) request[0];
			IWorkspaceHandle handle = (IWorkspaceHandle) stream.getContextHandle();
			if (Boolean.TRUE.equals(request[3])) {
				stream.service().lock(handle, (IComponentHandle) request[1], (IVersionableHandle) request[2]);
			} else {
				stream.service().unlock(handle, (IComponentHandle) request[1], (IVersionableHandle) request[2], (IContributorHandle) request[4]);
			}
		}
	}
}
