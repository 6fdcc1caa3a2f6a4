/*
 * Tracks which team repositories exist and relays their state changes to one
 * IRepositoryConnectionsChangeNotifier. The constructor subscribes to "state" events on the
 * repository service and on each repository already present, and records those repositories by
 * UUID string. addedRepository and removedRepository keep the subscriptions and that map in step.
 * Incoming event batches reach handleEvents, which reads each source repository's current state
 * and passes it through repositoryStateChange to the notifier. disposeListeners undoes the
 * subscriptions recorded in the map and the one on the service.
 */
package com.ibm.teamz.supa.client.core.repository;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.repository.client.util.PropertyChangeEvent;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens to added and removed repositories and to their state changes,
 * keeping {@link #activeTeamRepositories} up to date and forwarding state
 * changes to the {@link IRepositoryConnectionsChangeNotifier}.
 */
public class RepositoryConnectionListener implements ITeamRepositoryService.IRepositoryServiceListener, IListener {

	/**
	 * Static, so each new instance replaces the map of the previous one. Keying by UUID string
	 * means a repository added twice keeps a single entry.
	 */
	private static Map<String, ITeamRepository> activeTeamRepositories;
	private IRepositoryConnectionsChangeNotifier repositoryConnectionsChangeNotifier;
	private ITeamRepositoryService teamRepositoryService;

	public RepositoryConnectionListener(IRepositoryConnectionsChangeNotifier repositoryConnectionsChangeNotifier) {
		this.repositoryConnectionsChangeNotifier = repositoryConnectionsChangeNotifier;

		// ConcurrentHashMap lets disposeListeners, which is not synchronized, iterate while the
		// synchronized add and remove callbacks change the map, without a
		// ConcurrentModificationException.
		activeTeamRepositories = new ConcurrentHashMap<String, ITeamRepository>();

		teamRepositoryService = TeamPlatform.getTeamRepositoryService();
		teamRepositoryService.addGenericListener("state", this);

		// Subscribes to and records repositories already present at construction, so later
		// removals and disposeListeners find them in the map.
		for (ITeamRepository teamRepository : teamRepositoryService.getTeamRepositories()) {
			teamRepository.addGenericListener("state", this);

			activeTeamRepositories.put(teamRepository.getId().getUuidValue(), teamRepository);
		}
	}

	@Override
	public synchronized void addedRepository(ITeamRepository repository) {
		repository.addGenericListener("state", this);
		activeTeamRepositories.put(repository.getId().getUuidValue(), repository);
	}

	@Override
	public synchronized void removedRepository(ITeamRepository teamRepository) {
		teamRepository.removeGenericListener("state", this);
		activeTeamRepositories.remove(teamRepository.getId().getUuidValue());
	}

	@Override
	public synchronized void repositoryStateChange(ITeamRepository teamRepository, int newState) {
		try {
			repositoryConnectionsChangeNotifier.notifyReopistoryStateChange(teamRepository, newState);
		} catch (TeamRepositoryException e) {
			// Do nothing
		}
	}

	/**
	 * Reads the service's current repository list rather than activeTeamRepositories and keeps
	 * those whose getState() equals the argument; returns an empty list when none match.
	 */
	public synchronized List<ITeamRepository> getTeamRepositories(int State) {

		List<ITeamRepository> res = new ArrayList<ITeamRepository>();

		for (ITeamRepository teamRepository : teamRepositoryService.getTeamRepositories()) {

			if (teamRepository.getState() == State) {
				res.add(teamRepository);
			}
		}

		return res;
	}

	/**
	 * Unsubscribes only repositories still in activeTeamRepositories, so one already handled by
	 * removedRepository is not unsubscribed twice.
	 */
	public void disposeListeners() {
		for (ITeamRepository curRepository : activeTeamRepositories.values()) {
			curRepository.removeGenericListener("state", this);
		}
		teamRepositoryService.removeGenericListener("state", this);
	}

	/**
	 * Forwards only PropertyChangeEvent items whose property is "state" and whose source is an
	 * ITeamRepository, and skips all other events. The state is read from the repository when the
	 * event is handled, not taken from the event, so a batch with two state events for one
	 * repository forwards its latest state twice.
	 */
	public void handleEvents(List events) {

		ITeamRepository foundUpdatedRepository = null;

		for (Object event : events) {
			if (event instanceof PropertyChangeEvent) {
				PropertyChangeEvent extended = (PropertyChangeEvent) event;
				Object property = extended.getProperty();
				if (property instanceof String && "state".equals(property)) {
					IEventSource source = extended.getEventSource();
					if (source instanceof ITeamRepository) {
						foundUpdatedRepository = (ITeamRepository) source;

						int state = foundUpdatedRepository.getState();

						repositoryStateChange(foundUpdatedRepository, state);
					}
				}
			}
		}
	}
}
