/*
 * Declares a helper holding, per engine ID, a long amount of queries and a sigma latency, each
 * with get, set, unset and isSet accessors.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

/**
 * Performance helper, which is integrated in the {@link SUPASearchStatistic} object.
 */
public interface SUPASJXPerformance extends Helper {

	String getEngineID();

	void setEngineID(String value);

	void unsetEngineID();

	boolean isSetEngineID();

	long getAmountOfQueries();

	void setAmountOfQueries(long value);

	void unsetAmountOfQueries();

	boolean isSetAmountOfQueries();

	/**
	 * Stored as a double, while the query count is a long.
	 */
	double getSigmaLatency();

	void setSigmaLatency(double value);

	void unsetSigmaLatency();

	boolean isSetSigmaLatency();

}
