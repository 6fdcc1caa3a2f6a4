// Stand-in for the team platform's UI: an operation on team repositories; a repository failure fails the operation.
package com.ibm.team.repository.rcp.ui.operations;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class RepositoryOperation extends Operation {

	private final Collection<ITeamRepository> fRepositories;

	public RepositoryOperation(Collection<ITeamRepository> repositories) {
		fRepositories = new ArrayList<ITeamRepository>(repositories);
	}

	/** The repositories the operation works on. */
	public Collection<ITeamRepository> getRepositories() {
		return fRepositories;
	}

	public abstract void repositoryRun(IProgressMonitor monitor, IStatusCollector problems) throws TeamRepositoryException, OperationFailedException;

	@Override
	public void run(IProgressMonitor monitor, IStatusCollector collector) throws OperationFailedException {
		try {
			repositoryRun(monitor, collector);
		} catch (TeamRepositoryException e) {
			throw new OperationFailedException(new Status(IStatus.ERROR, OperationRunner.PLUGIN_ID, e.getMessage(), e));
		}
	}
}
