/*
 * Keeps at most one SearchEngineItemChangeListener per project area handle, shared through a
 * single eagerly created instance. addListener registers a listener with the item manager of the
 * handle's repository for search engine items and unregisters any listener it replaces;
 * removeListener undoes a registration. As a registry listener, it drops listeners when connected
 * project areas change.
 */
package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryChangeEvent;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryListener;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SearchEngineItemChangeListenerManager implements IConnectedProjectAreaRegistryListener {
  
  /**
   * A ConcurrentHashMap lets the registry callback iterate the keys while removeListener deletes
   * entries, because its iterators do not throw ConcurrentModificationException.
   */
  private Map<IProjectAreaHandle, SearchEngineItemChangeListener> listeners = new ConcurrentHashMap<IProjectAreaHandle, SearchEngineItemChangeListener>();
  
  /**
   * Created when the class loads; the private constructor leaves getInstance as the only way to
   * reach it.
   */
  private static SearchEngineItemChangeListenerManager searchEngineItemChangeListenerManager = new SearchEngineItemChangeListenerManager();
  
  public static SearchEngineItemChangeListenerManager getInstance(){
    return searchEngineItemChangeListenerManager;
  }
  
  
  
  /**
   * Dont allow new instances
   */
  private SearchEngineItemChangeListenerManager(){
    
  }
  

  
  /**
   * The new listener is registered before the old one is removed, so the project area is never
   * left without a registered listener.
   */
  public synchronized void addListener(SearchEngineItemChangeListener searchEngineItemChangeListener){
    ITeamRepository repository = (ITeamRepository)searchEngineItemChangeListener.getProjectAreaHandle().getOrigin();
    repository.itemManager().addItemChangeListener(ISearchEngine.ITEM_TYPE, searchEngineItemChangeListener);
    SearchEngineItemChangeListener old = listeners.put(searchEngineItemChangeListener.getProjectAreaHandle(), searchEngineItemChangeListener);
    
    if (old != null){//unregister the listener previously registered for this project area
      repository = (ITeamRepository)old.getProjectAreaHandle().getOrigin();
      repository.itemManager().removeItemChangeListener(ISearchEngine.ITEM_TYPE, old);
    }
  }

  public synchronized void removeListener(IProjectAreaHandle projectAreaHandle){
    // An unknown handle is a no-op. A known one is unregistered from its repository and then
    // dropped from the map, both under this object's lock.
    SearchEngineItemChangeListener old = listeners.get(projectAreaHandle);
    
    if(old != null){
      ITeamRepository repository = (ITeamRepository) old.getProjectAreaHandle().getOrigin();
      repository.itemManager().removeItemChangeListener(ISearchEngine.ITEM_TYPE, old);
      
      listeners.remove(projectAreaHandle);
    }

  }
  
  /**
   * Returns the map's live key view, not a copy, so it reflects listeners added or removed after
   * the call.
   */
  public synchronized Set<IProjectAreaHandle> getRegisteredPorjectAreas(){
    return listeners.keySet();
  }

 
  /**
   * Removes the listeners of project areas that are no longer connected.
   */
  public void connectedProjectAreaRegistryChanged(IConnectedProjectAreaRegistryChangeEvent changeEvent) {
    // Event type 2 removes the listener of the project area named in the event. Type 0 rescans
    // every key and removes each listener whose project area the default registry no longer
    // reports as connected. Other types change nothing.
    if (changeEvent.getType() == 2) {
      IProjectAreaHandle projectAreaHandle = changeEvent.getProjectAreaHandle();
      removeListener(projectAreaHandle);
    } else if (changeEvent.getType() == 0) {
      IConnectedProjectAreaRegistry registry = ConnectedProjectAreaRegistry.getDefault();
      for (IProjectAreaHandle iProjectAreaHandle : listeners.keySet()) {
        if(!registry.isConnectedProjectArea(iProjectAreaHandle)){
          removeListener(iProjectAreaHandle);
        }
      }
    }
  }
 
  
  
}
