/*
 * Keeps one search service per logged-in team repository, keyed by the repository's UUID string. A
 * service is created when the repository reports logging in and dropped when it reports logging
 * out. Each add or remove that changes the map is passed on to every registered connections
 * listener through loggedIn or loggedOut. Callers then look services up by repository, or list the
 * repositories whose state is 1. Every public method and both helpers are synchronized on the
 * manager, so map changes, listener notification and listener registration do not interleave.
 */
package com.ibm.teamz.supa.client.core.service.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.client.core.repository.IRepositoryStateChangeNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SupaClientServiceManager implements IRepositoryStateChangeNotifier {

   /**
    * Keyed by teamRepository.getId().getUuidValue(). There is at most one service per key because
    * addSearchService only puts when the key is absent.
    */
   private Map<String, SupaClientService> availableServices;
   /**
    * Mutated only by the synchronized add and remove methods and iterated only inside synchronized
    * manager methods, so the list does not change during a notification loop.
    */
   private List<ISupaServiceConnectionsChangeNotifier> supaServiceConnectionsChangeNotifiers = Collections.synchronizedList(new ArrayList<ISupaServiceConnectionsChangeNotifier>());
   
   public SupaClientServiceManager() {   
      this.availableServices = new ConcurrentHashMap<String, SupaClientService>();
   }

   /**
    * Add ISupaServiceConnectionsChangeNotifier to listen for changes to search client service connections
    * @param supaServiceConnectionsChangeNotifier
    */
   public synchronized void addSupaServiceConnectionsChangeNotifier(ISupaServiceConnectionsChangeNotifier supaServiceConnectionsChangeNotifier) {
      supaServiceConnectionsChangeNotifiers.add(supaServiceConnectionsChangeNotifier);
   }
   
   /**
    * Remove ISupaServiceConnectionsChangeNotifier from listen for changes to search client service connections
    * @param supaServiceConnectionsChangeNotifier
    */
   public synchronized void removeSupaServiceConnectionsChangeNotifier(ISupaServiceConnectionsChangeNotifier supaServiceConnectionsChangeNotifier) {
      supaServiceConnectionsChangeNotifiers.remove(supaServiceConnectionsChangeNotifier);
   }

   private synchronized void addSearchService(ITeamRepository teamRepository) {

      // A repeated login for a repository that already has a service does nothing: no new service
      // is created and no second loggedIn notification is sent.
      SupaClientService supaClientSearchService = availableServices.get(teamRepository.getId().getUuidValue());
      if (supaClientSearchService == null) {
         // Enable the Supa client tool
         ISUPAClientLibrary clientLibrary = (ISUPAClientLibrary) teamRepository.getClientLibrary(ISUPAClientLibrary.class);

         SupaClientService supaClientService = new SupaClientService(clientLibrary, teamRepository);

         // Stored before the listeners run, so a listener that calls getSearchService from
         // loggedIn already finds it; the lock is reentrant on the same thread.
         availableServices.put(teamRepository.getId().getUuidValue(), supaClientService);

         for (ISupaServiceConnectionsChangeNotifier supaServiceConnectionsChangeNotifier : supaServiceConnectionsChangeNotifiers) {
            // Null listeners are skipped.
            if (supaServiceConnectionsChangeNotifier != null) {
               try {
                  supaServiceConnectionsChangeNotifier.loggedIn(teamRepository);
               } catch (TeamRepositoryException e) {
                  // a failing notifier must not stop the others
                  e.printStackTrace();
               }
            }
         }
      }

   }

   private synchronized void removeSearchService(ITeamRepository teamRepository) {
      SupaClientService supaClientSearchService = availableServices.get(teamRepository.getId().getUuidValue());
      // Listeners hear loggedOut only if a service was registered, so a logout without a matching
      // login is silent.
      if (supaClientSearchService != null) {
         availableServices.remove(teamRepository.getId().getUuidValue());

         for (ISupaServiceConnectionsChangeNotifier supaServiceConnectionsChangeNotifier : supaServiceConnectionsChangeNotifiers) {
            if (supaServiceConnectionsChangeNotifier != null) {
               try {
                  supaServiceConnectionsChangeNotifier.loggedOut(teamRepository);
               } catch (TeamRepositoryException e) {
                  // a failing notifier must not stop the others
                  e.printStackTrace();
               }
            }
         }

      }
   }

   @Override
   public synchronized void notifyLoggingIn(ITeamRepository teamRepository) throws TeamRepositoryException {
      // A null repository or one without an id is ignored rather than passed on, since both
      // helpers key on the id.
      if ((teamRepository != null) && (teamRepository.getId() != null)) {
         addSearchService(teamRepository);
      }
   }
   
   
   @Override
   public synchronized void notifyLoggingOut(ITeamRepository teamRepository) throws TeamRepositoryException {
      if ((teamRepository != null) && (teamRepository.getId() != null)) {        
         removeSearchService(teamRepository);
      }
   }

   public synchronized SupaClientService getSearchService(ITeamRepository teamRepository) {       
      
      // Needs a non-null repository with a non-null id, because the checks in the notify methods
      // are not repeated here.
      String teamRepositoryID = teamRepository.getId().getUuidValue();
      SupaClientService service = availableServices.get(teamRepositoryID);
      
      // repository state 3: no service is returned for it
      if(service == null || (service != null && service.getRepository().getState() != 3)){
            // Returns the stored service, or null both when none is registered and when its
            // repository has state 3.
            return service;
      }
      
      return null;
   }
   
   

   public synchronized List<ITeamRepository> getAllActiveRepositories() {
      Collection<SupaClientService> services = availableServices.values();
      // A new list is built on each call from the services present now; repositories in any state
      // other than 1 are left out.
      List<ITeamRepository> repositories = new ArrayList<ITeamRepository>();
      for (SupaClientService curService : services) {
         ITeamRepository repo = curService.getRepository();
         // repository state 1: active
         if (repo.getState() == 1) {
            repositories.add(repo);
         }
      }
      return repositories;
   }
}
