/*
 * Pairs a no-argument validate with two single-value boolean checks, one for a String and one for
 * a List. Implementing classes decide what each check accepts.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for ApproveToRemoveEntry.
 * 
 */

public interface ApproveToRemoveEntryValidator {
	
	public abstract boolean validate();
	
	public boolean validateComponentID(java.lang.String value);
	
	/**
	 * The List is raw, so the compiler enforces no element type.
	 */
	public boolean validateTaskInfos(java.util.List value);
}
