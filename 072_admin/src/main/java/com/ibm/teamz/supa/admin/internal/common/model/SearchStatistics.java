/*
 * Defines a repository SimpleItem identified by a string id that holds three lists: performance
 * profiles, hour-based query statistics and day-based query statistics. None of the lists has a
 * setter; each changes in place and unset empties it.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItem;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;

import java.util.List;

public interface SearchStatistics extends SimpleItem,
		SearchStatisticsHandle, ISearchStatistics {
	
	public String getId();
	
	public void setId(String value);
	
	public void unsetId();
	
	public boolean isSetId();
	
	// ====================================================
	
	public List getPerformanceProfiles();
	
	public void unsetPerformanceProfiles();

	public boolean isSetPerformanceProfiles();
	
	// ====================================================
	
	public List getQueryStatisticsHourBased();
	
	public void unsetQueryStatisticsHourBased();

	public boolean isSetQueryStatisticsHourBased();
	
	// ====================================================
	
	public List getQueryStatisticsDayBased();
	
	public void unsetQueryStatisticsDayBased();

	public boolean isSetQueryStatisticsDayBased();
	
}
