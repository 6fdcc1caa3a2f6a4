package com.ibm.teamz.supa.client.contextualsearch.core.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchQuery;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Launches one query, polls for its results and passes each accepted result to the collector until
 * a poll comes back empty, a fetch fails or the monitor is cancelled.
 */
public class SearchTask extends Thread {

    private volatile boolean taskCompleted;
    private final int searchInterval = 50;
    private boolean isDocLevel=false;
    private boolean firstResult=true;
    private SupaClientServiceManager searchServiceManager;
    private IResultCollector collector;
    private IProgressMonitor monitor;
    private String monitorTaskID;
    private CtxQuerySpec ctxQuerySpec;
    private boolean filterArchiveEntries;
    private int amountOfRequiredResults;
    /**
     * Stays -1 until launchSearch succeeds. The owning operation checks it to decide whether to
     * cancel on the server.
     */
    private volatile long queryId = -1;

    public SearchTask(SupaClientServiceManager searchServiceManager, IResultCollector collector,
            IProgressMonitor monitor, String monitorTaskID, CtxQuerySpec ctxQuerySpec,
            boolean filterArchiveEntries, int amountOfRequiredResults) {
        this.searchServiceManager = searchServiceManager;
        this.collector = collector;
        this.monitor = monitor;
        this.monitorTaskID = monitorTaskID;
        this.ctxQuerySpec = ctxQuerySpec;
        this.filterArchiveEntries = filterArchiveEntries;
        this.amountOfRequiredResults = amountOfRequiredResults;
        this.taskCompleted = false;
    }

    public void run() {

        try {

            // Gives ten monitor units per required result. For example, 20 results gives 200 units
            // in total, and each accepted result then adds (int)(200.0 / 20) = 10.
            int monitorWorkedUnits = this.amountOfRequiredResults * 10;

            monitor.beginTask(monitorTaskID, monitorWorkedUnits);
            ITeamRepository selectedRepositoryForSearch = ctxQuerySpec.getSelectedRepositoryForSearch();

            String executorId = ctxQuerySpec.getExecutor();
            List<String> collections = ctxQuerySpec.getCollections();
            String queryStr = ctxQuerySpec.getQuery();

            // A null collection list throws here, before launch; the finally block still marks the
            // task complete.
            String[] collectionsIds = collections.toArray(new String[0]);

            int start = 0;
            int enteredMatches = 0;

            ISearchQuery query = new SearchQuery(queryStr, collectionsIds, executorId);

            ISearchLaunchResults launchResult = CtxSearchAction.launchSearch(searchServiceManager,
                    selectedRepositoryForSearch, query);

            // check the launchResults results
            if (launchResult == null) {
                // The launch failed, so there is no query to cancel. The finally block still sets
                // the completion flag, which lets the waiting dispatcher return.
                return;
            } else {
                queryId = launchResult.getQueryId();
            }

            // get the result and show them until we have enough results or the query finish with
            // less results
            // (or all the results were arrived)
            while (true) {
                if (monitor.isCanceled()) {
                    CtxSearchAction.cancelSearch(searchServiceManager, selectedRepositoryForSearch, queryId);
                    return;
                }

                // check if there are results
                List<ISearchResult> allRes;
                try {
                    // An empty batch is the only normal way out of this loop besides cancellation.
                    allRes = CtxSearchAction.getResults(searchServiceManager,
                            selectedRepositoryForSearch, queryId);
                } catch (Throwable t) {
                    // this might be because the query was canceled!
                    // return anyway because we have no new results
                    CtxSearchAction.cancelSearch(searchServiceManager, selectedRepositoryForSearch, queryId);
                    return;
                }

                if (allRes.size() == 0) {
                    // no more results
                    break;
                }

                // if we got results then we want to show me if they are fit for the constraints,
                // then we will add them to result list, otherwise, we ignore them

                for (ISearchResult curRes : allRes) {

                    // check the constraints only when we got the result (in case we decide to used
                    // the search launch query as API and not as CLI
                    if (!matchConstrains(curRes)) {
                        continue;
                    }
                    
                    // Doc-level is taken from the first accepted result only; later results are
                    // not checked.
                    if (firstResult){
                        this.isDocLevel = curRes.isDocLevelResult();
                        firstResult = false;
                    }

                    visit(curRes, selectedRepositoryForSearch);
                    enteredMatches++;

                    // calculate the number of units to add for each visit so that adding all the steps
                    // we will get the total number of units
                    int worked = (int) ((double) monitorWorkedUnits / amountOfRequiredResults);
                    
                    // check if need to cancel
                    if (monitor.isCanceled()) {
                        // This leaves only the current batch. The next pass of the outer loop sees
                        // the cancellation and cancels the query on the server.
                        break;
                    }

                    // notify the monitor that we finished performing the operation
                    monitor.worked(worked);

                    // To prevent the case when we searched all the amountOfRequiredResultsToShow
                    // but still did not receive an 'query completed' message from the server, we will
                    // leave the query after we have received && printed the amountOfRequiredResultsToShow we have
                    // expected
                    if (enteredMatches >= amountOfRequiredResults) {
                        return;
                    }
                }

                // if didn't receive enough results then update the start accordingly
                start += searchInterval;
            }
        } finally {
            // This runs on every exit path, so the wait loop in execute always ends. cancelSearch
            // below also runs after a normal finish, and with -1 when no query was launched.
            taskCompleted = true;
            CtxSearchAction.cancelSearch(searchServiceManager, ctxQuerySpec.getSelectedRepositoryForSearch(), queryId);
        }
    }// end of run

    

    public boolean isDocLevel(){
        return this.isDocLevel;
    }
    
    private void visit(ISearchResult searchResult, ITeamRepository repository) {
        collector.accept(searchResult, repository);
    }

    /**
     * This is the only filter. When filterArchiveEntries is set, a URI containing "?ArchiveEntry"
     * is dropped, and a null URI would throw.
     */
    private boolean matchConstrains(ISearchResult curRes) {

        final String resultUri = curRes.getUri();

        // check if we have to omitt the archive entries
        // note: the assumption is that the result is an archive entry if the URI
        // contains '?ArchiveEntry'.
        if (filterArchiveEntries) {
            if (resultUri.contains("?ArchiveEntry")) {
                return false;
            }
        }

        return true;
    }

    public long getQueryId() {
        return queryId;
    }

    public boolean isComplete() {
        return taskCompleted;
    }

}
