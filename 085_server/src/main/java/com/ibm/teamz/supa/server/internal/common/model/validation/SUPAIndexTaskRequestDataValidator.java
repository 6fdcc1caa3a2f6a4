package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAIndexTaskRequestData.
 * 
 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskRequestData
 */

public interface SUPAIndexTaskRequestDataValidator {
	
	/**
	 * This validator declares only the whole-object check, with no per-field methods.
	 */
	public abstract boolean validate();
}
