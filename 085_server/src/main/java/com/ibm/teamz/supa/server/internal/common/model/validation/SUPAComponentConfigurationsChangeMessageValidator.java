/*
 * Declares validate with checks for a boolean, a String and three raw Lists. Each per-value check
 * receives only its own value, not the other fields.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAComponentConfigurationsChangeMessage.
 * 
 */

public interface SUPAComponentConfigurationsChangeMessageValidator {
	
	public abstract boolean validate();
	
	/**
	 * A primitive boolean has just two values, so this check sees either true or false.
	 */
	public boolean validateDoRemoveAll(boolean value);
	
	public boolean validateSearchConfigurationUUID(java.lang.String value);
	
	/**
	 * The new, removed and updated ID Lists are checked separately, so nothing in these signatures
	 * relates one List to another.
	 */
	public boolean validateNewComponentConfigurationIDs(java.util.List value);
	
	public boolean validateRemovedComponentConfigurationIDs(java.util.List value);
	
	public boolean validateUpdatedComponentConfigurationIDs(java.util.List value);
}
