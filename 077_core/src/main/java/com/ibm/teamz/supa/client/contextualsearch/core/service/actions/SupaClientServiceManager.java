/*
 * Keeps one search service per repository, keyed by repository UUID, and moves it through two
 * stages. When a repository reports logging in, a service is placed in activeServices and a
 * background job asks the library whether it is available. If it is and the entry is still the
 * same object, the service moves to availableServices and the registered connection listeners get
 * loggedIn once the job is done. Logging out drops the service from both maps and sends loggedOut
 * only if it had reached the available stage. Lookups answer mainly from availableServices and
 * hide services whose repository is in state 3.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.service.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.client.admin.ISUPAClientAdminLibrary;
import com.ibm.teamz.supa.client.core.repository.IRepositoryStateChangeNotifier;
import com.ibm.teamz.supa.client.core.service.actions.ISupaServiceConnectionsChangeNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

public class SupaClientServiceManager implements IRepositoryStateChangeNotifier{

	/**
	 * Services created but not yet confirmed available; the availability job removes its entry on
	 * success.
	 */
	private Map<String, SupaClientService> activeServices;
	/**
	 * Services confirmed available by the job; an entry here means listeners get or have got
	 * loggedIn.
	 */
	private Map<String, SupaClientService> availableServices;
	private List<ISupaServiceConnectionsChangeNotifier> supaServiceConnectionsChangeNotifiers =
									Collections.synchronizedList(new ArrayList<ISupaServiceConnectionsChangeNotifier>());
	
	public SupaClientServiceManager() {
		availableServices = new ConcurrentHashMap<String, SupaClientService>();
		activeServices = new ConcurrentHashMap<String, SupaClientService>();
	}
	
	public synchronized void addSupaServiceConnectionsChangeNotifier(ISupaServiceConnectionsChangeNotifier supaServiceConnectionsChangeNotifier) {
		supaServiceConnectionsChangeNotifiers.add(supaServiceConnectionsChangeNotifier);
	}
	
	public synchronized void removeSupaServiceConnectionsChangeNotifier(ISupaServiceConnectionsChangeNotifier supaServiceConnectionsChangeNotifier) {
		supaServiceConnectionsChangeNotifiers.remove(supaServiceConnectionsChangeNotifier);
	}
	
	private synchronized void addSearchService(final ITeamRepository teamRepository) {
	
		// Only the available map is checked, so a second login while a check is pending builds a
		// new service and replaces the pending one; the older job then finds a different object in
		// activeServices and cancels itself.
		SupaClientService supaClientSearchService = availableServices.get(teamRepository.getId().getUuidValue());
		
		if (supaClientSearchService != null) return;
		
		final ISUPAClientLibrary clientLibrary = (ISUPAClientLibrary)teamRepository.getClientLibrary(ISUPAClientLibrary.class);
		final ISUPAClientAdminLibrary clientAdminLibrary = (ISUPAClientAdminLibrary)teamRepository.getClientLibrary(ISUPAClientAdminLibrary.class);
		final SupaClientService supaClientService = new SupaClientService(clientLibrary, clientAdminLibrary, teamRepository);
		activeServices.put(teamRepository.getId().getUuidValue(), supaClientService);
		
		// The job returns OK only if the library reports available and this service is still the
		// pending entry; not available, a replaced or removed entry, or any Throwable gives
		// CANCEL_STATUS.
		Job job = new Job(Messages.SupaClientServiceManager_Job_Login_to_service) {
			protected IStatus run(IProgressMonitor monitor)
			{
				boolean available = false;
				try
				{
					//The availability check runs in a background job
					available = clientLibrary.isAvailable();
					if (!available)
					{
						return Status.CANCEL_STATUS;
					}
					else
					{
						// Takes the manager lock so the identity check and the move between maps
						// cannot interleave with removeSearchService or another addSearchService.
						synchronized (SupaClientServiceManager.this) {
							if (activeServices.get(teamRepository.getId().getUuidValue()) != supaClientService)
							{
								return Status.CANCEL_STATUS;
							}
							availableServices.put(teamRepository.getId().getUuidValue(), supaClientService);
							activeServices.remove(teamRepository.getId().getUuidValue());
						}
					}
				}
				catch (Throwable t)
				{
					return Status.CANCEL_STATUS;
				}
				if (available)
				{
					return Status.OK_STATUS;
				}
				else
				{	
					return Status.CANCEL_STATUS;
				}
			}
		};
		job.addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				// Listeners hear only of an OK result; a copy of the list is iterated so listeners
				// may add or remove themselves meanwhile, null entries are skipped, and an
				// exception is printed without stopping the others.
				if (event.getResult().isOK()) {
					for(ISupaServiceConnectionsChangeNotifier supaServiceConnectionsChangeNotifier : new ArrayList<ISupaServiceConnectionsChangeNotifier>(supaServiceConnectionsChangeNotifiers) ) {
						if(supaServiceConnectionsChangeNotifier != null) {
							try {
								supaServiceConnectionsChangeNotifier.loggedIn(teamRepository);
							} catch (TeamRepositoryException e) {
								e.printStackTrace();	
							}
						}
					}	
				}
			}
		});
		// INTERACTIVE priority runs the check ahead of longer background jobs.
		job.setPriority(Job.INTERACTIVE);
		job.schedule();
}
	
	/**
	 * Removing the pending entry first makes an availability job that has not yet moved it cancel
	 * instead. loggedOut goes out only when a service had been available, and listeners are called
	 * while the manager lock is held.
	 */
	private synchronized void removeSearchService(ITeamRepository teamRepository) {
		activeServices.remove(teamRepository.getId().getUuidValue());
		SupaClientService supaClientSearchService = availableServices.get(teamRepository.getId().getUuidValue());
		if (supaClientSearchService != null) {
			availableServices.remove(teamRepository.getId().getUuidValue());
			for(ISupaServiceConnectionsChangeNotifier supaServiceConnectionsChangeNotifier : supaServiceConnectionsChangeNotifiers ) {
				if(supaServiceConnectionsChangeNotifier != null) {
					try {
						supaServiceConnectionsChangeNotifier.loggedOut(teamRepository);
					} catch (TeamRepositoryException e) {
						e.printStackTrace();	
					}
				}
			}
		}
	}
	
	/**
	 * Login callback; nothing new is created while a service for the repository is already
	 * available.
	 */
	@Override
	public synchronized void notifyLoggingIn(ITeamRepository teamRepository)	throws TeamRepositoryException {
		addSearchService(teamRepository);
	}

	/**
	 * Logout callback; for a repository with no service this does nothing.
	 */
	@Override
	public synchronized void notifyLoggingOut(ITeamRepository teamRepository)	throws TeamRepositoryException {
		removeSearchService(teamRepository);
	}
	
	/**
	 * @param teamRepository the repository to look up
	 * @param mustBeAvailable true to look among available services, false to look among services still being checked
	 * @return null if mustBeAvailable is true and the service is not available on that repository,
	 * otherwise the SupaClientService from either the available or the active services
	 */
	public synchronized SupaClientService getSearchService(ITeamRepository teamRepository, boolean mustBeAvailable) {
		// With mustBeAvailable false, the pending service is returned while its availability is
		// still unknown, and null once the job has moved it.
		String teamRepositoryID = teamRepository.getId().getUuidValue();
		if (mustBeAvailable) {
			SupaClientService service = availableServices.get(teamRepositoryID);
			// A service whose repository is now in state 3 is hidden but stays in the map until
			// logout removes it.
			if (service!=null && service.getRepository().getState() == 3) return null;
			return service;
		}
		else {
			return activeServices.get(teamRepositoryID);
		}
	}
	
	/**
	 * @param teamRepository
	 * @return null service not available on that repository
	 */
	public synchronized SupaClientService getSearchService(ITeamRepository teamRepository) {
		// Same lookup as getSearchService(teamRepository, true).
		String teamRepositoryID = teamRepository.getId().getUuidValue();
		SupaClientService service =  availableServices.get(teamRepositoryID);
		if(service!=null && service.getRepository().getState() == 3) return null;
		return service;
	}
	
	/**
	 * Reads availableServices, not activeServices, and keeps only repositories in state 1 at call
	 * time.
	 */
	public synchronized List<ITeamRepository> getAllActiveRepositories(){
		Collection<SupaClientService> services = availableServices.values();
		ITeamRepository repo;
		List<ITeamRepository> repositories = new ArrayList<ITeamRepository>();
		for (SupaClientService curService : services) {
			repo = curService.getRepository();
			if(repo.getState()==1) {
				repositories.add(repo);
			}
		}
		return repositories;
	}
}
