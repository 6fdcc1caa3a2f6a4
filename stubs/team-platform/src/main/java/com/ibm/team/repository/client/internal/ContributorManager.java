// Stand-in for the team platform: finds contributors by user id.
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.client.IContributorManager;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.internal.Contributors;

import org.eclipse.core.runtime.IProgressMonitor;

public class ContributorManager implements IContributorManager {

	private final TeamRepository repository;

	ContributorManager(TeamRepository repository) {
		this.repository = repository;
	}

	public IContributor fetchContributorByUserId(String userId, IProgressMonitor monitor) throws TeamRepositoryException {
		repository.requireContributor();
		IContributor contributor = Contributors.find(userId);
		if (contributor == null) {
			throw new ItemNotFoundException("No contributor with user id " + userId); //$NON-NLS-1$
		}
		ItemManager.setOrigins(contributor, repository);
		return contributor;
	}
}
