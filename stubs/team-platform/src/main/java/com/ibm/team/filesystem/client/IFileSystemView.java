// Stand-in for the team platform: a workspace as the file system sees it.
package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.common.ILogicalConflictReport;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IFileSystemView {

	/** The unresolved conflicts of the workspace. */
	ILogicalConflictReport conflictReport(IProgressMonitor monitor) throws TeamRepositoryException;
}
