/*
 * Declares validate plus eleven per-value checks: one SUPAMessage, two UUIDs, four longs and four
 * booleans. Each check receives only its own value.
 */
package com.ibm.teamz.supa.server.internal.common.model.validation;

/**
 * 
 * Model validation for SUPADeliveryEnvelope.
 * 
 */

public interface SUPADeliveryEnvelopeValidator {
	
	public abstract boolean validate();
	
	/**
	 * Takes the SUPAMessage model type, for which SUPAMessageValidator in this package declares
	 * its own checks.
	 */
	public boolean validateMessage(com.ibm.teamz.supa.server.internal.common.model.SUPAMessage value);
	
	/**
	 * The repository UUID type is a reference, so null can be passed here and for the destination.
	 */
	public boolean validateOriginator(com.ibm.team.repository.common.UUID value);
	
	public boolean validateDestination(com.ibm.team.repository.common.UUID value);
	
	public boolean validateResponseTimeout(long value);
	
	public boolean validateIsDelivered(boolean value);
	
	public boolean validateIsResponseReceived(boolean value);
	
	public boolean validateIsProcessedOk(boolean value);
	
	public boolean validateHandlingRequired(boolean value);
	
	public boolean validateMessageID(long value);
	
	/**
	 * The two time-out moments and the response timeout are separate longs, so no check here
	 * compares them with one another.
	 */
	public boolean validateTimeDeliveryTimesOut(long value);
	
	public boolean validateTimeResponseTimesOut(long value);
}
