/*
 * Reference-counted singleton that turns repository state numbers into login and logout callbacks
 * for a set of registered IRepositoryStateChangeNotifiers. start builds a
 * RepositoryConnectionListener with this object as its callback on the first call only, and stop
 * disposes it when the count returns to zero, so calls must be paired. While started, state
 * changes arrive through notifiyReopistoryStateChange. initKnownRepositoriesOnActivation and
 * refreshRepositoriesStatus replay the current states to the notifiers on demand.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.repository;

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
	 * Built eagerly; the private constructor makes getManager the only way to reach it.
	 */
	private static RepositoryConnectionsManager repositoryConnectionsManager = new RepositoryConnectionsManager();
	/**
	 * Number of outstanding start calls; the listener exists while this is above zero.
	 */
	private static int refCount = 0;
	private static boolean activated = false;
	private Set<IRepositoryStateChangeNotifier> repositoryStateChangeNotifier = 
			Collections.synchronizedSet(new HashSet<IRepositoryStateChangeNotifier>() );
	private static RepositoryConnectionListener repositoryConnectionListener;
	/**
	 * Platform service read directly by refreshRepositoriesStatus, apart from the listener's own
	 * reference.
	 */
	ITeamRepositoryService teamRepositoryService = TeamPlatform.getTeamRepositoryService();
	
	public static RepositoryConnectionsManager getManager() {
		return repositoryConnectionsManager;
	}

	private RepositoryConnectionsManager() {
		activated = false;
	}
	
	public synchronized void addRepositoryStateChangeNotifier(IRepositoryStateChangeNotifier repositoryStateChangeNotifier){
		this.repositoryStateChangeNotifier.add(repositoryStateChangeNotifier);
	}
	
	public synchronized void removeRepositoryStateChangeNotifier(IRepositoryStateChangeNotifier repositoryStateChangeNotifier){
		this.repositoryStateChangeNotifier.remove(repositoryStateChangeNotifier);
	}
	
	/**
	 * Only the call that takes refCount from 0 to 1 builds the listener; later calls just count.
	 * Example: start, start, stop leaves refCount at 1 and the listener in place.
	 */
	public synchronized void start() {
		refCount++;
		if(refCount > 1) return;
		repositoryConnectionListener = new RepositoryConnectionListener(this);
		activated = true;
	}
	
	/**
	 * The listener is disposed and cleared only when the count drops back to zero.
	 */
	public synchronized void stop() {
		refCount--;
		if(refCount > 0) return;
		repositoryConnectionListener.disposeListeners();
		repositoryConnectionListener = null;
		activated = false;
	}
	
	/**
	 * Needs start to have run, since it reads the listener. The repository query runs outside the
	 * lock; the notifiers are then called under it for each repository in state 1. An exception
	 * skips the remaining notifiers for that repository only, and the loop moves on.
	 */
	public void initKnownRepositoriesOnActivation() {
		RepositoryConnectionListener listener;
		synchronized (this) {
			listener = repositoryConnectionListener;
		}
		List<ITeamRepository> loggedInRepositories = listener.getTeamRepositories(1);
		synchronized (this) {
		for (ITeamRepository curRepository : loggedInRepositories) {
			try {
				for (IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
					curNotifier.notifiyLogginIn(curRepository);	
				}
			} catch (TeamRepositoryException e) {
				e.printStackTrace();
			}
		}
		}
	}
	
	/**
	 * Replays states straight from the platform service: state 1 gives login callbacks, state 3
	 * logout callbacks, any other state nothing. The first notifier exception ends the whole
	 * refresh and reaches the caller.
	 */
	public synchronized void refreshRepositoriesStatus() throws TeamRepositoryException {
		for (ITeamRepository curRepo : teamRepositoryService.getTeamRepositories()) {
			if (curRepo.getState() == 1) {
				//Logging in
				for (IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
					curNotifier.notifiyLogginIn(curRepo);
				}
			}
			if (curRepo.getState() == 3) {
				//Logging out
				for (IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
					curNotifier.notifiyLogginOut(curRepo);
				}
			}
		}
	}
	
	/**
	 * States 0 and 1 go to notifiyLogginIn, 2 and 3 to notifiyLogginOut, and any other value is
	 * dropped. The first exception stops the remaining notifiers and reaches the caller, where
	 * RepositoryConnectionListener prints it.
	 */
	@Override
	public synchronized void notifiyReopistoryStateChange(ITeamRepository teamRepository, int newState) throws TeamRepositoryException{
		if (newState == 1 || newState == 0) {
			//Logging in
			for (IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
				curNotifier.notifiyLogginIn(teamRepository);
			}
			return;
		}
		if (newState == 2 || newState == 3) {
			//Logging out
			for (IRepositoryStateChangeNotifier curNotifier : repositoryStateChangeNotifier) {
				curNotifier.notifiyLogginOut(teamRepository);
			}
			return;
		}
	}
}
