/*
 * Keeps an IIndexingSchedule as plain values. The constructor reads the interval, the request hour
 * and minute, an enable flag, a source-change flag and one flag per weekday into final fields. The
 * getters return those values unchanged. Every field is a primitive, so clone only needs
 * super.clone.
 */
package com.ibm.teamz.supa.admin.common.model.view;

import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;

/**
 * Represents the configuration information for an indexing schedule.
 * 
 *
 */
public class IndexingScheduleView implements Cloneable {

	/**
	 * Values are stored exactly as the schedule returns them, with no range check.
	 */
	private final int indexingInterval;
	/**
	 * Hour and minute are kept as two separate ints. This class neither combines nor validates
	 * them.
	 */
	private final int indexRequestHourLocalTime;
	private final int indexRequestMinute;

	private final boolean scheduleEnabled;
	/**
	 * The field and its getter keep the spelling of the schedule's isInexingOnSourceChange.
	 */
	private final boolean InexingOnSourceChange;
	/**
	 * The seven weekday flags are independent, so any number of them, from none to all, may be
	 * true.
	 */
	private final boolean indexRequestOnSunday;
	private final boolean indexRequestOnMonday;
	private final boolean indexRequestOnTuesday;
	private final boolean indexRequestOnWednesday;
	private final boolean indexRequestOnThursday;
	private final boolean indexRequestOnFriday;
	private final boolean indexRequestOnSaturday;
	
	
	/**
	 * The schedule is dereferenced straight away, so a null argument throws NullPointerException.
	 */
	public IndexingScheduleView(IIndexingSchedule indexingSchedule) {
		this.indexingInterval = indexingSchedule.getIndexingInterval();
		this.indexRequestHourLocalTime = indexingSchedule.getIndexRequestHourLocalTime();
		this.indexRequestMinute = indexingSchedule.getIndexRequestMinute();
		
		this.scheduleEnabled = indexingSchedule.isScheduleEnabled();
		this.InexingOnSourceChange = indexingSchedule.isInexingOnSourceChange();
		this.indexRequestOnSunday = indexingSchedule.isIndexRequestOnSunday();
		this.indexRequestOnMonday = indexingSchedule.isIndexRequestOnMonday();
		this.indexRequestOnTuesday = indexingSchedule.isIndexRequestOnTuesday();
		this.indexRequestOnWednesday =	indexingSchedule.isIndexRequestOnWednesday();
		this.indexRequestOnThursday = indexingSchedule.isIndexRequestOnThursday();
		this.indexRequestOnFriday =indexingSchedule.isIndexRequestOnFriday();
		this.indexRequestOnSaturday =indexingSchedule.isIndexRequestOnSaturday();
		
	}
	
	public int getIndexingInterval() {
		return indexingInterval;
	}

	public int getIndexRequestHourLocalTime() {
		return indexRequestHourLocalTime;
	}

	public int getIndexRequestMinute() {
		return indexRequestMinute;
	}

	public boolean isScheduleEnabled() {
		return scheduleEnabled;
	}

	public boolean isInexingOnSourceChange() {
		return InexingOnSourceChange;
	}

	public boolean isIndexRequestOnSunday() {
		return indexRequestOnSunday;
	}

	public boolean isIndexRequestOnMonday() {
		return indexRequestOnMonday;
	}

	public boolean isIndexRequestOnTuesday() {
		return indexRequestOnTuesday;
	}

	public boolean isIndexRequestOnWednesday() {
		return indexRequestOnWednesday;
	}

	public boolean isIndexRequestOnThursday() {
		return indexRequestOnThursday;
	}

	public boolean isIndexRequestOnFriday() {
		return indexRequestOnFriday;
	}

	public boolean isIndexRequestOnSaturday() {
		return indexRequestOnSaturday;
	}
	
	/**
	 * Creates a shallow clone of this object; all fields are immutable values.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// CloneNotSupportedException cannot occur here, because the class implements Cloneable.
		return super.clone();
	}
}
