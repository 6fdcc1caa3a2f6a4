/*
 * Picks the search configurations that are due for indexing on each pass and asks the owning
 * SearchAdminIndexService to index them. scheduleIndexing fixes the pass time in fCurrentTime.
 * processSchedules then filters configurations by enabled schedule, weekday, and either a
 * continuous interval or a daily clock time. After the pass, even a failing one, that time becomes
 * fLastProcessingTime. Per-configuration continuous timestamps and the last pass time live in this
 * object between passes, so results depend on reusing the same instance.
 */
package com.ibm.teamz.supa.admin.internal.service.events;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.view.IndexingScheduleView;
import com.ibm.teamz.supa.admin.common.model.view.SearchConfigurationView;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.service.SearchAdminIndexService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class IndexScheduler {

    SearchAdminIndexService searchAdminIndexService = null;

    public IndexScheduler(SearchAdminIndexService searchAdminIndexService) {
        this.searchAdminIndexService = searchAdminIndexService;
    }

    public void scheduleIndexing() {
        try {
            fCurrentTime = System.currentTimeMillis();
            SearchConfigurationView[] searchConfigurations = processSchedules();
            for (int i = 0; i < searchConfigurations.length; i++)
                try {
                    // A failed request for one configuration is logged and does not stop the
                    // requests for the others.
                    requestIndex(searchConfigurations[i]);
                } catch (TeamRepositoryException e) {
                    getLog().error("Indexing request failed for search configuration " + searchConfigurations[i].getId(), e);
                }
            ;
        } finally {
            // In finally so the next pass measures its window from this pass even when processing
            // threw; an exception from processSchedules skips every request of this pass.
            fLastProcessingTime = fCurrentTime;
        }
    }
    
    protected Log getLog(){
        return searchAdminIndexService.getLog();
    }    
    

    protected SearchConfigurationView[] processSchedules() {
        List indexsToSchedule = new ArrayList();
        SearchConfigurationView[] searchConfigurations = getSearchAdminService().getSearchConfigurationsView();
        for (int i = 0; i < searchConfigurations.length; i++) {
            IndexingScheduleView schedule = searchConfigurations[i].getIndexingSchedule();
            // A configuration is added at most once per pass: the continuous branch wins, and the
            // time-based branch is tried only when the continuous one is not due.
            if (schedule.isScheduleEnabled() && shouldIndexToday(schedule))
                if (isContinuousIndexDue(searchConfigurations[i])) {
                    indexsToSchedule.add(searchConfigurations[i]);
                    // Records the wall clock at this moment, not fCurrentTime, so the next
                    // interval counts from slightly after the pass time.
                    fLastContinuousIndexTimes.put(searchConfigurations[i].getId(), new Long(System.currentTimeMillis()));
                } else
                    // the schedule may already have been handled by continuous indexing
                    if (isTimeBasedIndexDue(schedule))
                        indexsToSchedule.add(searchConfigurations[i]);
        }
        return (SearchConfigurationView[]) indexsToSchedule.toArray(new SearchConfigurationView[indexsToSchedule.size()]);
    }

    private boolean isContinuousIndexDue(SearchConfigurationView searchConfiguration) {
        IndexingScheduleView schedule = searchConfiguration.getIndexingSchedule();
        // An unseen configuration has last time 0, so its first check is always due. Example: an
        // interval of 30 minutes is 1,800,000 ms; with the last run at 10:00, a pass at 10:29 is
        // not due and a pass at 10:30 is.
        if (schedule.getIndexingInterval() > 0 && getCurrentTime() - getLastContinuousIndexingTime(searchConfiguration) >= getIndexingInterval(schedule)) {
            return true;
        }
        return false;
    }

    private boolean isTimeBasedIndexDue(IndexingScheduleView schedule) {
        // Configurations with a positive interval are handled only by continuous indexing.
        if (schedule.getIndexingInterval() > 0)
            return false;
        // On the first pass fLastProcessingTime is 0, so a daily time is never due then, even if
        // today's time has already passed.
        if (getLastProcessingTime() != 0) {
            long scheduledTime = getScheduledTime(schedule);
            // Due when today's scheduled time falls in the window (last pass, this pass]. Example:
            // scheduled 02:30, last pass 02:20, this pass 02:35 is due; a pass at 02:50 then has
            // last pass 02:35 and is not.
            if (getLastProcessingTime() < scheduledTime && scheduledTime <= getCurrentTime())
                return true;
        }
        return false;
    }

    private long getScheduledTime(IndexingScheduleView schedule) {
        // Builds the pass day at the schedule's hour and minute in the JVM default time zone, with
        // seconds and milliseconds cleared.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTime());
        calendar.set(Calendar.HOUR_OF_DAY, schedule.getIndexRequestHourLocalTime());
        calendar.set(Calendar.MINUTE, schedule.getIndexRequestMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private long getIndexingInterval(IndexingScheduleView schedule) {
        // Converts the interval from minutes to milliseconds.
        return schedule.getIndexingInterval() * 60 * 1000;
    }

    private boolean shouldIndexToday(IndexingScheduleView schedule) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTime());
        // Weekday comes from the pass time in the JVM default time zone, not from a fresh clock
        // read.
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        
        if (today == Calendar.MONDAY && schedule.isIndexRequestOnMonday()) {
            return true;
        }
        if (today == Calendar.TUESDAY && schedule.isIndexRequestOnTuesday()) {
            return true;
        }
        if (today == Calendar.WEDNESDAY && schedule.isIndexRequestOnWednesday()) {
            return true;
        }
        if (today == Calendar.THURSDAY && schedule.isIndexRequestOnThursday()) {
            return true;
        }
        if (today == Calendar.FRIDAY && schedule.isIndexRequestOnFriday()) {
            return true;
        }
        if (today == Calendar.SATURDAY && schedule.isIndexRequestOnSaturday()) {
            return true;
        }
        if (today == Calendar.SUNDAY && schedule.isIndexRequestOnSunday()) {
            return true;
        }
        return false;
    }

    protected void requestIndex(SearchConfigurationView searchConfiguration) throws IllegalArgumentException, TeamRepositoryException {
        // Scheduled requests are always passed with initiatedSynchronization false.
        searchAdminIndexService.requestIndexing(searchConfiguration, false);
    }

    private long fCurrentTime;
    private long fLastProcessingTime;
    private Map fLastContinuousIndexTimes = new HashMap();

    protected long getCurrentTime() {
        return fCurrentTime;
    }

    protected long getLastProcessingTime() {
        return fLastProcessingTime;
    }

    protected Map getLastContinuousIndexTimes() {
        return fLastContinuousIndexTimes;
    }

    private long getLastContinuousIndexingTime(SearchConfigurationView searchConfiguration) {
        Long lastIndexTime = (Long) getLastContinuousIndexTimes().get(searchConfiguration.getId());
        if (lastIndexTime != null)
            return lastIndexTime.longValue();
        return 0;
    }

 
    private volatile ISearchAdminService searchAdminService;

    /**
     * Looked up through the owning index service once and cached, using the same double-checked
     * pattern as the owner.
     */
    protected ISearchAdminService getSearchAdminService() {
        if (searchAdminService == null) {
            synchronized (this) {
                if (searchAdminService == null) {
                    searchAdminService = (ISearchAdminService) searchAdminIndexService.getService(ISearchAdminService.class);
                }
            }
        }

        return searchAdminService;
    }

   
}
