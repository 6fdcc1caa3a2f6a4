package com.ibm.teamz.zide.core.operations;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.internal.FileSystemManager;
import com.ibm.team.filesystem.client.internal.FileSystemServiceProxy;
import com.ibm.team.filesystem.common.IWorkspaceCompareReport;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Gets the configuration compare report between two workspace connections.
 * 
 */
public class GetCompareReportOperation extends AbstractGetOperation {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " //$NON-NLS-1$
			+ "Copyright Example Corp. 2014, 2023 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
			+ "duplication or disclosure restricted by GSA ADP " //$NON-NLS-1$
			+ "Schedule Contract with Example Corp."; //$NON-NLS-1$

	private IWorkspaceConnection buildWorkspaceConnection;
	private IWorkspaceConnection connectedWorkspaceConnection;
	private ITeamRepository teamRepo;	
	private IWorkspaceCompareReport compareReport;

	/**
	 * Creates a GetCompareReportOperation to compare two local workspace connections.
	 * 
	 * @pre teamRepo non-null
	 * @pre connectedWorkspaceConnection non-null
	 * @pre buildWorkspaceConnection non-null
	 * @param teamRepo
	 *            The team repository for the workspace connections.
	 * @param connectedWorkspaceConnection
	 *            The workspace connection that other configurations compare to.
	 * @param buildWorkspaceConnection
	 *            The workspace connection used to build project resources.
	 */
	public GetCompareReportOperation(ITeamRepository teamRepo, IWorkspaceConnection connectedWorkspaceConnection, IWorkspaceConnection buildWorkspaceConnection
			) {
		this.buildWorkspaceConnection = buildWorkspaceConnection;
		this.connectedWorkspaceConnection = connectedWorkspaceConnection;
		this.teamRepo = teamRepo;
		compareReport = null;
	}

	
	/**
	 * Runs the get workspace compare operation, comparing the connected workspace connection and the build workspace
	 * connection. If no compare report is returned this operation sets the run result to false and logs an error. The
	 * get operation detected an error if it catches a TeamRepositoryException.
	 */
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// Starts as true, so only a null report or a TeamRepositoryException turns the result to
		// false.
		setRunResult(true);
		// This cast and the service lookup sit outside the try. Only a TeamRepositoryException
		// from the compare is turned into a failed result, and anything else thrown here reaches
		// the caller.
		FileSystemManager fileSystemManager = (FileSystemManager) FileSystemCore.getFileSystemManager(teamRepo);
		FileSystemServiceProxy fileSystemService = fileSystemManager.getFileSystemService();

		try {

			// The connected connection comes first and the build connection second, so the report
			// compares the build workspace against the connected one.
			compareReport = fileSystemService.compareAsWorkspaces(connectedWorkspaceConnection,
					buildWorkspaceConnection, 0, Collections.emptyList(), monitor);
			/*
			 * If a TeamRepositoryException was not thrown then we have a real failure.
			 */
			if (compareReport == null) {
				TeamzCorePlugin.log("Messages.GetWorkspaceConnection_Error_CompareReportNotRealizable"); //$NON-NLS-1$
				setRunResult(false);
			}

		} catch (TeamRepositoryException e) {
			setFailResultAndLogOnException(e);
		}
	}

	/**
	 * Gets the compare report that compares the connected workspace connection and build workspace connection that are
	 * input to this operation.
	 * 
	 * @return The compare report if the compare operation succeeds otherwise null is returned.
	 */
	public IWorkspaceCompareReport getCompareReport() {
		// Null before run, and also when the compare returned no report.
		return compareReport;
	}
}
