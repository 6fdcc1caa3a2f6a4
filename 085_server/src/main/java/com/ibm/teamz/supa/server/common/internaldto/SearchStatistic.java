package com.ibm.teamz.supa.server.common.internaldto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only getSjxPerformance and getSjxs lock. The count arrays are handed out without locking or
 * copying, so a write through them is seen by every holder.
 */
public class SearchStatistic implements Cloneable,ISearchStatistic{

	public static class SjxPerformance implements Cloneable,ISjxPerformance {

		public SjxPerformance() {
			sigmaLatency = 0.0;
			amountOfQueries = 0;
		}

		public SjxPerformance(double sigmaLatency, long amountOfQueries) {
			this.sigmaLatency = sigmaLatency;
			this.amountOfQueries = amountOfQueries;
		}

		private double sigmaLatency;

		public double getSigmaLatency() {
			return sigmaLatency;
		}

		public long getAmountOfQueries() {
			return amountOfQueries;
		}

		private long amountOfQueries;

		/**
		 * Both fields are primitives, so the shallow Object.clone is already a full copy.
		 */
		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * The factor 'K' so that [(latency MS) * K + prev * (1-K)] will approach
	 * the average latency.
	 */
	public final static double K = 0.98;

	/** amountOfQueriesPerHour[0] will refer to 12 AM to 1AM */
	private long[] amountOfQueriesPerHour;

	/** amountOfQueriesPerDay[0] will refer to sunday */
	private long[] amountOfQueriesPerDay;

	private Map<String, SjxPerformance> sjxToPerformance;

	public SearchStatistic() {
		// Sizes are 24 hourly and 7 daily slots. copyListToArray throws IllegalArgumentException
		// for a list of any other length.
		amountOfQueriesPerHour = new long[24];
		amountOfQueriesPerDay = new long[7];
		sjxToPerformance = new HashMap<String, SearchStatistic.SjxPerformance>();
	}

	public SearchStatistic(final List queriesByHour,
			final List queriesByDay,
			final Map<String, SjxPerformance> performance) {
		amountOfQueriesPerHour = new long[24];
		amountOfQueriesPerDay = new long[7];
		copyListToArray(queriesByHour, amountOfQueriesPerHour);
		copyListToArray(queriesByDay, amountOfQueriesPerDay);
		this.sjxToPerformance = performance;
	}

	/**
	 * A null list or null array leaves everything unchanged. A null element is stored as 0.
	 */
	private static void copyListToArray(List<Long> list,
			long[] array) {
		if (list == null || array == null) {
			return;
		}

		if (list.size() != array.length) {
			throw new IllegalArgumentException();
		}
		for(int i=0;i < array.length;i++){
			Long l = list.get(i);
			array[i] = (l == null?0:l);
		}
	}

	/**
	 * Counts one query in the slot of the current hour of the day and of the current day of the week.
	 */
	synchronized public void queryPerformed() {
		Calendar now = Calendar.getInstance();
		amountOfQueriesPerHour[now.get(Calendar.HOUR_OF_DAY)]++;
		amountOfQueriesPerDay[now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY]++;
	}

	/**
	 * Adds the latency of one answer of the sjx: sigmaLatency = sigmaLatency * K + latency, so that
	 * older answers weigh less (see K). The amount of documents is not kept.
	 */
	synchronized public void queryResponse(String sjxIdentifier, long amountOfDocuments, long queryResponseTime) {
		SjxPerformance old = sjxToPerformance.get(sjxIdentifier);
		if (old == null) {
			old = new SjxPerformance();
		}
		sjxToPerformance.put(sjxIdentifier, new SjxPerformance(old.sigmaLatency * K + queryResponseTime, old.amountOfQueries + 1));
	}

	/**
	 * A copy that later queries and answers leave unchanged.
	 */
	synchronized public SearchStatistic copyStatistics() {
		try {
			return (SearchStatistic) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public long[] getAmountOfQueriesPerHour() {
		return amountOfQueriesPerHour;
	}

	public long[] getAmountOfQueriesPerDay() {
		return amountOfQueriesPerDay;
	}

	synchronized public SjxPerformance getSjxPerformance(String sjxIdentifier) {
		try {
			if (sjxToPerformance.get(sjxIdentifier) == null) {
				return null;
			}
			// Returns a copy, so changing it leaves the stored entry alone. An absent key or a
			// failed clone yields null.
			return (SjxPerformance) sjxToPerformance.get(sjxIdentifier).clone();
		} catch (Throwable e) {
			return null;
		}
	}
	
	synchronized public List<String> getSjxs() {
		// Snapshot of the keys taken under the lock. Its order follows the HashMap and is
		// unspecified.
		return new ArrayList<String>(sjxToPerformance.keySet());
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		SearchStatistic clone = (SearchStatistic) super.clone();
		clone.amountOfQueriesPerHour = this.amountOfQueriesPerHour
				.clone();
		clone.amountOfQueriesPerDay = this.amountOfQueriesPerDay
				.clone();
		// Shallow map copy: the clone and this object share the same SjxPerformance values.
		clone.sjxToPerformance = (Map<String, SjxPerformance>) ((HashMap<String, SjxPerformance>)
				this.sjxToPerformance).clone();
		return clone;
	}
}
