/*
 * Declares validate and one String check that may receive null, because String is a reference
 * type.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for StringHelper.
 * 
 */

public interface StringHelperValidator {
	
	public abstract boolean validate();
	
	public boolean validateValue(java.lang.String value);
}
