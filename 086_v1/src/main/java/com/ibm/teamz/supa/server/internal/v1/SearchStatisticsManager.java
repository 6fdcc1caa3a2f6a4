package com.ibm.teamz.supa.server.internal.v1;

import com.ibm.teamz.supa.server.common.internaldto.SearchStatistic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-component search statistics. An entry is created the first time a component id is reported.
 */
public class SearchStatisticsManager {

	/**
	 * key - componentId<br>
	 * value - the statistical data of the search for this componentId<br>
	 */
	private Map<String, SearchStatistic> statistics = new ConcurrentHashMap<String, SearchStatistic>();

	/**
	 * Will aggregate the search query data for all searched components
	 * @param componentId
	 */
	public synchronized void queryPerformed(String componentId) {
		SearchStatistic statistic;
		try {
			statistic = this.statistics.get(componentId);
			if (statistic == null) {
				statistic = new SearchStatistic();
				this.statistics.put(componentId, statistic);
			}
			statistic.queryPerformed();
		} catch (Throwable e) { // in case someone else is not synchronized
			// don't log...the problem should be fixed

			// don't interrupt the server
		}
	}


	/**
	 * Will aggregate the search response data for all searched components
	 * @param componentIds
	 * @param sjxIdentifier
	 * @param amountOfDocuments that returned for this query or -1 if it is not relevant
	 * @param queryResponseTime
	 */
	public synchronized void queryResponse(String[] componentIds, String sjxIdentifier, long amountOfDocuments, long queryResponseTime) {
		SearchStatistic statistic;
		
		// Each listed component receives the same response data. componentIds must not be null.
		for (String componentId : componentIds) {
			statistic = this.statistics.get(componentId);
			if (statistic == null) {
				statistic = new SearchStatistic();
				this.statistics.put(componentId, statistic);
			}
			statistic.queryResponse(sjxIdentifier, amountOfDocuments, queryResponseTime);
		}
	}

	/**
	 * @param clearStatistics
	 *            if we should clear the search statistics as the user wanted to know the values or not
	 * @return a copy of the current statistics of the server.<br>
	 *         The keys of the Map are searched componentIds, the values of the Maps are the statistics of each searched componentId.
	 */
	public synchronized Map<String, SearchStatistic> getLastSearchStatistics(boolean clearStatistics) {
		// The copy is taken before clearing, so the caller keeps the values that were cleared.
		final Map<String, SearchStatistic> statisticsCopy = statisticsCopy();
		if (clearStatistics) {
			this.statistics.clear();
		}
		return statisticsCopy;
	}

	private Map<String, SearchStatistic> statisticsCopy() {
		// A new map, so changes the caller makes to it do not reach this manager.
		final Map<String, SearchStatistic> statisticsCopy = new ConcurrentHashMap<String, SearchStatistic>();
		for (final String curKey : this.statistics.keySet()) {
			statisticsCopy.put(curKey, copySearchStatistics(this.statistics.get(curKey)));
		}
		return statisticsCopy;
	}

	private SearchStatistic copySearchStatistics(SearchStatistic searchStatistic) {
		return searchStatistic.copyStatistics();
	}

}
