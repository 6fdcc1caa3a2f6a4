/*
 * Folds the latest search statistics from the SUPA service into the stored search-admin statistics
 * items. checkIfNeedAndUpdateSearchStatistics pulls a map keyed by component id. It merges the
 * global repository entry by plain addition of its hour and day counters. Every other component's
 * latency profiles and counters are merged with decay weights, and each result is saved as a
 * working copy through the admin service. When the local hour equals logHour, both global paths
 * log the summed day counters and record that sum and the time in static fields, which
 * getQueryStatisticsForStatus later reads.
 */
package com.ibm.teamz.supa.admin.internal.service.events;

import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.SearchStatisticsCommon;
import com.ibm.teamz.supa.admin.common.model.ICounter;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;
import com.ibm.teamz.supa.admin.common.model.ISearchStatistics;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatistics;
import com.ibm.teamz.supa.admin.internal.service.SearchAdminIndexService;
import com.ibm.teamz.supa.server.common.internaldto.SearchStatistic;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SearchStatisticsUpdater {

	/**
	 * Weights for merging a component's hour and day counters: stored values are scaled by 0.99
	 * and truncated, and incoming counts are multiplied by 1000, so older traffic fades while
	 * fresh counts dominate.
	 */
	private static double searchStatisticsUpdateFactorOldVal = 0.99;
	private static int searchStatisticsUpdateFactorNewVal = 1000;
	/**
	 * Sum of the global day counters at the last logHour log, shared by all instances; zero means
	 * no baseline yet, which suppresses the last-day figures.
	 */
	private static long lastDayGlobalAmountOfQueries = 0;
	/**
	 * Wall-clock millis when that baseline was taken; zero makes the status text show the
	 * unknown-date message.
	 */
	private static long lastDayGlobalAmountOfQueriesUpdate = 0;
	/**
	 * Local hour of day (0-23, from Calendar) during which global statistics are logged and the
	 * baseline is reset.
	 */
	private static int logHour = 22;
	private SearchAdminIndexService searchAdminIndexService;
	/**
	 * Volatile so a value set by one thread inside the lazy getters is seen by others without
	 * taking the lock.
	 */
	private volatile ISearchAdminService searchAdminService;
	private volatile ISUPAService supaService;

	public SearchStatisticsUpdater(SearchAdminIndexService searchAdminIndexService) {
		this.searchAdminIndexService = searchAdminIndexService;
	}

	/**
	 * Synchronized so concurrent calls on one instance run their read-merge-save cycles one after
	 * another.
	 */
	public synchronized void checkIfNeedAndUpdateSearchStatistics() {
		Map<String, SearchStatistic> statistics = getSUPAService().getLastSearchStatistics(true);

		// No fresh data: the global item is still created if missing, and the logHour log still
		// gets its chance.
		if (statistics == null || statistics.size() == 0) {
			updateRepoGloablStatistics();
			return;
		}

		updateRepoGloablStatistics(statistics.get(SearchStatisticsCommon.gloablRepoSearchStatisticsId));

		for (String curComponent : statistics.keySet()) {

			// The global entry was already merged above with different rules.
			if (curComponent.equals(SearchStatisticsCommon.gloablRepoSearchStatisticsId)) {
				continue;
			}

			// Any exception while handling one component is swallowed, so that component keeps its
			// stored values and the loop moves on.
			try {
				// get curent Search Statistics
				ISearchStatistics itemSearchStatistics = getSearchAdminService()
						.getSearchStatisticsById(curComponent);

				// Components without a stored item are skipped; only the global item is ever
				// created in this class.
				if (itemSearchStatistics == null) {
					continue;
				}

				itemSearchStatistics = (ISearchStatistics) itemSearchStatistics.getWorkingCopy();

				SearchStatistic dtoSearchStatistic = statistics.get(curComponent);

				List<IPerformanceProfile> profiles = itemSearchStatistics.getPerformanceProfiles();
				List<String> sjxs = dtoSearchStatistic.getSjxs();

				double weightedAmountOfQueries = 0;
				long totalAmountOfQueries = 0;

				for (IPerformanceProfile curProfile : profiles) {

					// Removing each SJX that already has a profile leaves only first-seen SJXs in
					// the list for the loop below.
					sjxs.remove(curProfile.getSJXId());

					SearchStatistic.SjxPerformance performance = dtoSearchStatistic.getSjxPerformance(curProfile.getSJXId());

					// Skips entries with no queries or a latency sum that is not positive; the
					// negated comparison also rejects NaN.
					if (performance == null || performance.getAmountOfQueries() <= 0
							|| !(performance.getSigmaLatency() > 0)) {
						continue;
					}
					// update amount of queries
					totalAmountOfQueries = curProfile.getAmountOfQueries() + performance.getAmountOfQueries();
					curProfile.setAmountOfQueries(totalAmountOfQueries);

					// update sigma latency
					curProfile.setSigmaLatency(curProfile.getSigmaLatency() * Math.pow(SearchStatistic.K, performance
							.getAmountOfQueries()) + performance.getSigmaLatency());

					// update throughput
					weightedAmountOfQueries = Math.pow(SearchStatistic.K, totalAmountOfQueries);
					// (K^n - 1)/(K - 1) equals 1 + K + ... + K^(n-1), the decayed count of n
					// queries, so throughput is that weighted count over the weighted latency sum.
					weightedAmountOfQueries = (weightedAmountOfQueries - 1) / (SearchStatistic.K - 1);

					curProfile.setThroughput(weightedAmountOfQueries / curProfile.getSigmaLatency());

				}

				// add new SJXS
				for (String curNewSjx : sjxs) {

					SearchStatistic.SjxPerformance performance = dtoSearchStatistic.getSjxPerformance(curNewSjx);

					if (performance == null || performance.getAmountOfQueries() <= 0
							|| !(performance.getSigmaLatency() > 0)) {
						continue;
					}

					// New profiles start from the incoming numbers alone, with the same throughput
					// formula.
					IPerformanceProfile newProfile = SearchAdminItemFactory.createPerformanceProfile();

					totalAmountOfQueries = performance.getAmountOfQueries();
					newProfile.setAmountOfQueries(totalAmountOfQueries);

					newProfile.setSigmaLatency(performance.getSigmaLatency());

					weightedAmountOfQueries = Math.pow(SearchStatistic.K, totalAmountOfQueries);
					weightedAmountOfQueries = (weightedAmountOfQueries - 1) / (SearchStatistic.K - 1);
					newProfile.setThroughput(weightedAmountOfQueries / newProfile.getSigmaLatency());

					newProfile.setSJXId(curNewSjx);

					profiles.add(newProfile);
				}

				// hour level
				long[] amountOfQueriesPerHour = dtoSearchStatistic.getAmountOfQueriesPerHour();
				// A null or all-zero array leaves the stored counters untouched instead of
				// decaying them.
				if (isThereAnUpdate(amountOfQueriesPerHour)) {
					long[] oldAmountOfQueriesPerHour = new long[24];

					// get old amount of queries
					if (itemSearchStatistics.getQueryStatisticsHourBased().size() != 0) {
						// A non-empty stored list must hold at least 24 counters, or get throws
						// and this component is skipped; an empty list counts as all zeros.
						for (int i = 0; i < 24; i++) {
							oldAmountOfQueriesPerHour[i] = ((ICounter) itemSearchStatistics
									.getQueryStatisticsHourBased().get(i)).getValue();
						}
					}

					// update amount of queries

					itemSearchStatistics.getQueryStatisticsHourBased().clear();
					for (int i = 0; i < 24; i++) {
						// Example: 3 new queries in a slot that stored 500 gives 3*1000 +
						// (long)(500*0.99) = 3000 + 495 = 3495.
						itemSearchStatistics.getQueryStatisticsHourBased()
								.add(SearchAdminItemFactory.createCounter(
										amountOfQueriesPerHour[i] * searchStatisticsUpdateFactorNewVal
												+ (long) (oldAmountOfQueriesPerHour[i]
														* searchStatisticsUpdateFactorOldVal)));
					}
				}

				// day level
				long[] amountOfQueriesPerDay = dtoSearchStatistic.getAmountOfQueriesPerDay();
				// Same weighted merge over the 7 day slots.
				if (isThereAnUpdate(amountOfQueriesPerDay)) {
					long[] oldAmountOfQueriesPerDay = new long[7];

					// get old amount of queries
					if (itemSearchStatistics.getQueryStatisticsDayBased().size() != 0) {
						for (int i = 0; i < 7; i++) {
							oldAmountOfQueriesPerDay[i] = ((ICounter) itemSearchStatistics.getQueryStatisticsDayBased()
									.get(i)).getValue();
						}
					}

					itemSearchStatistics.getQueryStatisticsDayBased().clear();
					for (int i = 0; i < 7; i++) {
						itemSearchStatistics.getQueryStatisticsDayBased()
								.add(SearchAdminItemFactory.createCounter(
										amountOfQueriesPerDay[i] * searchStatisticsUpdateFactorNewVal
												+ (long) (oldAmountOfQueriesPerDay[i]
														* searchStatisticsUpdateFactorOldVal)));
					}
				}

				// Reached only when the profile and counter updates all succeeded.
				getSearchAdminService().updateSearchStatistics((SearchStatistics) itemSearchStatistics);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * True when the array holds at least one positive count.
	 */
	private boolean isThereAnUpdate(long[] arr) {
		if (arr == null) {
			return false;
		}

		for (long curVal : arr) {
			if (curVal > 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Creates and saves an empty global item if none is stored, then may log at logHour; it never
	 * changes any counter.
	 */
	private void updateRepoGloablStatistics() {
		try {
			ISearchStatistics globalRepoSearchStatistic = getSearchAdminService()
					.getSearchStatisticsById(SearchStatisticsCommon.gloablRepoSearchStatisticsId);

			if (globalRepoSearchStatistic == null) {
				globalRepoSearchStatistic = SearchAdminItemFactory
						.createSearchStatistics(SearchStatisticsCommon.gloablRepoSearchStatisticsId);
				globalRepoSearchStatistic = (ISearchStatistics) globalRepoSearchStatistic.getWorkingCopy();

				getSearchAdminService().updateRepoGlobalSearchStatistics((SearchStatistics) globalRepoSearchStatistic);
			} else {
				globalRepoSearchStatistic = (ISearchStatistics) globalRepoSearchStatistic.getWorkingCopy();
			}
			int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// check if almost the end of the day
			if (hourOfDay == logHour && globalRepoSearchStatistic.getQueryStatisticsDayBased().size() != 0) {

				// Sums the seven day slots; with a baseline set, the difference to it is logged as
				// the last day's searches. Every call that falls within logHour repeats this and
				// moves the baseline.
				long amountOfQueries = 0;
				for (int i = 0; i < 7; i++) {
					amountOfQueries += ((ICounter) globalRepoSearchStatistic.getQueryStatisticsDayBased().get(i))
							.getValue();
				}
				if (lastDayGlobalAmountOfQueries != 0) {
					logQueryStatistics(amountOfQueries, amountOfQueries - lastDayGlobalAmountOfQueries,
							true);
				} else {
					logQueryStatistics(amountOfQueries, 0, false);
				}
				lastDayGlobalAmountOfQueries = amountOfQueries;
				lastDayGlobalAmountOfQueriesUpdate = System.currentTimeMillis();
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Merges the global entry by straight addition, without the component decay weights, then
	 * saves it; a null entry does nothing. A null incoming array, or a stored list shorter than 24
	 * or 7, throws, and the catch drops the whole update.
	 */
	private void updateRepoGloablStatistics(SearchStatistic globalRepoDtoSearchStatistic) {
		try {
			if (globalRepoDtoSearchStatistic != null) {
				ISearchStatistics globalRepoSearchStatistic = getSearchAdminService()
						.getSearchStatisticsById(SearchStatisticsCommon.gloablRepoSearchStatisticsId);

				if (globalRepoSearchStatistic == null) {
					globalRepoSearchStatistic = SearchAdminItemFactory
							.createSearchStatistics(SearchStatisticsCommon.gloablRepoSearchStatisticsId);
				}
				globalRepoSearchStatistic = (ISearchStatistics) globalRepoSearchStatistic.getWorkingCopy();

				// update query amount, hour based
				long[] amountOfQueriesPerHour = globalRepoDtoSearchStatistic.getAmountOfQueriesPerHour();

				long[] oldAmountOfQueriesPerHour = new long[24];

				// get old amount of queries
				if (globalRepoSearchStatistic.getQueryStatisticsHourBased().size() != 0) {
					for (int i = 0; i < 24; i++) {
						oldAmountOfQueriesPerHour[i] = ((ICounter) globalRepoSearchStatistic.getQueryStatisticsHourBased()
								.get(i)).getValue();
					}
				}

				// update hour
				globalRepoSearchStatistic.getQueryStatisticsHourBased().clear();
				for (int i = 0; i < 24; i++) {
					globalRepoSearchStatistic.getQueryStatisticsHourBased()
							.add(SearchAdminItemFactory.createCounter(
									amountOfQueriesPerHour[i] + oldAmountOfQueriesPerHour[i]));
				}

				// update query amount, day based
				long[] amountOfQueriesPerDay = globalRepoDtoSearchStatistic.getAmountOfQueriesPerDay();

				long[] oldAmountOfQueriesPerDay = new long[7];

				// get old amount of queries
				if (globalRepoSearchStatistic.getQueryStatisticsDayBased().size() != 0) {
					for (int i = 0; i < 7; i++) {
						oldAmountOfQueriesPerDay[i] = ((ICounter) globalRepoSearchStatistic.getQueryStatisticsDayBased()
								.get(i)).getValue();
					}
				}

				// update day
				globalRepoSearchStatistic.getQueryStatisticsDayBased().clear();
				for (int i = 0; i < 7; i++) {
					globalRepoSearchStatistic.getQueryStatisticsDayBased()
							.add(SearchAdminItemFactory.createCounter(
									amountOfQueriesPerDay[i] + oldAmountOfQueriesPerDay[i]));
				}

				// Saved before the log check, so the logged sum includes this call's counts.
				getSearchAdminService()
						.updateRepoGlobalSearchStatistics((SearchStatistics) globalRepoSearchStatistic);

				int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				// check if almost the end of the day
				if (hourOfDay == logHour && globalRepoSearchStatistic.getQueryStatisticsDayBased().size() != 0) {

					long amountOfQueries = 0;
					for (int i = 0; i < 7; i++) {
						amountOfQueries += ((ICounter) globalRepoSearchStatistic.getQueryStatisticsDayBased().get(i))
								.getValue();
					}
					if (lastDayGlobalAmountOfQueries != 0) {
						logQueryStatistics(amountOfQueries, amountOfQueries - lastDayGlobalAmountOfQueries,
								true);
					} else {
						logQueryStatistics(amountOfQueries, 0, false);
					}
					lastDayGlobalAmountOfQueries = amountOfQueries;
					lastDayGlobalAmountOfQueriesUpdate = System.currentTimeMillis();
				}
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * The total is logged first; the daily difference only when the caller had a baseline and the
	 * difference is non-zero.
	 */
	private void logQueryStatistics(
			long totalAmountOfQueries,
			long amountOfQueriesInPreviousDay,
			boolean upadteDayStatisticsToo) {
		try {
			searchAdminIndexService.getLog()
					.info(NLS.bind(
							Messages.SearchStatisticsUpdater_NUMBER_OF_SEARCHES,
							Long.toString(totalAmountOfQueries)));

			if (upadteDayStatisticsToo && amountOfQueriesInPreviousDay != 0) {
				searchAdminIndexService.getLog().info(NLS.bind(
						Messages.SearchStatisticsUpdater_NUMBER_OF_SEARCHES_LAST_DAY,
						Long.toString(amountOfQueriesInPreviousDay)));
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Static, so it reports the baseline written by whichever instance logged last. Example: total
	 * 1200 with baseline 1000 appends the last-day message with the baseline's date, formatted in
	 * SimpleDateFormat's default pattern, and 200.
	 */
	public static String getQueryStatisticsForStatus(long totalAmountOfqueries) {

		String fromDate = Messages.SearchStatisticsUpdater_UNKOWN;
		try {
			if (lastDayGlobalAmountOfQueriesUpdate != 0) {
				SimpleDateFormat formatter = new SimpleDateFormat();
				fromDate = formatter.format(new Date(lastDayGlobalAmountOfQueriesUpdate));
			}
		} catch (Exception e) {
			// do nothing
		}

		StringBuilder sb = new StringBuilder();

		sb.append(NLS.bind(
				Messages.SearchStatisticsUpdater_NUMBER_OF_SEARCHES,
				Long.toString(totalAmountOfqueries)));

		if (lastDayGlobalAmountOfQueries != 0) {
			sb.append(" , ").append(NLS.bind(
					Messages.SearchStatisticsUpdater_NUMBER_OF_SEARCHES_LAST_DAY_FOR_STATUS,
					fromDate, Long.toString(totalAmountOfqueries - lastDayGlobalAmountOfQueries)));
		}
		return sb.toString();

	}

	/**
	 * Double-checked lazy lookup: the lock is taken only while the field is null, and the second
	 * check keeps two threads from both fetching.
	 */
	protected ISUPAService getSUPAService() {
		if (supaService == null) {
			synchronized (this) {
				if (supaService == null) {
					supaService = (ISUPAService) searchAdminIndexService.getService(ISUPAService.class);
				}
			}
		}
		return supaService;
	}

	/**
	 * Same lazy lookup for the admin service; a null result is looked up again on the next call.
	 */
	protected ISearchAdminService getSearchAdminService() {
		if (searchAdminService == null) {
			synchronized (this) {
				if (searchAdminService == null) {
					searchAdminService = (ISearchAdminService) searchAdminIndexService
							.getService(ISearchAdminService.class);
				}
			}
		}
		return searchAdminService;
	}
}
