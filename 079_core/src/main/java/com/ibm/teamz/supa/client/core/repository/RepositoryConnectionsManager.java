/*
 * Keeps one shared manager that turns repository state changes into login and logout calls on a
 * set of registered IRepositoryStateChangeNotifier objects. start and stop are reference counted:
 * the first start builds a RepositoryConnectionListener that reports back through
 * notifyReopistoryStateChange, and the last matching stop disposes it. Callers register notifiers,
 * then may replay current states with initKnownRepositoriesOnActivation or
 * refreshRepositoriesStatus. Every walk over the notifier set runs while holding the manager's
 * lock, the same lock the add and remove methods take.
 */
package com.ibm.teamz.supa.client.core.repository;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RepositoryConnectionsManager implements IRepositoryConnectionsChangeNotifier {
	
	/**
	 * Created eagerly as the single instance; because the constructor is private, getManager is
	 * the only way to reach it.
	 */
	private static RepositoryConnectionsManager repositoryConnectionsManager = new RepositoryConnectionsManager();
	/**
	 * Counts start calls not yet matched by stop. For example, start, start, stop leaves 1 and
	 * keeps the listener alive.
	 */
	private static int refCount = 0;
	private static boolean activated = false;
	private static RepositoryConnectionListener repositoryConnectionListener;
	private Set<IRepositoryStateChangeNotifier> repositoryStateChangeNotifier;
	ITeamRepositoryService teamRepositoryService;
 

	public static RepositoryConnectionsManager getManager() {
		return repositoryConnectionsManager;
	}

	private RepositoryConnectionsManager() {
		repositoryStateChangeNotifier = Collections.synchronizedSet(new HashSet<IRepositoryStateChangeNotifier>());
		teamRepositoryService = TeamPlatform.getTeamRepositoryService();
		activated = false;
	}

	public synchronized void addRepositoryStateChangeNotifier(IRepositoryStateChangeNotifier repositoryStateChangeNotifier) {
		this.repositoryStateChangeNotifier.add(repositoryStateChangeNotifier);
	}

	public synchronized void removeRepositoryStateChangeNotifier(IRepositoryStateChangeNotifier repositoryStateChangeNotifier) {
		this.repositoryStateChangeNotifier.remove(repositoryStateChangeNotifier);
	}

	/**
	 * Only the call that raises the count from 0 to 1 creates the listener; later calls just
	 * count.
	 */
	public synchronized void start() {
		refCount++;
		if (refCount > 1) {
			return;
		}
		repositoryConnectionListener = new RepositoryConnectionListener(this);
		activated = true;
	}

	/**
	 * Disposes the listener only when the count drops to 0, for example on the second stop after
	 * two starts.
	 */
	public synchronized void stop() {
		refCount--;
		if (refCount > 0) {
			return;
		}
		repositoryConnectionListener.disposeListeners();
		repositoryConnectionListener = null;
		activated = false;
		
	}
	
	/**
	 * Needs a prior start, because it uses the listener created there. The field is read under the
	 * lock, but the repository query runs outside it, and only repositories in state 1 are
	 * replayed as logins. An exception from a notifier skips the remaining notifiers for that
	 * repository, and the loop moves on to the next repository.
	 */
	public void initKnownRepositoriesOnActivation() {
		RepositoryConnectionListener listener;
		synchronized (this) {
			listener = repositoryConnectionListener;
		}
		// state 1: logged in
		List<ITeamRepository> loggedInRepositories = listener.getTeamRepositories(1);
		for (ITeamRepository curRepository : loggedInRepositories) {
			if (curRepository != null && curRepository.getId()!= null) {
				try {
					synchronized (this) {
						for ( IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
							curNotifier.notifyLoggingIn(curRepository);
						}
					}
				} catch (TeamRepositoryException e) {
					
				}
			}
		}
	}

	/**
	 * Unlike notifyReopistoryStateChange, replays only state 1 as a login and state 3 as a logout,
	 * and sends nothing for any other state. A TeamRepositoryException from a notifier ends the
	 * whole refresh and reaches the caller.
	 */
	public synchronized void refreshRepositoriesStatus() throws TeamRepositoryException {
		for (ITeamRepository curRepo : teamRepositoryService.getTeamRepositories()) {
			if (curRepo != null && curRepo.getId()!=null) {
				if (curRepo.getState() == 1) {
					for ( IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
						curNotifier.notifyLoggingIn(curRepo);
					}
				}
				if (curRepo.getState() == 3) {
					for ( IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
						
						curNotifier.notifyLoggingOut(curRepo);
					}					
				}
			}
		}
	}
	
	@Override
	public synchronized void notifyReopistoryStateChange(ITeamRepository teamRepository, int newState) throws TeamRepositoryException {

		// Repositories without an id are ignored here, as in the replay methods.
		if (teamRepository == null || teamRepository.getId() == null) {
			return;
		}

		// States 1 and 0 map to notifyLoggingIn, states 2 and 3 to notifyLoggingOut, and any other
		// value sends nothing. For example, newState 2 calls notifyLoggingOut on each registered
		// notifier. An exception from one notifier skips the rest and propagates to the listener,
		// which discards it.
		if (newState == 1 || newState == 0) {
			
			for ( IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
				
				curNotifier.notifyLoggingIn(teamRepository);
			}
			return;
		} else if (newState == 2 || newState == 3) {
		
			for ( IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
				
				curNotifier.notifyLoggingOut(teamRepository);
			}
			return;
		} else {	
			return;		
		}	
	}
}
