/*
 * Declares validate plus checks for a String, a long and a double. The double check can receive
 * NaN or infinities, which the signature does not exclude.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPASJXPerformance.
 * 
 */

public interface SUPASJXPerformanceValidator {
	
	public abstract boolean validate();
	
	public boolean validateEngineID(java.lang.String value);
	
	public boolean validateAmountOfQueries(long value);
	
	public boolean validateSigmaLatency(double value);
}
