/*
 * Declares validate plus three checks that each take one String. String is a reference type, so
 * null can be passed, and how it is treated rests with the implementation.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for ExecutorInfo.
 * 
 */

public interface ExecutorInfoValidator {
	
	public abstract boolean validate();
	
	public boolean validateNlCode(java.lang.String value);
	
	public boolean validateName(java.lang.String value);
	
	public boolean validateDescription(java.lang.String value);
}
