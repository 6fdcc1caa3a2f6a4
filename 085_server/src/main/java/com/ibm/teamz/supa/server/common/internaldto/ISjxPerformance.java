/*
 * Per-sjx query count and decayed latency sum, as SearchStatistic keeps them.
 */
package com.ibm.teamz.supa.server.common.internaldto;

public interface ISjxPerformance {
	
	public long getAmountOfQueries();
	
	public double getSigmaLatency();
	
}
