/*
 * Declares validate, a raw List check and a primitive boolean check. Only the List can arrive
 * null.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAStatusReportRequestMessage.
 * 
 */

public interface SUPAStatusReportRequestMessageValidator {
	
	public abstract boolean validate();
	
	public boolean validateComponentConfigurationIDs(java.util.List value);
	
	public boolean validateForDebugAndTests(boolean value);
}
