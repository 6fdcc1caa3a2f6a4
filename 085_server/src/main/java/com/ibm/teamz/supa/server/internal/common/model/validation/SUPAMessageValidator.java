package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAMessage.
 * 
 * @see com.ibm.teamz.supa.server.internal.common.model.SUPAMessage
 */

public interface SUPAMessageValidator {
	
	/**
	 * Takes no argument and reports only a boolean for the whole object.
	 */
	public abstract boolean validate();
	
	/**
	 * Primitive int, so null is impossible.
	 */
	public boolean validateVersion(int value);
}
