/*
 * Declares validate plus a String check and three raw List checks. The per-day and per-hour values
 * arrive as Lists with no compile-time element type.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPASearchStatistic.
 * 
 */

public interface SUPASearchStatisticValidator {
	
	public abstract boolean validate();
	
	public boolean validateComponentID(java.lang.String value);
	
	/**
	 * The per-day and per-hour Lists are validated independently of each other.
	 */
	public boolean validateAmountOfQueriesPerDay(java.util.List value);
	
	public boolean validateAmountOfQueriesPerHour(java.util.List value);
	
	public boolean validateSjxPerformance(java.util.List value);
}
