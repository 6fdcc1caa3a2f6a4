// Stand-in for the team platform: the client's repository connections.
package com.ibm.team.repository.client;

import com.ibm.team.repository.client.util.IEventSource;

public interface ITeamRepositoryService extends IEventSource {

	/** The connection to the repository at the URI (one per URI). */
	ITeamRepository getTeamRepository(String repositoryURI);

	ITeamRepository getTeamRepository(String repositoryURI, int flags);

	ITeamRepository[] getTeamRepositories();

	/** A new connection to the repository at the URI that this service does not keep or list. */
	ITeamRepository getUnmanagedRepository(String repositoryURI);

	void removeTeamRepository(ITeamRepository repository);

	interface IRepositoryServiceListener {

		void addedRepository(ITeamRepository repository);

		void removedRepository(ITeamRepository repository);

		/** A repository's state (ITeamRepository.getState()) changed to the new value. */
		void repositoryStateChange(ITeamRepository repository, int newState);
	}
}
