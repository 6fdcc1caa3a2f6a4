/*
 * Declares validate plus nine per-value checks: two longs, a raw List, three Strings, an int and
 * two booleans. Each check takes only its own value.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPASearchMessage.
 * 
 */

public interface SUPASearchMessageValidator {
	
	public abstract boolean validate();
	
	public boolean validateQueryID(long value);
	
	public boolean validateComponentIDs(java.util.List value);
	
	/**
	 * The launch time is a primitive long, so no unit or range is fixed by the type.
	 */
	public boolean validateLaunchTime(long value);
	
	public boolean validateQueryText(java.lang.String value);
	
	public boolean validateQueryExecutor(java.lang.String value);
	
	public boolean validateQueryLanguageCode(java.lang.String value);
	
	/**
	 * The parameter is a primitive int, so zero and negative counts can be passed; the signature
	 * sets no range.
	 */
	public boolean validateMaxAmountOfResults(int value);
	
	public boolean validateIncludeSummaryReport(boolean value);
	
	public boolean validatePerformSeparateSearchForEachCollection(boolean value);
}
