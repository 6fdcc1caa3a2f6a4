package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItem;

import java.util.List;

public interface SUPASearchStatistic extends SimpleItem, SUPASearchStatisticHandle {

	/**
	 * The Component ID of this statistic.
	 * 
	 * @return the value of the 'Component ID' attribute
	 * @see #isSetComponentID
	 * @see #unsetComponentID
	 * @see #setComponentID
	 */
	String getComponentID();

	void setComponentID(String value);

	void unsetComponentID();

	boolean isSetComponentID();

	/**
	 * Per-day, per-hour and performance data are separate raw lists without setters; callers cast
	 * the entries they read.
	 */
	List getAmountOfQueriesPerDay();

	void unsetAmountOfQueriesPerDay();

	boolean isSetAmountOfQueriesPerDay();

	List getAmountOfQueriesPerHour();

	void unsetAmountOfQueriesPerHour();

	boolean isSetAmountOfQueriesPerHour();

	/**
	 * The SUPASJXPerformance type comment places its objects in this statistic.
	 */
	List getSjxPerformance();

	void unsetSjxPerformance();

	boolean isSetSjxPerformance();

}
