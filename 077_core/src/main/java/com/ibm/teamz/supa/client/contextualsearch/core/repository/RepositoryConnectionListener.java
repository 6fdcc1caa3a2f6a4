/*
 * Tracks the team repositories known to the platform service and forwards their state changes to
 * one IRepositoryConnectionsChangeNotifier given at construction. The constructor registers this
 * object as a "state" listener on the service and on each repository the service already holds,
 * recording each one by its UUID. addedRepository and removedRepository keep those registrations
 * and the map in step as repositories come and go. When a state event arrives, handleEvents reads
 * the repository's current state and passes it on through repositoryStateChange. disposeListeners
 * removes the registrations recorded in the map and the one on the service.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.repository;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.repository.client.util.PropertyChangeEvent;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RepositoryConnectionListener implements ITeamRepositoryService.IRepositoryServiceListener, IListener {

	/**
	 * Repositories this object listens to, keyed by UUID string; the field is static, so each new
	 * instance replaces the map an earlier instance filled.
	 */
	private static Map<String, ITeamRepository> activeTeamRepositories;
	private IRepositoryConnectionsChangeNotifier repositoryConnectionsChangeNotifier;
	private ITeamRepositoryService teamRepositoryService;
	
	public RepositoryConnectionListener(IRepositoryConnectionsChangeNotifier repositoryConnectionsChangeNotifier) {
		this.repositoryConnectionsChangeNotifier = repositoryConnectionsChangeNotifier;
		activeTeamRepositories = new ConcurrentHashMap<String, ITeamRepository>();
		teamRepositoryService = TeamPlatform.getTeamRepositoryService();
		
		//registers us as listener about repository state change
		teamRepositoryService.addGenericListener("state", this); //$NON-NLS-1$

		// Hooks the repositories the service already holds, so their state events arrive too and
		// disposeListeners can later find them in the map.
		for (ITeamRepository teamRepository : teamRepositoryService.getTeamRepositories()) {
			teamRepository.addGenericListener("state", this); //$NON-NLS-1$
			activeTeamRepositories.put(teamRepository.getId().getUuidValue(), teamRepository);
		}
	}
	
	/**
	 * Service listener callback for a new repository: registers for its state events and records
	 * it so disposeListeners can unhook it later.
	 */
	public synchronized void addedRepository(ITeamRepository teamRepository) {
		teamRepository.addGenericListener("state", this); //$NON-NLS-1$
		activeTeamRepositories.put(teamRepository.getId().getUuidValue(), teamRepository);
	}
	
	/**
	 * Reverses addedRepository: stops listening to that repository and drops it from the map, so
	 * disposeListeners will not touch it.
	 */
	public synchronized void removedRepository(ITeamRepository teamRepository) {
		teamRepository.removeGenericListener("state", this); //$NON-NLS-1$
		activeTeamRepositories.remove(teamRepository.getId().getUuidValue());
	}
	
	/**
	 * A TeamRepositoryException from the notifier is printed and swallowed, so one failure does
	 * not stop handleEvents from processing the rest of the batch.
	 */
	public synchronized void repositoryStateChange(ITeamRepository teamRepository, int newState) {
		try {
			this.repositoryConnectionsChangeNotifier.notifiyReopistoryStateChange(teamRepository, newState);
		} catch (TeamRepositoryException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Filters the service's current repositories, not the tracked map, keeping those whose
	 * getState equals the argument; the list is empty when none match. For example, repositories
	 * in states 1, 3, 1 with an argument of 1 yield the first and third.
	 */
	public synchronized List<ITeamRepository> getTeamRepositories(int State) {
		List<ITeamRepository> res = new ArrayList<ITeamRepository>();
		for (ITeamRepository teamRepository : teamRepositoryService.getTeamRepositories()) {
			if(teamRepository.getState()!=State) continue;
			res.add(teamRepository);
		}
		return res;	
	}

	
	/**
	 * Unhooks from every repository in the map and then from the service; the map itself is left
	 * filled.
	 */
	public void disposeListeners() {
		for (ITeamRepository curRepository : activeTeamRepositories.values()) {
			curRepository.removeGenericListener("state", this); //$NON-NLS-1$
		}
		teamRepositoryService.removeGenericListener("state", this); //$NON-NLS-1$
	}

	@Override
	public void handleEvents(List events) {
		Iterator it = events.iterator();
		while (it.hasNext()) {
			Object event = it.next();
			if (event instanceof PropertyChangeEvent) {
				PropertyChangeEvent extended = (PropertyChangeEvent) event;
				Object property = extended.getProperty();
				if ("state".equals(property)) { //$NON-NLS-1$
					IEventSource source = extended.getEventSource();
					if (source instanceof ITeamRepository) {
						ITeamRepository repository = (ITeamRepository) source;
						int state = repository.getState();
						this.repositoryStateChange(repository, state);
					}
				}
			}
		}

	}

}
