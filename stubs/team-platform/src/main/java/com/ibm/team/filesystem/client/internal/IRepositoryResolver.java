// Stand-in for the team platform: how an operation finds the repository of a share.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.UUID;

public interface IRepositoryResolver {

	/** Resolves to the repositories the client is already logged in to. */
	IRepositoryResolver EXISTING_SHARED = new IRepositoryResolver() {
		public ITeamRepository getRepoFor(String repositoryUri, UUID repositoryId) {
			for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
				if (repository.getId().equals(repositoryId) && repository.loggedIn()) {
					return repository;
				}
			}
			return null;
		}
	};

	/** Resolves to the team platform's repository of the URI, logged in or not. */
	IRepositoryResolver DEFAULT = new IRepositoryResolver() {
		public ITeamRepository getRepoFor(String repositoryUri, UUID repositoryId) {
			return repositoryUri == null ? EXISTING_SHARED.getRepositoryFor(repositoryUri, repositoryId)
					: TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryUri);
		}
	};

	/** The repository of the URI and id; null (or a TeamRepositoryException) when none can be had. */
	ITeamRepository getRepoFor(String repositoryUri, UUID repositoryId) throws com.ibm.team.repository.common.TeamRepositoryException;

	/** The repository, or null when none can be had. */
	default ITeamRepository getRepositoryFor(String repositoryUri, UUID repositoryId) {
		try {
			return getRepoFor(repositoryUri, repositoryId);
		} catch (com.ibm.team.repository.common.TeamRepositoryException e) {
			return null;
		}
	}
}
