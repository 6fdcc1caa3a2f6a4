package com.ibm.teamz.supa.client.core.service.actions;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.client.ISearchAdminClient;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.client.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.core.actions.ExecutorDescription;
import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Search service for a single team repository, delegating the search work to the search client library.
 */
public class SupaClientService {

    private ITeamRepository repository;
    private ISUPAClientLibrary clientLibrary;

    /**
     * Every search call below passes straight through to the client library, and the repository is
     * used only to resolve component names.
     */
    public SupaClientService(ISUPAClientLibrary clientLibrary, ITeamRepository repository) {
    	this.repository = repository;
    	this.clientLibrary = clientLibrary;
    }

    public ITeamRepository getRepository() {
        return repository;
    }
    
    public boolean isAvailable() throws TeamRepositoryException {
        return clientLibrary.isAvailable();
      }
       
      public ISearchLaunchResults launchSearch(ISearchQuery query) throws TeamRepositoryException {
        return clientLibrary.launchSearch(query);
      }
      
      public void cancelSearch(long queryId) throws TeamRepositoryException {
        clientLibrary.cancelSearch(queryId);
      }
      
      public List<ISearchResult> fetchResults(long queryId) throws TeamRepositoryException {
        return clientLibrary.fetchResults(queryId); 
      }
      
      
      /**
       * Returns the mapping between searchable component ids and names as similar to {@link #getSearchableComponentsIdNameMap()},
       * but with extended information for each searchable component.
       * 
       * @return The extended result, or an empty map if there are no searchable components
       * @throws TeamRepositoryException
       */
      public Map<String,ExtendedComponentIdName> getExtendedSearchableComponentsIdNameMap() throws TeamRepositoryException {
      	// A null and an empty id list both give an immutable empty map, so callers must not add to
      	// the result.
      	List<String> componentIds = clientLibrary.getSearchableComponentIds();
      	if (componentIds == null || componentIds.size() == 0) {
      		return Collections.emptyMap();
      	} else {
      		ExtendedComponentIdNameConstructor constructor =  new ExtendedComponentIdNameConstructor(componentIds, repository);
      		Map<String,ExtendedComponentIdName> results = constructor.getExtendedResults();
      		return results;
      	}
      }
     
      
      /**
       * Returns the mapping between searchable component ids and names.
       * 
       * @return map of <component id, component name>, or an empty map if there are no searchable components
       * @throws TeamRepositoryException
       */
      public Map<String,String> getSearchableComponentsIdNameMap() throws TeamRepositoryException {
      	List<String> componentIds = clientLibrary.getSearchableComponentIds();
      	if (componentIds == null || componentIds.size() == 0) {
      		return Collections.emptyMap();
      	} else {
      		ExtendedComponentIdNameConstructor constructor =  new ExtendedComponentIdNameConstructor(componentIds, repository);
      		Map<String,String> results = constructor.getResults();
      		return results;
      	}
      }
      
    
      /**
       * Gets the executors shared by all search engines of the specified project area, plus the default executors,
       * including descriptions if available. 
       * @param projectAreaHandle
       * @return a Map of executor ids to their names and descriptions
       * @throws TeamRepositoryException
       */
      public Map<String, ExecutorDescription> getExecutors(IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException{
    	  Map<String, ExecutorDescription> executors = new HashMap<String, ExecutorDescription>();
  		//Get all available Search Engines for current projectArea
  		ISearchAdminClient adminClient = (ISearchAdminClient)repository.getClientLibrary(ISearchAdminClient.class);
  		
  		String[] enginesIds = adminClient.getSearchEnginesIdsForProjectArea(projectAreaHandle,null);
  		
  		// A null engine array skips the intersection entirely, and the result then holds only the
  		// default executors.
  		if(enginesIds != null){
  			//Executors are shared when all the Engines that are related to a project area support the executors.
  			// The shared Executors list will be created from the intersection of all executors from all available Engines
  			List<IEngineExecutorsInfo> enginesExecutorInfo = clientLibrary.getLoggedInEnginesExecutorsInfo(Locale.getDefault().getLanguage(),enginesIds,true);
  			Set<String> sharedExecutorsIds = new HashSet<String>();
  			boolean firstEngine = true;
  			//All available Executors 
  			for(IEngineExecutorsInfo curEngineExcutorInfo : enginesExecutorInfo){	
  				Set<String> executorsIdsForEngine = new HashSet<String>();
  				Map<String,IExecutorMetaInf> executorsInfo = curEngineExcutorInfo.getExecutors();
  				
  				if(executorsInfo != null){
  					for(Map.Entry<String,IExecutorMetaInf> curExecutorInfo : executorsInfo.entrySet()){
  						executorsIdsForEngine.add(curExecutorInfo.getKey());
  						// When several engines report the same executor id, the first engine's
  						// name and description are kept and later ones are ignored.
  						if(!executors.containsKey(curExecutorInfo.getKey())){
  							executors.put(curExecutorInfo.getKey(), new ExecutorDescription(curExecutorInfo.getValue().getName(), curExecutorInfo.getValue().getDescription()));
  						}
  					}
  				}
  				// Narrows the shared set to executors every engine reports. For example, engine A
  				// {x, y} and engine B {y, z} give shared {y}, while the executors map holds x, y
  				// and z until the removal below.
  				if(firstEngine){
  					sharedExecutorsIds.addAll(executorsIdsForEngine);
  					firstEngine = false;
  				} else if(!sharedExecutorsIds.isEmpty()){
  					updateSharedExecutorsIds(sharedExecutorsIds, executorsIdsForEngine);
  				}
  			}
  			
  			//Remove Executors that are not supported by all Engines
  			Set<String> unsharedExecutorIds = new HashSet<String>();
  			for(String curExecutorId : executors.keySet()){
  				if(!sharedExecutorsIds.contains(curExecutorId)){
  					unsharedExecutorIds.add(curExecutorId);
  				}
  			}
  			
  			for(String curExecutorId : unsharedExecutorIds){
  				executors.remove(curExecutorId);
  			}

  			// Defaults are added after filtering, so they are present even when no engine supports
  			// them. A default with the same id as an engine executor overwrites that engine's name
  			// and description.
  			addDefaultExecutors(executors);

  			return executors; 			 			
  		}
		//If no engines are associated with the project area
		addDefaultExecutors(executors);
    
    return executors; 			
  }
    
    private void addDefaultExecutors(Map<String, ExecutorDescription> executors) {
      for (Map.Entry<String, ExecutorDescription>curExecutorInfo : CtxSearchAction.getAllDefaultExecutorsDesc().entrySet()){
        executors.put(curExecutorInfo.getKey(), new ExecutorDescription(curExecutorInfo.getValue().getExecutorName(), curExecutorInfo.getValue().getExecutorDescription()));
      }
    }

    private void updateSharedExecutorsIds(Set<String> sharedExecutorsIds, Set<String> executorsIdsForEngine) {
  	if(!sharedExecutorsIds.isEmpty()){
  		//Update Executors which are supported by Engine only
  		Set<String> needToRemoveFromShared = new HashSet<String>(); 
  		for(String curSharedExecutor: sharedExecutorsIds){
  			if(!executorsIdsForEngine.contains(curSharedExecutor)){
  				//Executor is not supported by current Engine
  				needToRemoveFromShared.add(curSharedExecutor);
  			}
  		}
  		sharedExecutorsIds.removeAll(needToRemoveFromShared);
  	} else { //first engine: start from its executors
  		sharedExecutorsIds.addAll(executorsIdsForEngine);
  	}		
  }
  
      /**
       * Same as the no-argument overload, but keeps only the library's component ids that appear
       * in the project area's search configuration, in the library's order. If none match, the
       * constructor still runs with an empty list.
       */
      public Map<String, ExtendedComponentIdName> getExtendedSearchableComponentsIdNameMap(IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException {
          List<String> componentIds = clientLibrary.getSearchableComponentIds();
          if (componentIds == null || componentIds.size() == 0) {
              return Collections.emptyMap();
          } else {
            List<String> projectAreasComponentsIds = getProjectAreasComponentsIds(projectAreaHandle);
            List<String> validComponentIds = new ArrayList<String>();
            for (String curComponentId : componentIds) { /** iterate the available components and pick only the ones related to specified project area*/
              // List.contains scans linearly, so the cost grows with the product of both list
              // sizes.
              if(!projectAreasComponentsIds.contains(curComponentId)){
                continue;
              }              
              validComponentIds.add(curComponentId);
            }

            ExtendedComponentIdNameConstructor constructor = new ExtendedComponentIdNameConstructor(validComponentIds, repository);
              Map<String, ExtendedComponentIdName> results = constructor.getExtendedResults();
              return results;
          }
      }
      
      /**
       * Finds the ids of the components in the search configuration of the specified project area.
       * @param projectAreaHandle
       * @return the component ids, or an empty list if none were found
       * @throws TeamRepositoryException
       */
      private List<String> getProjectAreasComponentsIds(IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException {
        IProjectAreaHandle projectAreas[] = new IProjectAreaHandle[1];
        projectAreas[0] = projectAreaHandle; /** save the specified project area*/
        
        ISearchAdminRecordClient recordClient = (ISearchAdminRecordClient) repository.getClientLibrary(ISearchAdminRecordClient.class);
        String[] componentIds = recordClient.getSearchConfigurationComponentIds(projectAreaHandle, null);         

        List<String> projectAreaComponentsId = new ArrayList<String>();
        
        // A null configuration gives an empty list, which makes the caller drop every component.
        if(componentIds != null){
          for(String curComponentId : componentIds){
            projectAreaComponentsId.add(curComponentId);
          }
        }    
      return projectAreaComponentsId;
    }
    
      /**
       * Returns a list of interesting terms from the given text in the given languageCode for the given components.
       * A maximum number of terms to be returned can also be specified.
       * 
       * @param componentIds
       * @param text
       * @param queryLanguageCode
       * @param numTerms
       * @return the interesting terms
       * @throws TeamRepositoryException
       */
      public List<String> getInterestingTerms(final String[] componentIds, final String text, final String queryLanguageCode, final int numTerms) throws TeamRepositoryException {
    	  return clientLibrary.getInterestingTerms(componentIds, text, queryLanguageCode, numTerms);
      }

    /**
     * 
     * @return Mapping of the logged-in engines as returned by the client library.
     * @throws TeamRepositoryException
     */
    public Map<String,String> getLoggedInEngines() throws TeamRepositoryException {
      return clientLibrary.getLoggedInEngines();
    }
}
