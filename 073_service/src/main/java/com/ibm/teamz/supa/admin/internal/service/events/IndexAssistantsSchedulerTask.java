/*
 * Scheduled task that, on each run, calls three maintenance operations on the search admin index
 * service in a fixed order: update search statistics if needed, start an indexing request if
 * needed, then the approve-to-remove cleanup.
 */
package com.ibm.teamz.supa.admin.internal.service.events;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.async.AbstractAutoScheduledTask;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminIndexService;

public class IndexAssistantsSchedulerTask extends AbstractAutoScheduledTask {

    private final static String TASK_ID = "IndexAssistantsSchedulerTask"; //$NON-NLS-1$

    public String getTaskId() {
        return TASK_ID;
    }

    /**
     * An exception from an earlier call skips the later calls for that run.
     */
    protected void runTask() throws TeamRepositoryException {    
        ((ISearchAdminIndexService) getService(ISearchAdminIndexService.class)).checkIfNeedAndUpdateSearchStatistics();
        ((ISearchAdminIndexService) getService(ISearchAdminIndexService.class)).checkIfNeedAndInitiatedIndexingRequest();
        ((ISearchAdminIndexService) getService(ISearchAdminIndexService.class)).performApproveToRemoveCleanUpTask();
    }

    protected boolean shouldRescheduleOnThrowable(Throwable t) {
        // Answers true for every throwable, whatever its type.
        return true;
    }


}
