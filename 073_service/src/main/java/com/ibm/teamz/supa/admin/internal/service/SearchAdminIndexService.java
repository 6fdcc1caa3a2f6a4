/*
 * Server-side index service that forwards indexing requests to the IndexRequestHandler singleton
 * and runs three checks: time-based schedule processing, initiated indexing requests and search
 * statistics updates. Each of these three check methods locks on the instance and returns early
 * while the service is inactive. The two indexing checks also return early when no search
 * configuration is enabled. Each then lazily builds its helper with this service as owner and runs
 * the helper through runAsRetryable inside runWithoutException. isActive is true only between
 * activate and deactivate, and the admin service is looked up once and cached.
 */
package com.ibm.teamz.supa.admin.internal.service;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.view.SearchConfigurationView;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminIndexService;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.service.events.IndexScheduler;
import com.ibm.teamz.supa.admin.internal.service.events.InitiatedIndexingRequestManager;
import com.ibm.teamz.supa.admin.internal.service.events.SearchStatisticsUpdater;
import com.ibm.teamz.supa.admin.internal.service.index.IndexRequestHandler;

public class SearchAdminIndexService extends AbstractSearchAdminIndexService implements ISearchAdminIndexService {

    public SearchAdminIndexService() {
        super();
        // Registers this instance with the shared handler singleton as soon as it is constructed,
        // before activate has run; every check stays a no-op until activate sets the flag.
        IndexRequestHandler.getInstance().setSearchAdminService(this);
        isActive = false;
    }

    /**
     * Static, so one scheduler and its remembered pass times are shared by every instance of this
     * class, and it keeps the instance that created it as its owner.
     */
    private static IndexScheduler indexScheduler = null;
    private InitiatedIndexingRequestManager initiatedIndexingRequestManager;
    private SearchStatisticsUpdater searchStatisticsUpdater;
    /**
     * Volatile so reads in performApproveToRemoveCleanUpTask, which takes no lock, and in the
     * locked checks see a value written by activate or deactivate on another thread.
     */
    private volatile boolean isActive;

    @Override
    protected void activate() {
        super.activate();
        // Set only after the superclass has finished activating, so no check runs against a
        // half-activated service.
        isActive = true;
    }

    @Override
    protected void deactivate() {
        // Cleared before the superclass is deactivated, so checks that start afterwards return
        // early instead of using a service being torn down.
        isActive = false;
        super.deactivate();
    }

    public void requestIndexing(SearchConfigurationView searchConfiguration, boolean initiatedSynchronization) throws TeamRepositoryException {
        IndexRequestHandler.getInstance().requestIndexing(searchConfiguration, initiatedSynchronization);
    }
    
    public void performApproveToRemoveCleanUpTask() {
        // Any Throwable from the enabled-configuration check or from the clean-up itself ends the
        // call here, and nothing is returned to the caller.
        try {
            if (!isActive || !getSearchAdminService().areThereAnyEnabledSearchConfigurations()) {
                return;
            }
        
            getSearchAdminService().performApproveToRemoveCleanUpTask();
        
        } catch (Throwable e) {
            
        }    
    }
    
    public void checkIfNeedAndInitiatedIndexingRequest() {
        // Locking on the instance keeps two callers from creating two managers or running the
        // check at the same time.
        synchronized (this) {
            if (!isActive || !getSearchAdminService().areThereAnyEnabledSearchConfigurations()) {
                return;
            }

            if (initiatedIndexingRequestManager == null) {
                initiatedIndexingRequestManager = new InitiatedIndexingRequestManager(this);
            }

            // Local runnable: the outer run hands the work to runAsRetryable, and the inner run
            // wraps any exception from the manager, runtime ones included, in a
            // TeamRepositoryException to fit the ISearchAdminRunnable signature.
            class IndexSchedulerRunnable implements ISearchAdminRunnable {
                public Object run() throws TeamRepositoryException {
                    return runAsRetryable(new ISearchAdminRunnable() {
                        public Object run() throws TeamRepositoryException {
                            try {
                                initiatedIndexingRequestManager.checkIfNeedAndInitiatedIndexingRequest();
                            } catch (Exception e) {
                                throw new TeamRepositoryException(e);
                            }

                            return null;
                        }
                    });
                }
            }
            ;

            IndexSchedulerRunnable runnable = new IndexSchedulerRunnable();
            runWithoutException(Messages.getServerString("SearchAdminIndexService.1"), runnable);
        }
    }
    
    public void checkIfNeedAndUpdateSearchStatistics() {
        synchronized (this) {
            // Unlike the two indexing checks, this one runs even when no search configuration is
            // enabled.
            if (!isActive) {
                return;
            }

            if (searchStatisticsUpdater == null) {
                searchStatisticsUpdater = new SearchStatisticsUpdater(this);
            }

            class IndexSchedulerRunnable implements ISearchAdminRunnable {
                public Object run() throws TeamRepositoryException {
                    return runAsRetryable(new ISearchAdminRunnable() {
                        public Object run() throws TeamRepositoryException {
                            
                            try {
                                searchStatisticsUpdater.checkIfNeedAndUpdateSearchStatistics();
                            } catch (Exception e) {
                                throw new TeamRepositoryException(e);
                            }
                            
                            return null;
                        }
                    });
                }
            }
            ;

            IndexSchedulerRunnable runnable = new IndexSchedulerRunnable();
            // Uses the same message key as the initiated-indexing check; scheduleIndexing uses
            // SearchAdminIndexService.0.
            runWithoutException(Messages.getServerString("SearchAdminIndexService.1"), runnable);
        }
    }
    

    public void scheduleIndexing() throws TeamRepositoryException {
        synchronized (this) {
            if (!isActive || !getSearchAdminService().areThereAnyEnabledSearchConfigurations()) {
                return;
            }

            // Built once for the whole class; instances that reach this line later reuse the
            // scheduler created by the first one.
            if (indexScheduler == null) {
                indexScheduler = new IndexScheduler(this);
            }

            class IndexSchedulerRunnable implements ISearchAdminRunnable {
                public Object run() throws TeamRepositoryException {
                    return runAsRetryable(new ISearchAdminRunnable() {
                        public Object run() throws TeamRepositoryException {
                            try {
                                indexScheduler.scheduleIndexing();
                            } catch (Exception e) {
                                throw new TeamRepositoryException(e);
                            }

                            return null;
                        }
                    });
                }
            }
            ;

            IndexSchedulerRunnable runnable = new IndexSchedulerRunnable();
            runWithoutException(Messages.getServerString("SearchAdminIndexService.0"), runnable);
        }
    }
    
    private volatile ISearchAdminService searchAdminService;
    
    /**
     * Double-checked lazy lookup: the volatile field lets the unlocked first read skip the lock
     * once the service is cached.
     */
    protected ISearchAdminService getSearchAdminService() {
        if(searchAdminService == null) {
            synchronized(this) {
                if(searchAdminService == null) {
                    searchAdminService = (ISearchAdminService)getService(ISearchAdminService.class);
                }
            }
        }
        
        return searchAdminService;
    }    
    
}
