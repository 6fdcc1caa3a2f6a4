package com.ibm.teamz.supa.client.contextualsearch.core.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Util class for SupaClientService.
 */
public class CtxSearchAction {

    /**
     * Gets results for the search query associated with given query ID.
     * 
     * @param searchServiceManager
     *            search service manager
     * @param teamRepository
     *            repository
     * @param queryId
     *            query ID
     * @return results for the search query
     * @throws TeamRepositoryException
     */
    public static List<ISearchResult> getResults(SupaClientServiceManager searchServiceManager,
            ITeamRepository teamRepository, long queryId) throws TeamRepositoryException {
        // There is no catch here, so errors from fetching reach the caller. SearchTask relies on
        // that to stop polling and cancel the query.
        SupaClientService searchService = searchServiceManager.getSearchService(teamRepository);
        if (searchService == null) {
            throw new TeamRepositoryException("Search service is not available"); //$NON-NLS-1$
        }
        return searchService.fetchResults(queryId);
    }

    /**
     * Launches a search query.
     * 
     * @param searchServiceManager
     *            search service manager
     * @param teamRepository
     *            repository
     * @param query
     *            the search query
     * @return Handler for the new search query, or null if it could not be launched
     */
    public static ISearchLaunchResults launchSearch(SupaClientServiceManager searchServiceManager,
            ITeamRepository teamRepository, ISearchQuery query) {
        // Every failure, whether a missing service or any thrown error, is reported as null, so
        // callers cannot tell why a launch failed.
        try {
            SupaClientService searchService = searchServiceManager.getSearchService(teamRepository);
            if (searchService == null) {
                return null;
            }

            return searchService.launchSearch(query);

        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Cancels a search query associated with a given query ID.
     * 
     * @param searchServiceManager
     *            search service manager
     * @param teamRepository
     *            repository
     * @param queryId
     *            query ID
     */
    public static void cancelSearch(SupaClientServiceManager searchServiceManager,
            ITeamRepository teamRepository, long queryId) {
        // This is best effort: a missing service or any thrown error is silently ignored. Calling
        // it twice for the same ID, or with -1, does not throw.
        try {
            SupaClientService searchService = searchServiceManager.getSearchService(teamRepository);
            if (searchService == null) {
                return;
            }
            
            searchService.cancelSearch(queryId);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Returns a list of all of the server's searchable collections.
     * 
     * @param searchServiceManager
     *            search service manager
     * @param teamRepository
     *            repository
     */
    public static List<String> getAllCollections(SupaClientServiceManager searchServiceManager, ITeamRepository teamRepository) {

        // The default lookup is tried first. The fallback below only separates an unreachable
        // server from other causes; every failure path ends in an empty list.
        SupaClientService searchService = searchServiceManager.getSearchService(teamRepository);

        // The first call failed, check specifically if the server is not available
        if (searchService == null) {

            // allowNull == false means we will get a non null object even if the server is not available
            searchService = searchServiceManager.getSearchService(teamRepository, false);

            if (searchService != null){

                // We need to check isAvailable, because getSearchService(false) is not thorough enough
                try {
                    if (!searchService.isAvailable()){
                        return Collections.emptyList();
                    }
                } catch (Exception e) {
                    return Collections.emptyList();
                }
            }
            else{
                // We should never reach this point, since if getSearchService failed and 
                // allowNull == false we should have gotten something back
                searchService = searchServiceManager.getSearchService(teamRepository);
                
                if (searchService == null){
                    return Collections.emptyList();
                }
            }
        }

        List<String> res;
        // Collections.sort sorts in place, on the list the service returned. An unmodifiable list
        // makes it throw, which is caught and gives an empty list.
        try {
            res = searchService.getSearchableComponentNames();

            if (res != null) {
                Collections.sort(res);
            }
        } catch (Throwable e) {
            return Collections.emptyList();
        }

        // Never returns null. The empty list from Collections.emptyList is immutable, so callers
        // must not add to it.
        if (res == null) {
            return Collections.emptyList();
        } else {
            return res;
        }
    }

    /**
     * Returns the descriptions of all of the server's query executors.
     * 
     * @param searchServiceManager
     *            search service manager
     * @param teamRepository
     *            repository
     */
    public static Map<String, String> getAllExecutorsDesc(SupaClientServiceManager searchServiceManager,
            ITeamRepository teamRepository) {

        // This uses the same fallback sequence as getAllCollections; keep the two in step.
        SupaClientService searchService = searchServiceManager.getSearchService(teamRepository);
        
        // The first call failed, check specifically if the server is not available
        if (searchService == null) {

            // allowNull == false means we will get a non null object even if the server is not available
            searchService = searchServiceManager.getSearchService(teamRepository, false);

            if (searchService != null){

                // We need to check isAvailable, because getSearchService(false) is not thorough enough
                try {
                    if (!searchService.isAvailable()){
                        return Collections.emptyMap();
                    }
                } catch (Exception e) {
                    return Collections.emptyMap();
                }
            }
            else{
                // We should never reach this point, since if getSearchService failed and 
                // allowNull == false we should have gotten something back
                searchService = searchServiceManager.getSearchService(teamRepository);
                
                if (searchService == null){
                    return Collections.emptyMap();
                }
            }
        }


        // The map is passed through as is and is not sorted. Every failure becomes an empty,
        // immutable map.
        try {
            Map<String, String> desc = searchService.getQueryExecutorDescriptions();

            if (desc == null) {
                return Collections.emptyMap();
            }
            return desc;
        } catch (Throwable e) {
            return Collections.emptyMap();
        }
    }
}
