/*
 * Declares one no-argument boolean check, validate, with no per-value checks.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 *
 * Model validation for SUPADeliveryEnvelope.
 * 
 */

public interface SUPADeliveryEnvelopeHandleValidator {

	public abstract boolean validate();
}
