/*
 * Declares validate and one check that takes a SUPAIndexTaskRequestData object.
 * SUPAIndexTaskRequestDataValidator in this package declares only validate for that type.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAIndexRequestMessage.
 * 
 */

public interface SUPAIndexRequestMessageValidator {
	
	public abstract boolean validate();
	
	public boolean validateIndexTaskRequestData(com.ibm.teamz.supa.server.internal.common.model.SUPAIndexTaskRequestData value);
}
