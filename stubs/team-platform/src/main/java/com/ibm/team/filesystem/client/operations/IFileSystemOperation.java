// Stand-in for the team platform: a file system operation (set up, then run once).
package com.ibm.team.filesystem.client.operations;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.common.TeamRepositoryException;

public interface IFileSystemOperation {

	/** Runs the operation; cancelling answers with OperationCanceledException. */
	void run(IProgressMonitor monitor) throws TeamRepositoryException;
}
