/*
 * Declares validate plus checks for a raw List, two Strings and a primitive long. Through its
 * parameter, each check sees a single value and none of the others.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAInterestingTermsMessage.
 * 
 */

public interface SUPAInterestingTermsMessageValidator {
	
	public abstract boolean validate();
	
	public boolean validateComponentIDs(java.util.List value);
	
	public boolean validateText(java.lang.String value);
	
	public boolean validateRequestID(long value);
	
	/**
	 * SUPASearchMessageValidator declares a check with the same name and parameter type.
	 */
	public boolean validateQueryLanguageCode(java.lang.String value);
}
