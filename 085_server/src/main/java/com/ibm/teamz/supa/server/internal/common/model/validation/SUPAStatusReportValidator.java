/*
 * Declares validate plus checks for a long, three booleans and a raw List. The stage flags are
 * separate booleans, so nothing here relates them.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAStatusReport.
 * 
 */

public interface SUPAStatusReportValidator {
	
	public abstract boolean validate();
	
	public boolean validateReportID(long value);
	
	public boolean validateInInitializationStage(boolean value);
	
	public boolean validateInRecoveryStage(boolean value);
	
	public boolean validateEncounteredSevereError(boolean value);
	
	/**
	 * Raw List, with no element type enforced by the compiler.
	 */
	public boolean validateComponentReports(java.util.List value);
}
