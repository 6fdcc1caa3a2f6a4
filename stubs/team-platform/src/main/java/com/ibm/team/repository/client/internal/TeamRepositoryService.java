// Stand-in for the team platform: the client's repository connections, one per URI.
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamRepositoryService extends EventSource implements ITeamRepositoryService {

	public static final TeamRepositoryService INSTANCE = new TeamRepositoryService();

	private final Map<String, TeamRepository> repositories = new LinkedHashMap<String, TeamRepository>();

	private final List<IRepositoryServiceListener> serviceListeners = new ArrayList<IRepositoryServiceListener>();

	public ITeamRepository getTeamRepository(String repositoryURI) {
		return getTeamRepository(repositoryURI, 0);
	}

	public ITeamRepository getTeamRepository(String repositoryURI, int flags) {
		TeamRepository repository;
		List<IRepositoryServiceListener> listeners;
		synchronized (repositories) {
			repository = repositories.get(repositoryURI);
			if (repository != null) {
				return repository;
			}
			repository = new TeamRepository(repositoryURI);
			repositories.put(repositoryURI, repository);
			listeners = new ArrayList<IRepositoryServiceListener>(serviceListeners);
		}
		for (IRepositoryServiceListener listener : listeners) {
			listener.addedRepository(repository);
		}
		return repository;
	}

	public ITeamRepository getUnmanagedRepository(String repositoryURI) {
		return new TeamRepository(repositoryURI);
	}

	public ITeamRepository[] getTeamRepositories() {
		synchronized (repositories) {
			return repositories.values().toArray(new ITeamRepository[repositories.size()]);
		}
	}

	public void removeTeamRepository(ITeamRepository repository) {
		List<IRepositoryServiceListener> listeners;
		synchronized (repositories) {
			if (repositories.remove(repository.getRepositoryURI()) == null) {
				return;
			}
			listeners = new ArrayList<IRepositoryServiceListener>(serviceListeners);
		}
		repository.logout();
		for (IRepositoryServiceListener listener : listeners) {
			listener.removedRepository(repository);
		}
	}

	/** Also registers listeners that implement IRepositoryServiceListener for added and removed repositories. */
	@Override
	public void addGenericListener(String eventType, IListener listener) {
		super.addGenericListener(eventType, listener);
		if (listener instanceof IRepositoryServiceListener) {
			synchronized (repositories) {
				if (!serviceListeners.contains(listener)) {
					serviceListeners.add((IRepositoryServiceListener) listener);
				}
			}
		}
	}

	@Override
	public void removeGenericListener(String eventType, IListener listener) {
		super.removeGenericListener(eventType, listener);
		synchronized (repositories) {
			serviceListeners.remove(listener);
		}
	}

	public void logoutAll() {
		for (ITeamRepository repository : getTeamRepositories()) {
			repository.logout();
		}
	}
}
