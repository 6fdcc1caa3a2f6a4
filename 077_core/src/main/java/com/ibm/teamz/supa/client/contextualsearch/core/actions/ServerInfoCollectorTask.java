/*
 * Fetches the server's searchable collection names and query executor descriptions for one
 * repository on its own thread, then hands both to a completion callback. Register the callback
 * with addTerminatedListener before start, because run calls it directly. The getters return null
 * until run has set the fields. With no repository, run reports an empty list and an empty map
 * without contacting the server.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ServerInfoCollectorTask extends Thread {

    private Map<String, String> allExecutorsDesc;
    private List<String> allCollections;
    private ITeamRepository teamRepository;
    private TaskCompleted taskCompleted;
    private SupaClientServiceManager searchServiceManager;

    /**
     * Subclasses receive both results on the worker thread, once both fetches have finished.
     */
    public abstract static class TaskCompleted { // an event that will 'fired' when the operation is
                                                 // completed
        public abstract void completed(List<String> collections, Map<String, String> executorsDesc);
    }

    public ServerInfoCollectorTask(SupaClientServiceManager searchServiceManager, ITeamRepository teamRepository) {
        this.searchServiceManager = searchServiceManager;
        this.allCollections = null;
        this.allExecutorsDesc = null;
        this.teamRepository = teamRepository;
        this.taskCompleted = null;
    }

    public void run() {

        if (this.teamRepository != null) {
            // CtxSearchAction returns empty results when the service is missing or unavailable, or
            // when its call fails, so an empty result here does not tell those cases apart from a
            // server with nothing configured.
            allCollections = CtxSearchAction.getAllCollections(this.searchServiceManager, teamRepository);
            allExecutorsDesc = CtxSearchAction.getAllExecutorsDesc(this.searchServiceManager, teamRepository);
        } else {
            // no repository was selected so we can not send any query to the server
            allCollections = new ArrayList<String>();
            allExecutorsDesc = Collections.emptyMap();
        }

        // Notify that we completed the operation.
        taskCompleted.completed(allCollections, allExecutorsDesc);

        super.run();
    }

    public List<String> getAllCollections() {
        return allCollections;
    }

    public Map<String, String> getAllExecutors() {
        return allExecutorsDesc;
    }

    public void addTerminatedListener(TaskCompleted c) {
        this.taskCompleted = c;
    }

}
