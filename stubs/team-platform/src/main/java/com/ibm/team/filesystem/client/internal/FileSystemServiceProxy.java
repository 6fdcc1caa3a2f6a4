// Stand-in for the team platform: the client side of the file system service.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.common.IWorkspaceCompareReport;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public class FileSystemServiceProxy {

	/** Compares the second workspace against the first. */
	public IWorkspaceCompareReport compareAsWorkspaces(IWorkspaceConnection first, IWorkspaceConnection second, int flags,
			Collection excludedComponents, IProgressMonitor monitor) throws TeamRepositoryException {
		final IChangeHistorySyncReport report = second.compareTo(first, flags, excludedComponents, monitor);
		return new IWorkspaceCompareReport() {
			public IChangeHistorySyncReport getSyncReport() {
				return report;
			}
		};
	}
}
