/*
 * Declares validate and one check for a raw List whose element type the compiler does not enforce.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAIndexTaskInfo.
 * 
 */

public interface SUPAIndexTaskInfoValidator {
	
	public abstract boolean validate();
	
	public boolean validateComponentTaskPairs(java.util.List value);
}
