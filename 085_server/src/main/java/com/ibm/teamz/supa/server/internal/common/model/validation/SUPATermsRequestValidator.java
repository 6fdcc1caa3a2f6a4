/*
 * Declares validate plus checks for a long ID, four raw Lists and an int count. Its methods match
 * SUPASearchRequestValidator signature for signature.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPATermsRequest.
 * 
 */

public interface SUPATermsRequestValidator {
	
	public abstract boolean validate();
	
	public boolean validateID(long value);
	
	public boolean validateResultList(java.util.List value);
	
	public boolean validateErrorMessages(java.util.List value);
	
	public boolean validateOutstandingEngines(java.util.List value);
	
	public boolean validateEnginesThatDidNotRespondYet(java.util.List value);
	
	/**
	 * A primitive int, so negative counts are representable.
	 */
	public boolean validateAmountOfClientSuccessfulFetches(int value);
}
