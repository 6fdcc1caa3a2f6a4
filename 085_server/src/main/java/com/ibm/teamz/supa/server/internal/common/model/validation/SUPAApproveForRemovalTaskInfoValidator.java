/*
 * Declares validate and two String checks. Both parameters are references, so null is a possible
 * input, and the interface leaves its handling to implementers.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPAApproveForRemovalTaskInfo.
 * 
 */

public interface SUPAApproveForRemovalTaskInfoValidator {
	
	public abstract boolean validate();
	
	public boolean validateComponentId(java.lang.String value);
	
	public boolean validateApproveToRemoveHashId(java.lang.String value);
}
