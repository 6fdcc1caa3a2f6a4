package com.ibm.teamz.zide.core.operations;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Get the list of ancestor reports given a configuration and list of versionable handles. See {@link IConfiguration}
 * for more information about relation between ancestors and descendants.
 *
 */
public class GetAncestorReportOperation extends AbstractGetOperation {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, "
			+ "Copyright Example Corp. 2014, 2023 All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Example Corp."; //$NON-NLS-1$

	private IConfiguration configuration;
	private List<IVersionableHandle> versionableHandles;
	private List<IAncestorReport> ancestorReports;

	/**
	 * Creates a GetAncestorReport operation to get a list of ancestor reports in a workspace connection if they can be
	 * retrieved from a given input list of versionable handles and the workspace connection.
	 * 
	 * @pre configuration non-null
	 * @pre versionableHandles non-null
	 * @param configuration
	 *            The workspace connection to get the ancestor reports from.
	 * @param versionableHandles
	 *            The list of versionable handles to get the ancestor reports for.
	 */
	public GetAncestorReportOperation(IConfiguration configuration, List<IVersionableHandle> versionableHandles) {
		this.configuration = configuration;
		this.versionableHandles = versionableHandles;
		ancestorReports = null;
	}

	/**
	 * Runs the get an ancestor reports operation. To get the ancestor reports, this operation uses the workspace
	 * connection and list of versionable handles it was constructed with. If the ancestor reports do not exist this
	 * operation sets the run result to false and logs an error. The get operation detected an error if it catches a
	 * TeamRepositoryException.
	 * 
	 * @param monitor
	 *            the progress monitor
	 */
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// Starts as true, so only a null report list or a TeamRepositoryException turns the result
		// to false.
		setRunResult(true);
		try {
			// All handles are sent in a single call. A null result without an exception is treated
			// as a failure.
			ancestorReports = configuration.locateAncestors(versionableHandles, monitor);
			/*
			 * If a TeamRepositoryException was not thrown then we have a real failure.
			 */
			if (ancestorReports == null) {
				TeamzCorePlugin.log("Messages.GetWorkspaceConnection_Error_AncestorReportsNotRealizable"); //$NON-NLS-1$
				setRunResult(false);
			}

		} catch (TeamRepositoryException e) {
			setFailResultAndLogOnException(e);
		}
	}

	/**
	 * Gets the list of ancestor reports.
	 * 
	 * @return the ancestorReports in the list
	 */
	public List<IAncestorReport> getAncestorReports() {
		// Null before run, and also when the lookup returned nothing.
		return ancestorReports;
	}

}
