package com.ibm.teamz.supa.admin.internal.service.events;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItemHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfigurationHandle;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.diff.SearchConfigurationDiff;
import com.ibm.teamz.supa.admin.common.model.diff.SearchEngineDiff;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards configuration and engine changes to the SUPA service. Failures of individual calls are
 * discarded so that the remaining calls still run.
 */
public class SearchAdminEventsListener implements ISearchAdminEventsListener {
    private volatile IRepositoryItemService itemService;
    private volatile ISUPAService supaService;
    private volatile ISearchAdminService searchAdminService;
    
    public SearchAdminEventsListener(ISearchAdminService searchAdminService) {
        super();
        this.searchAdminService = searchAdminService;
    }
    
    public void configurationSave(ISearchConfiguration configuration, SearchConfigurationDiff diff) {
        if (!diff.thereIsADiff()) {
            return;
        }
        
        List<ISearchEngine> searchEngines = null;
        // If the engines cannot be fetched, no engine is notified at all.
        try {
            searchEngines = searchAdminService.getSearchEnginesForConfiguration(configuration);
        } catch (TeamRepositoryException e1) {
            // If can't get the list of engines - just return because we are not 
            // in scale out at this time or due to error
            // (no point at performing the conversion)
            return;
        }
        
        // Empty id lists are turned into null, so the SUPA service receives null for a category
        // that has no changes.
        List<String> newComponents = diff.getNewComponentIds();
        if(newComponents != null && newComponents.size() == 0) {
            newComponents = null;
        }
        
        List<String> removedComponents = diff.getRemovedComponentIds();
        if(removedComponents != null && removedComponents.size() == 0) {
            removedComponents = null;
        }
        
        List<String> updatedComponents = diff.getUpdatedComponentIds();
        if(updatedComponents != null && updatedComponents.size() == 0) {
            updatedComponents = null;
        }
        
        // Each engine is notified on its own. A failure for one engine does not stop notification
        // of the rest.
        for(ISearchEngine curEngine : searchEngines) {
            try {
                getSUPAService().processConfigurationsChangedRequest(curEngine.getId(), 
                                                                     configuration.getItemId().getUuidValue(),
                                                                     newComponents,
                                                                     removedComponents,
                                                                     updatedComponents,
                                                                     false); //this method exists only in scale out
            } catch (Exception e) {
                // If event was delivered to an engine that doesn't exists it can be because we are dealing with 
                // a fixpack or the engine package doesn't exists yes due to batch process that did not ended yet
                // (it will include the engines registeration at the end of the process).
            }
        }
    }
    public void engineDelete(String engineId) {
        try {
            getSUPAService().engineItemRemoved(engineId);
        } catch (Exception e) {
            /*
             *  If event was delivered to an engine that doesn't exists it can be because we are dealing with 
             *  a fixpack or the engine package doesn't exists yes due to batch process that did not ended yet
             *  (it will include the engines registeration at the end of the process).
             */
        }
    }
    
    public void engineSave(ISearchEngine searchEngine, SearchEngineDiff diff) {
        // Returns early unless something changed, the engine was renamed, or the engine is new.
        if (!diff.thereIsADiff() && !diff.isRenamed() && !diff.isNewEngine()) {
            return;
        }
        
        // The engine is created before any configurations are attached to it below.
        if (diff.isNewEngine()) {
            try {
                getSUPAService().engineItemCreated(searchEngine.getId());
            } catch (Exception e) {
                /*
                 *  If event was delivered to an engine that doesn't exists it can be because we are dealing with 
                 *  a fixpack or the engine package doesn't exists yes due to batch process that did not ended yet
                 *  (it will include the engines registeration at the end of the process).
                 */
            }
        }
        
        // A new engine with no configuration changes and no rename stops here, after creation.
        if (!diff.thereIsADiff() && !diff.isRenamed()) {
            return;
        }
        
        List<ISearchConfigurationHandle> newSearchConfigurationsHandles = diff.getNewSearchConfigurations();
        
        if (newSearchConfigurationsHandles.size() > 0) {
            try {
                // Complete items are fetched so their component lists are available. If the fetch
                // fails, every new configuration is skipped.
                IItem[] newSearchConfigurations = getRepositoryItemService().fetchItems(newSearchConfigurationsHandles.toArray(new ISearchConfigurationHandle[newSearchConfigurationsHandles.size()]), ISearchAdminItemHandle.PROPERTIES_COMPLETE);
                for (IItem curConfiguration : newSearchConfigurations) {
                    List<IComponentConfiguration> components = ((ISearchConfiguration)curConfiguration).getComponentConfigurations();
                    List<String> componentIds = new ArrayList<String>();
                    for (IComponentConfiguration curComponent : components) {
                        componentIds.add(curComponent.getId());
                    }
                    
                    // Configurations without components send no create call.
                    if (componentIds.size() > 0) {
                        try {
                            getSUPAService().createConfigurations(searchEngine.getId(), ((ISearchConfiguration) curConfiguration).getItemId().getUuidValue(), componentIds);
                        } catch (Exception e) {
                            /*
                             *  If event was delivered to an engine that doesn't exists it can be because we are dealing with 
                             *  a fixpack or the engine package doesn't exists yes due to batch process that did not ended yet
                             *  (it will include the engines registeration at the end of the process).
                             */
                        }
                    }
                }
            } catch (TeamRepositoryException e) {
            }
        }
        
        List<ISearchConfigurationHandle> oldSearchConfigurationsHandles = diff.getRemovedSearchConfigurations();
        if (oldSearchConfigurationsHandles.size() > 0) {
            try {
                // If fetching the removed configurations fails, no removal call is sent.
                IItem[] oldSearchConfigurations = getRepositoryItemService().fetchItems(oldSearchConfigurationsHandles.toArray(new ISearchConfigurationHandle[oldSearchConfigurationsHandles.size()]), ISearchAdminItemHandle.PROPERTIES_COMPLETE);
                
                for (IItem curConfiguration : oldSearchConfigurations) {
                    List<IComponentConfiguration> components = ((ISearchConfiguration)curConfiguration).getComponentConfigurations();
                    List<String> componentIds = new ArrayList<String>();
                    for (IComponentConfiguration curComponent : components) {
                        componentIds.add(curComponent.getId());
                    }
                    
                    if (componentIds.size() > 0) {
                        try {
                            // Removal passes only the engine id and the component ids, not the
                            // configuration id.
                            getSUPAService().removeConfigurations(searchEngine.getId(), componentIds);
                        } catch (Exception e) {
                            /*
                             *  If event was delivered to an engine that doesn't exists it can be because we are dealing with 
                             *  a fixpack or the engine package doesn't exists yes due to batch process that did not ended yet
                             *  (it will include the engines registeration at the end of the process).
                             */
                        }
                    }
                }
            } catch (TeamRepositoryException e) {
            }
        }
    }
    
    /**
     * Looked up once through the admin service with double-checked locking. Volatile publishes the
     * reference to other threads.
     */
    protected ISUPAService getSUPAService() {
        
        if(supaService == null) {
            synchronized(this) {
                if(supaService == null) {
                    supaService = (ISUPAService)searchAdminService.getService(ISUPAService.class);
                }
            }
        }
        
        return supaService;
    }
    
    protected IRepositoryItemService getRepositoryItemService() {
        if(itemService == null) {
            synchronized(this) {
                if(itemService == null) {
                    itemService = (IRepositoryItemService)searchAdminService.getService(IRepositoryItemService.class);
                }
            }
        } 
        return itemService;
    }
}
