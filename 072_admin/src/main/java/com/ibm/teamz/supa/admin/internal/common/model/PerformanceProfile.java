/*
 * Defines a helper of performance figures for one SJX id: a sigma latency and a throughput as
 * doubles and an amount of queries as a long.
 */
package com.ibm.teamz.supa.admin.internal.common.model;

import com.ibm.team.repository.common.model.Helper;
import com.ibm.teamz.supa.admin.common.model.IPerformanceProfile;

public interface PerformanceProfile extends Helper, IPerformanceProfile {

	public String getSJXId();

	public void setSJXId(String value);

	public void unsetSJXId();

	public boolean isSetSJXId();
	
	public double getSigmaLatency();

	public void setSigmaLatency(double value);

	public void unsetSigmaLatency();

	public boolean isSetSigmaLatency();
	
	/**
	 * A long count stays valid past the int limit of 2,147,483,647 queries.
	 */
	public long getAmountOfQueries();

	public void setAmountOfQueries(long value);

	public void unsetAmountOfQueries();

	public boolean isSetAmountOfQueries();
	
	public double getThroughput();

	public void setThroughput(double value);

	public void unsetThroughput();

	public boolean isSetThroughput();

}
