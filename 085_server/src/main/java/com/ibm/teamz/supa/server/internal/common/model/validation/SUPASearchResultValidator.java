/*
 * Declares validate plus eleven per-value checks: two ints, seven Strings, a double and a boolean.
 * Each check receives one value only.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPASearchResult.
 * 
 */

public interface SUPASearchResultValidator {
	
	public abstract boolean validate();
	
	/**
	 * Start and end line are separate int checks, so these signatures do not enforce that one
	 * precedes the other.
	 */
	public boolean validateStartLine(int value);
	
	public boolean validateEndLine(int value);
	
	public boolean validateFileItemId(java.lang.String value);
	
	public boolean validateFileStateId(java.lang.String value);
	
	public boolean validateRelativePath(java.lang.String value);
	
	public boolean validateSummary(java.lang.String value);
	
	/**
	 * Any double, including NaN, can be passed as the score.
	 */
	public boolean validateScore(double value);
	
	public boolean validateDocLevelResult(boolean value);
	
	/**
	 * UUIDs arrive here as Strings, unlike the UUID type in SUPADeliveryEnvelopeValidator, so
	 * their format is not fixed by the type.
	 */
	public boolean validateAssociatedWorkspaceUUID(java.lang.String value);
	
	public boolean validateAssociatedComponentUUID(java.lang.String value);
	
	public boolean validateComponentID(java.lang.String value);
}
