/*
 * Declares validate plus a String check and two double checks. The doubles may be NaN or infinite,
 * since the signatures accept any double.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPATermsResult.
 * 
 */

public interface SUPATermsResultValidator {
	
	public abstract boolean validate();
	
	public boolean validateTerm(java.lang.String value);
	
	public boolean validateTf(double value);
	
	public boolean validateIdf(double value);
}
