/*
 * Finds the locks on one shareable's versionable, limited to the stream its workspace flows to by
 * default. run walks a fixed chain: get the share, take its connection handle as a workspace
 * handle, open a workspace connection, read the default outgoing flow target, get the versionable,
 * then run findLocks with criteria built from these. The run result is set true up front, and each
 * failure sets it false and returns, leaving the search result null. Callers read the result
 * through getLockSearchResult after run.
 */
package com.ibm.teamz.zide.core.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.utils.FlowTableUtil;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.internal.ConnectionDescriptor;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.ILockSearchCriteria;
import com.ibm.team.scm.common.dto.ILockSearchResult;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Gets lock search results from an IShareable.
 */
@SuppressWarnings("nls")
public class GetLockSearchResultOperation extends AbstractGetOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	private IShareable shareable;
	private ITeamRepository teamRepo;

	private ILockSearchResult searchResult = null;

	public GetLockSearchResultOperation(IShareable shareable, ITeamRepository teamRepo) {
		this.shareable = shareable;
		this.teamRepo = teamRepo;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// This is an optimistic start; each failure branch below reverses it before returning.
		setRunResult(true);
		IWorkspaceHandle connectedWorkspaceHandle = null;
		IWorkspaceConnection connectedWorkspaceConnection = null;
		IShare share = null;

		// The 100 units are spent in fixed slices: 10 for the share, 20 for the connection, 10 for
		// the versionable and 20 for the lock search. The plain split(10) calls advance the bar
		// between stages.
		final SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
		subMonitor.setWorkRemaining(100);

		// Get workspace handle.
		try {
			share = shareable.getShare(subMonitor.split(10));
			final IContextHandle contextHandle = share.getSharingDescriptor().getConnectionHandle();
			// Only a workspace context can be searched this way; any other handle logs the
			// shareable and ends the run as failed.
			if (contextHandle instanceof IWorkspaceHandle) {
				connectedWorkspaceHandle = (IWorkspaceHandle)contextHandle;
			} else {
				TeamzCorePlugin.log("GetLockSearchResultOperation#run() - Unable to obtain workspace handle for " + shareable);
				setRunResult(false);
				return;
			}
		} catch (FileSystemException e) {
			setFailResultAndLogOnException(e);
			return;
		}

		// Get workspace connection.
		final IWorkspaceManager workspaceManager = SCMPlatform.getWorkspaceManager(teamRepo);
		subMonitor.split(10);
		try {
			connectedWorkspaceConnection = workspaceManager.getWorkspaceConnection(connectedWorkspaceHandle, subMonitor.split(20));
		} catch (TeamRepositoryException e) {
			setFailResultAndLogOnException(e);
			return;
		}

		// Get the default flow handle.
		ConnectionDescriptor defaultCollaboration = FlowTableUtil.getDefaultOutgoingCollaborationDescriptor(connectedWorkspaceConnection);
		// A workspace that flows to no stream has no stream locks to find.
		IWorkspaceHandle defaultFlowHandle = defaultCollaboration == null ? null : (IWorkspaceHandle) defaultCollaboration.connectionHandle;

		// Get the versionable handle.
		subMonitor.split(10);
		IVersionableHandle versionable = null;
		try {
			versionable = shareable.getVersionable(subMonitor.split(10));
		} catch (FileSystemException e) {
			setFailResultAndLogOnException(e);
			return;
		}

		// Search locks.
		ILockSearchCriteria criteria = ILockSearchCriteria.FACTORY.newInstance();
		// Without a default flow target, no stream filter is added, so the criteria name only the
		// versionable.
		if (defaultFlowHandle != null) {
			criteria.getStreams().add(defaultFlowHandle);
		}
		criteria.getVersionables().add(versionable);
		subMonitor.split(10);
		try {
			// Integer.MAX_VALUE as the result limit asks for every matching lock rather than a
			// bounded page.
			searchResult = workspaceManager.findLocks(criteria, Integer.MAX_VALUE, subMonitor.split(20));
		} catch (TeamRepositoryException e) {
			setFailResultAndLogOnException(e);
			return;
		}
	}

	public ILockSearchResult getLockSearchResult() {
		return searchResult;
	}
}
