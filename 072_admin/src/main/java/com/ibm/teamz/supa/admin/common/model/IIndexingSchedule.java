package com.ibm.teamz.supa.admin.common.model;

/**
 * Defines a indexing schedule to start automatic indexing requests.
 */
public interface IIndexingSchedule {
	/**
	 * Returns if the schedule is enabled.
	 * 
	 * @return true if the schedule is enabled; false otherwise
	 */
	public boolean isScheduleEnabled();
	
	/**
	 * Sets if the schedule is enabled.
	 * 
	 * @param scheduleEnabled if the schedule is enabled
	 */
	public void setScheduleEnabled(boolean scheduleEnabled);

	/**
	 * Returns if all configured components should be indexed on every source (change in Jazz SCM)
	 * change. Other types like file system changes are not recognized.
	 * 
	 * @return true if all configured components should be indexed on source change; false otherwise
	 */
	public boolean isInexingOnSourceChange();

	/**
	 * Sets if all configured components should be indexed on source change.
	 * 
	 * @param inexingOnSourceChange if all configured components should be indexed on source change
	 */
	public void setInexingOnSourceChange(boolean inexingOnSourceChange);

	/**
	 * Returns the interval in minutes to call the indexing trigger. A value less or much high than
	 * the indexing time is not recommended. A value (-1) indicates, that the interval is not
	 * relevant for the triggered source.
	 * 
	 * @return interval between the trigger model calls in minutes
	 */
	public int getIndexingInterval();

	/**
	 * Sets the interval between the trigger model calls in minutes (in minutes).
	 * 
	 * @param indexingInterval interval between the trigger model calls in minutes
	 */
	public void setIndexingInterval(int indexingInterval);

	/**
	 * The hour of the day to execute the indexing request in local time zone. Used if the indexing
	 * trigger is daily, weekly or monthly. A value (-1) indicates, that the hour is not relevant
	 * for the triggered source.
	 * 
	 * @return hour of the day
	 */
	public int getIndexRequestHourLocalTime();

	/**
	 * Sets the hour of the day to execute the indexing request in local time zone.
	 * 
	 * @param indexRequestHourLocalTime hour of the day
	 */
	public void setIndexRequestHourLocalTime(int indexRequestHourLocalTime);

	/**
	 * Returns the minute of the hour to run the indexing trigger. A value (-1) indicates, that the
	 * minutes are not relevant for the triggered source.
	 * 
	 * @return minute of the hour to run the indexing trigger
	 */
	public int getIndexRequestMinute();

	/**
	 * Sets the minute of the hour to run the index trigger. The minutes are only considered if the
	 * indexing request is set daily, hourly or monthly.
	 * 
	 * @param indexRequestMinute minute of the hour to run the indexing trigger
	 */
	public void setIndexRequestMinute(int indexRequestMinute);

	/**
	 * Returns if an indexing request should be executed on Monday. Used if the indexing trigger is
	 * daily.
	 * 
	 * @return if an indexing request should be executed on Monday
	 */
	public boolean isIndexRequestOnMonday();

	/**
	 * Sets if an indexing request should be executed on Monday.
	 * 
	 * @param indexRequestOnMonday if an indexing request should be executed on Monday
	 */
	public void setIndexRequestOnMonday(boolean indexRequestOnMonday);

	/**
	 * Returns if an indexing request should be executed on Tuesday. Used if the indexing trigger is
	 * daily.
	 * 
	 * @return if an indexing request should be executed on Tuesday
	 */
	public boolean isIndexRequestOnTuesday();

	/**
	 * Sets if an indexing request should be executed on Tuesday.
	 * 
	 * @param indexRequestOnTuesday if an indexing request should be executed on Tuesday
	 */
	public void setIndexRequestOnTuesday(boolean indexRequestOnTuesday);

	/**
	 * Returns if an indexing request should be executed on Wednesday. Used if the indexing trigger
	 * is daily.
	 * 
	 * @return if an indexing request should be executed on Wednesday
	 */
	public boolean isIndexRequestOnWednesday();

	/**
	 * Sets if an indexing request should be executed on Wednesday.
	 * 
	 * @param indexRequestOnWednesday if an indexing request should be executed on Wednesday
	 */
	public void setIndexRequestOnWednesday(boolean indexRequestOnWednesday);

	/**
	 * Returns if an indexing request should be executed on Thursday. Used if the indexing trigger
	 * is daily.
	 * 
	 * @return if an indexing request should be executed on Thursday
	 */
	public boolean isIndexRequestOnThursday();

	/**
	 * Sets if an indexing request should be executed on Thursday.
	 * 
	 * @param indexRequestOnThursday if an indexing request should be executed on Thursday
	 */
	public void setIndexRequestOnThursday(boolean indexRequestOnThursday);

	/**
	 * Returns if an indexing request should be executed on Friday. Used if the indexing trigger is
	 * daily.
	 * 
	 * @return if an indexing request should be executed on Friday
	 */
	public boolean isIndexRequestOnFriday();

	/**
	 * Sets if an indexing request should be executed on Friday.
	 * 
	 * @param indexRequestOnFriday if an indexing request should be executed on Friday
	 */
	public void setIndexRequestOnFriday(boolean indexRequestOnFriday);

	/**
	 * Returns if an indexing request should be executed on Saturday. Used if the indexing trigger
	 * is daily.
	 * 
	 * @return if an indexing request should be executed on Saturday
	 */
	public boolean isIndexRequestOnSaturday();

	/**
	 * Sets if an indexing request should be executed on Saturday.
	 * 
	 * @param indexRequestOnSaturday if an indexing request should be executed on Saturday
	 */
	public void setIndexRequestOnSaturday(boolean indexRequestOnSaturday);

	/**
	 * Returns if an indexing request should be executed on Sunday. Used if the indexing trigger is
	 * daily.
	 * 
	 * @return if an indexing request should be executed on Sunday
	 */
	public boolean isIndexRequestOnSunday();

	/**
	 * Sets if an indexing request should be executed on Sunday.
	 * 
	 * @param indexRequestOnSunday if an indexing request should be executed on Sunday
	 */
	public void setIndexRequestOnSunday(boolean indexRequestOnSunday);
}
