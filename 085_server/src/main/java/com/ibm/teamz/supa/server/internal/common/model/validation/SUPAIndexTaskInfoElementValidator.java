/*
 * Declares validate plus a String check and a primitive boolean check. Only the String can arrive
 * null.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAIndexTaskInfoElement.
 * 
 */

public interface SUPAIndexTaskInfoElementValidator {
	
	public abstract boolean validate();
	
	public boolean validateComponentId(java.lang.String value);
	
	public boolean validateIsChangeTaskType(boolean value);
}
