/*
 * Declares validate plus checks for a long ID, four raw Lists and an int count. Its methods match
 * SUPATermsRequestValidator signature for signature.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPASearchRequest.
 * 
 */

public interface SUPASearchRequestValidator {
	
	public abstract boolean validate();
	
	public boolean validateID(long value);
	
	public boolean validateResultList(java.util.List value);
	
	public boolean validateErrorMessages(java.util.List value);
	
	/**
	 * Outstanding engines and engines that have not responded yet are checked apart, so no
	 * relation between the two Lists is enforced here.
	 */
	public boolean validateOutstandingEngines(java.util.List value);
	
	public boolean validateEnginesThatDidNotRespondYet(java.util.List value);
	
	public boolean validateAmountOfClientSuccessfulFetches(int value);
}
