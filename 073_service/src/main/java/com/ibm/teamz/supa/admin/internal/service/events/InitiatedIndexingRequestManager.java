/*
 * Decides, for each component of every search configuration with an enabled schedule, whether to
 * start an extra indexing request outside the regular schedule. For each component it reads the
 * search statistics and the indexing table from the search admin service. It skips components
 * whose table is not initialized or has no base execution time. It then weighs pending change-set
 * records and time since the last run against the hourly query load. When the rules say yes, it
 * calls the IndexRequestHandler singleton with the initiated flag set.
 */
package com.ibm.teamz.supa.admin.internal.service.events;

import com.ibm.teamz.supa.admin.common.model.ICounter;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;
import com.ibm.teamz.supa.admin.common.model.view.ComponentConfigurationView;
import com.ibm.teamz.supa.admin.common.model.view.ComponentIndexingTableView;
import com.ibm.teamz.supa.admin.common.model.view.IndexingScheduleView;
import com.ibm.teamz.supa.admin.common.model.view.SearchConfigurationView;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.service.SearchAdminIndexService;
import com.ibm.teamz.supa.admin.internal.service.index.IndexRequestHandler;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class InitiatedIndexingRequestManager {

    public InitiatedIndexingRequestManager(SearchAdminIndexService searchAdminIndexService) {
        this.searchAdminIndexService = searchAdminIndexService;
    }
    
    /**
     * Synchronized so concurrent callers run the whole scan one after another.
     */
    public synchronized void checkIfNeedAndInitiatedIndexingRequest() {
        SearchConfigurationView[] searchConfigurations = getSearchAdminService().getSearchConfigurationsView();
       
        for (int i = 0; i < searchConfigurations.length; i++) {
            IndexingScheduleView schedule = searchConfigurations[i].getIndexingSchedule();
            if (!schedule.isScheduleEnabled()) {
                continue;
            }
            
            List<ComponentConfigurationView> components = searchConfigurations[i].getComponentConfigurations();
            for(ComponentConfigurationView curComponent : components) {
                
                try {
                    ISearchStatistics searchStatistics = getSearchAdminService().getSearchStatisticsById(curComponent.getId());
                    if (searchStatistics == null) {
                        continue;
                    }
                    // Only the query counters of this working copy are read below.
                    searchStatistics = (ISearchStatistics) searchStatistics.getWorkingCopy();
                    ComponentIndexingTableView tableView = getSearchAdminService().getComponentIndexingTableViewById(curComponent.getId());
                    if (tableView == null) {
                        continue;
                    }
                    
                    long lastSyncTask = tableView.getLastBaseExecutionTime();
                    int amountOfRecords = tableView.getAmountOfChangeSetRecords();
                    
                    if (tableView.isInitialized() && lastSyncTask != 0) { // the first Indexing is not interesting (can be also 0)
                        if (needToExecuteIndexRequest(searchStatistics.getQueryStatisticsDayBased(), searchStatistics.getQueryStatisticsHourBased(), lastSyncTask, amountOfRecords)) { 
                            IndexRequestHandler.getInstance().requestIndexing(searchConfigurations[i], curComponent, true); // initiate request
                        }
                    }
                } catch (Exception e) {
                   // proceed (maybe we are not running in the scale out yet ...)
                }
            }
        }
       
    }
    
    
    private boolean needToExecuteIndexRequest(List<ICounter> queryStatisticsDayBased, List<ICounter> queryStatisticsHourBased, long lastSyncTask, int amountOfRecords) {
        // Rules are checked in order and the rush-hour veto beats all of them. Example: 25 records
        // with the last run 2.5 days ago is true through the second rule; 15 records and 3 days is
        // false, since even the largest added offset stays under 4 days.
        if (isInSearchRushHour(queryStatisticsDayBased, queryStatisticsHourBased)) {
            return false; // we are in the search rush hour !
        }
        
        if (amountOfRecords > 40) {  // the amount of change-set records is more then 40 - run the Synchronization
            return true;
        }
        
        // Adds a random 0 to just under 6 hours to the elapsed time, so a component near a
        // threshold may pass on one check and fail on another. Example: 5 records and 6 days 20
        // hours elapsed pass the weekly rule only when the offset exceeds 4 hours.
        long milisecondsFromLastSync = addEpsilonToMilisecondsFromLastSync(System.currentTimeMillis() - lastSyncTask);
        if (amountOfRecords > 20 && milisecondsFromLastSync > day*2) { // 2 days from last sync task 
            return true;
        }
        
        if (amountOfRecords > 10 && milisecondsFromLastSync > day*4) { // 4 days from last sync task 
            return true;
        }
        
        if (milisecondsFromLastSync > week) {  // 7 days from last sync task (must run every week)
            return true;
        }
        
        return false;
    }

    private long addEpsilonToMilisecondsFromLastSync(long milisecondsFromLastSync) {
        // This method is to break the edge cases where the batch and the manual request are executed simutaniously 
        return milisecondsFromLastSync + randomGenerator.nextInt(hour*6); // add random milliseconds
    }

    private boolean isInSearchRushHour(List<ICounter> queryStatisticsDayBased, List<ICounter> queryStatisticsHourBased) {
        // The current hour in the JVM default time zone is used as an index, so a non-empty hourly
        // list must hold at least 24 entries, one per hour of day.
        int curHourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long amountOfQueries = 0;
        // With no hourly counters every count is 0, no hour is lower, and the result is never rush
        // hour.
        if (queryStatisticsHourBased.size() != 0) {
            amountOfQueries = queryStatisticsHourBased.get(curHourOfDay).getValue();
        }
        
        int lowerThenCurrentHour = 0;
        for (int i = 0; i < amountOfHoursInADay; i++) {
            if (i == curHourOfDay ) {
                continue; 
            }

            long curAmountOfQueries = 0;
            if (queryStatisticsHourBased.size() != 0) {
                curAmountOfQueries = queryStatisticsHourBased.get(i).getValue();
            }
            
            if (amountOfQueries > curAmountOfQueries) {
                lowerThenCurrentHour++;
            }
        }

        // Rush hour when at least 15 of the other 23 hours had strictly fewer queries; ties do not
        // count. Example: the current hour has 100 queries and 15 other hours have under 100, so
        // this returns true.
        if (lowerThenCurrentHour > 14) { // current hour is in top 10 busy hours
            return true;
        }
        return false;
    }

    protected ISearchAdminService getSearchAdminService() {
        if(searchAdminService == null) {
            synchronized(this) {
                if(searchAdminService == null) {
                    searchAdminService = (ISearchAdminService)searchAdminIndexService.getService(ISearchAdminService.class);
                }
            }
        }
        
        return searchAdminService;
    }

    private SearchAdminIndexService searchAdminIndexService;
    private volatile ISearchAdminService searchAdminService;
    
    /**
     * Time constants in milliseconds; each fits in an int, the largest being a week at
     * 604,800,000.
     */
    private static final int hour = 3600000;
    private static final int amountOfHoursInADay = 24;
    private static final int day = 86400000;
    private static final int week = 604800000;
    private static final int workHours = 10; 
    /**
     * Per-instance generator for the random offset added to elapsed time.
     */
    private Random randomGenerator = new Random();

}
