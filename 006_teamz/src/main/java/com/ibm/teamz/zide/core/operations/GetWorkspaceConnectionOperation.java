/*
 * Opens a workspace connection for a given workspace handle through the repository's workspace
 * manager, and keeps it for getWorkspaceConnection. The run result starts true and becomes false
 * when the manager returns null or throws a repository exception. On a first run the stored
 * connection then stays null, so callers should check getRunResult before using it.
 */
package com.ibm.teamz.zide.core.operations;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

@SuppressWarnings("nls")
public class GetWorkspaceConnectionOperation extends AbstractGetOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2014, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private ITeamRepository teamRepo;
	private IWorkspaceHandle workspaceHandle;
	private IWorkspaceConnection workspaceConnection = null;

	public GetWorkspaceConnectionOperation(ITeamRepository teamRepo, IWorkspaceHandle workspaceHandle) {
		this.teamRepo = teamRepo;
		this.workspaceHandle = workspaceHandle;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		setRunResult(true);
		// The manager is looked up for the repository given to the constructor, so the handle must
		// belong to that repository.
		IWorkspaceManager workspaceManager = SCMPlatform.getWorkspaceManager(teamRepo);
		try {
			// The caller's monitor is passed through unchanged, so all progress reporting comes
			// from this one manager call.
			workspaceConnection = workspaceManager.getWorkspaceConnection(workspaceHandle, monitor);
			if (workspaceConnection == null) {
				TeamzCorePlugin.log("Messages.GetWorkspaceConnection_Error_ConnectionNotRealizable");
				setRunResult(false);
			}
		} catch (TeamRepositoryException re) {
			setFailResultAndLogOnException(re);
		}
	}

	public IWorkspaceConnection getWorkspaceConnection() {
		return workspaceConnection;
	}
}
