/*
 * Declares validate plus four single-value checks: a String, a primitive long and two raw Lists.
 * The interface fixes only the signatures, not what passes.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for ApproveToRemoveTaskInfo.
 * 
 */

public interface ApproveToRemoveTaskInfoValidator {
	
	public abstract boolean validate();
	
	public boolean validateHashID(java.lang.String value);
	
	/**
	 * The parameter is a primitive long, so null never reaches this check.
	 */
	public boolean validateExecutionTime(long value);
	
	public boolean validateRelevantEngines(java.util.List value);
	
	public boolean validateRemainingEngines(java.util.List value);
}
