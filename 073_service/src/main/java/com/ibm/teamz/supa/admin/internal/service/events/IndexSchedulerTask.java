/*
 * Auto-scheduled server task with the id IndexSchedulerTask; each run looks up
 * ISearchAdminIndexService and asks it to schedule indexing, letting any TeamRepositoryException
 * propagate out of runTask.
 */
package com.ibm.teamz.supa.admin.internal.service.events;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.async.AbstractAutoScheduledTask;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminIndexService;

public class IndexSchedulerTask extends AbstractAutoScheduledTask {
    private static final String TASK_ID = "IndexSchedulerTask"; 
    
    public String getTaskId(){
        return TASK_ID;
     }

    protected void runTask() throws TeamRepositoryException {
        ISearchAdminIndexService searchAdminIndexService = (ISearchAdminIndexService)getService(ISearchAdminIndexService.class);
        searchAdminIndexService.scheduleIndexing();
    }

}
