package com.ibm.teamz.supa.client.contextualsearch.core.actions;

import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs one SearchTask on a background thread and holds the calling thread until the task completes
 * or the monitor is cancelled.
 */
public class CtxSearchOpreration implements ICtxSearchOpreration {

    SearchTask searchTask = null;

    public void execute(SupaClientServiceManager searchServiceManager, IResultCollector collector,
            final IProgressMonitor monitor, String monitorTaskID, CtxQuerySpec ctxQuerySpec,
            boolean filterArchiveEntries, int amountOfRequiredResults) {

        // A new task is created on each call, so isDocLevel reports on the most recent one.
        searchTask = new SearchTask(searchServiceManager, collector, monitor, monitorTaskID,
                ctxQuerySpec, filterArchiveEntries, amountOfRequiredResults);

        searchTask.setDaemon(true); // should not keep the java run time alive if the other
                                // daemon threads quit
        searchTask.start();

        // we use this thread as the dispatcher since the IProgressMonitor must 'live' and be
        // referenced throughout the complete operation in order to allow the user to cancel it.
        while (!monitor.isCanceled() && !searchTask.isComplete()) {
            // we have this monitored task to handle it for us
            Thread.yield();
        }
    

        // check if we need to cancel the query (we have just cancelled it before it is finished)
        if (searchTask.getQueryId() != -1) {
            // The query ID stays -1 until a launch succeeds, so any other value means a query was
            // started. Cancelling one that already finished is swallowed by cancelSearch.
            CtxSearchAction.cancelSearch(searchServiceManager, ctxQuerySpec.getSelectedRepositoryForSearch(), searchTask.getQueryId());
        }

        monitor.done();
    }


    @Override
    public boolean isDocLevel() {
        // Before the first execute there is no result to judge, so this answers false.
        if (searchTask == null)
            return false;
        
        return searchTask.isDocLevel();
    }
}
