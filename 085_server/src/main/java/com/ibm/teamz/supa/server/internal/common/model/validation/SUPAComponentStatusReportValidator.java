/*
 * Declares validate plus twelve per-value checks: two Strings, two longs, five booleans and three
 * raw Lists. Each check takes a single value, so any rule spanning several fields is outside these
 * per-value signatures.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAComponentStatusReport.
 * 
 */

public interface SUPAComponentStatusReportValidator {
	
	public abstract boolean validate();
	
	public boolean validateComponentID(java.lang.String value);
	
	/**
	 * Counts and sizes arrive as primitive longs, so null is impossible while negative values
	 * remain representable.
	 */
	public boolean validateAmountOfDocuments(long value);
	
	public boolean validateConfigurationProcessIsIdle(boolean value);
	
	public boolean validateIndexSize(long value);
	
	public boolean validateIndexProcessIsIdle(boolean value);
	
	public boolean validateIndexIsInBalance(boolean value);
	
	public boolean validateCollectionExists(boolean value);
	
	public boolean validateHasPermissions(boolean value);
	
	/**
	 * The three file Lists are checked separately, so nothing here ties their lengths together.
	 */
	public boolean validateFileNames(java.util.List value);
	
	public boolean validateFileItemIds(java.util.List value);
	
	public boolean validateFileStateIds(java.util.List value);
	
	/**
	 * The last index time is passed as a String rather than a numeric type, so its format is left
	 * to the implementation.
	 */
	public boolean validateLastIndexTime(java.lang.String value);
}
