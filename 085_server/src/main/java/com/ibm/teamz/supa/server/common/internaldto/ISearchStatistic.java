/*
 * Read access to query counts per hour and per day, and to per-sjx performance for each identifier
 * getSjxs lists.
 */
package com.ibm.teamz.supa.server.common.internaldto;

import java.util.List;

public interface ISearchStatistic {
	
	public long[] getAmountOfQueriesPerHour();
	
	public long[] getAmountOfQueriesPerDay();
	
	public SearchStatistic.SjxPerformance getSjxPerformance(String sjxIdentifier);
	
	public List<String> getSjxs();
}
