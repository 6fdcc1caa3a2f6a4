/*
 * Declares validate and six single-value checks, covering two Strings, two raw Lists and two ints.
 * Calling order, and how validate relates to the per-value checks, are left to implementers.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for EngineInfo.
 * 
 */

public interface EngineInfoValidator {
	
	public abstract boolean validate();
	
	public boolean validateEngineID(java.lang.String value);
	
	public boolean validateSearchableComponentIDs(java.util.List value);
	
	public boolean validateMaxVersionSupported(int value);
	
	/**
	 * The parameter is a primitive int, so negative values can reach this check; the interface
	 * places no bound on them.
	 */
	public boolean validateAmountOfKeepaliveNotDeliveredInSequence(int value);
	
	public boolean validateHttpSessionID(java.lang.String value);
	
	/**
	 * Raw List: the element type is not enforced at compile time.
	 */
	public boolean validateExtendedExecutorInfos(java.util.List value);
}
