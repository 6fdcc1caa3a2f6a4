package com.ibm.teamz.supa.admin.common.model;

/**
 * Defines a performance profile for a search indexer process (SJX). It contains statistics
 * collected for queries to this process. The throughput for the comparison of all running search
 * index processes is calculated by the following formula:<br/>
 * <b>throughput/latency = (amount of requests / sigma of execution times) /
 * (amount of requests / sigma of latencies) = sigma of latencies / sigma of execution times </b> .
 * 
 */
public interface IPerformanceProfile {
	/**
	 * Returns the id of the search indexer process this statistic reflects.
	 * 
	 * @return id of the relevant search indexer process
	 */
	public String getSJXId();

	/**
	 * Sets the id of the search indexer process this statistic reflects.
	 * 
	 * @param sjxId id of the relevant search indexer process
	 */
	public void setSJXId(String sjxId);

	/**
	 * Returns the sum of all latencies, divided by the amount of queries that has been collected on
	 * this SJX.
	 * 
	 * @return sum of all latencies
	 */
	public double getSigmaLatency();

	/**
	 * Sets the sum of all latencies, divided by the amount of queries that has been collected on
	 * this SJX.
	 * 
	 * @param sigmaLatency sum of all latencies
	 */
	public void setSigmaLatency(double sigmaLatency);

	/**
	 * Returns the amount of queries that the SJX evaluated and of which the execution and
	 * latency-time have been measured.
	 * 
	 * @return the amount that the SJX evaluated and of which the execution and latency-time can be
	 *         used for statistical reasons
	 */
	public long getAmountOfQueries();

	/**
	 * Sets the amount of queries that the SJX evaluated and of which the execution and
	 * latency-time have been measured.
	 * 
	 * @param amountOfQueries the amount that the SJX evaluated and of which the execution and
	 *            latency-time has been measured
	 */
	public void setAmountOfQueries(long amountOfQueries);

	/**
	 * Returns the currently in this SJX measured throughput over latency. The throughput for the
	 * comparison of all running search index processes is measured in the following SJX:<br/>
	 * <b>throughput/latency = (amount of requests / sigma of execution times) /
	 * (amount of requests / sigma of latencies) = sigma of latencies / sigma of execution times </b>
	 * 
	 * @return returns the measured throughput for this SJX over latency
	 */
	public double getThroughput();

	/**
	 * Sets the currently in this SJX measured throughput, divided by the latency time.
	 * 
	 * @param throughput currently in this SJX measured throughput
	 */
	public void setThroughput(double throughput);
}
