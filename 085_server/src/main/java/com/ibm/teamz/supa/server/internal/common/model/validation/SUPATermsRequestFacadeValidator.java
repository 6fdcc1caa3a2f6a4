/*
 * Declares a single no-argument boolean validate with no per-value checks.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPATermsRequestFacade.
 * 
 */

public interface SUPATermsRequestFacadeValidator {
	
	public abstract boolean validate();
}
