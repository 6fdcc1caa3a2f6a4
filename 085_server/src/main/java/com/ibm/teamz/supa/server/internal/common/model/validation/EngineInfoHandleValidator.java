package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 *
 * Model validation for EngineInfo.
 * 
 */

public interface EngineInfoHandleValidator {

	/**
	 * Declares only the whole-object check. The field-level checks for the same model sit in
	 * EngineInfoValidator.
	 */
	public abstract boolean validate();
}
