// Stand-in for the SCM client: finds the known team repositories.
package com.ibm.team.filesystem.client.internal.utils;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.UUID;

public final class RepositoryUtils {

	private RepositoryUtils() {
	}

	/** The repository of this id among those the team platform knows, or null. */
	public static ITeamRepository getTeamRepositoryById(UUID repositoryId) {
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (repositoryId != null && repositoryId.equals(repository.getId())) {
				return repository;
			}
		}
		return null;
	}
}
