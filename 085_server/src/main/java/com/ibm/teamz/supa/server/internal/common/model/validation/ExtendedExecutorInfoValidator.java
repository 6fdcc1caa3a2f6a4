/*
 * Declares validate plus checks for two Strings and one raw List. The interface states no order in
 * which these checks run.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for ExtendedExecutorInfo.
 * 
 */

public interface ExtendedExecutorInfoValidator {
	
	public abstract boolean validate();
	
	public boolean validateExecutorID(java.lang.String value);
	
	public boolean validateOperationID(java.lang.String value);
	
	/**
	 * Raw List, so the compiler does not check its elements.
	 */
	public boolean validateExecutorInfos(java.util.List value);
}
