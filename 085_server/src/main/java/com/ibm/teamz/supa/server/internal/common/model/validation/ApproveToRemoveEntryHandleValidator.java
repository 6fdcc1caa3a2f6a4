/*
 * Declares one no-argument boolean check, validate, whose logic implementing classes supply.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 *
 * Model validation for ApproveToRemoveEntry.
 * 
 */

public interface ApproveToRemoveEntryHandleValidator {

	public abstract boolean validate();
}
