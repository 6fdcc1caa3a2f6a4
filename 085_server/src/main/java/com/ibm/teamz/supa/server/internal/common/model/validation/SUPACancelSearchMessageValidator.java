/*
 * Declares validate and one check on a primitive long, which can never be null.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPACancelSearchMessage.
 * 
 */

public interface SUPACancelSearchMessageValidator {
	
	public abstract boolean validate();
	
	public boolean validateQueryId(long value);
}
