/*
 * Declares validate and one primitive boolean check, so its input is either true or false.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPASearchEngineItemChangeMessage.
 * 
 */

public interface SUPASearchEngineItemChangeMessageValidator {
	
	public abstract boolean validate();
	
	public boolean validateIsCreation(boolean value);
}
