package com.ibm.teamz.supa.server.internal.v1.messaging;

import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.IMessage;

/**
 * Encapsulates a message together with data and capabilities that are required
 * to deliver, track completion and interact via callbacks.
 * 
 */
public interface IDeliveryEnvelope {
	
	/**
	 * Returns the message associated with this envelope.
	 * @return The message associated with this envelope.
	 */
	public IMessage getMessage();
	
	/**
	 * Returns the UUID of the originator of this message.
	 * @return The UUID of the originator of this message.
	 */
	public UUID getOriginator();
	
	/**
	 * The UUID of the destination of this message.
	 * @return The UUID of the destination of this message.
	 */
	public UUID getDestination();
	
	/**
	 * How long after the successful delivery of a message will the delivery of this envelope time out if a 
	 * response has not been received. A timeout value of "0" means that this envelope is considered as complete
	 * immediately after the message has been delivered.
	 * @return The response timeout in milli-seconds. A value of <= 0 means that the message is never timed out 
	 * after delivery while waiting for a response. Timeout value applies until the response has been received.
	 */
	public long getResponseTimeout();
	
	/**
	 * How long after the arrival of this envelope in a delivery queue will the delivery of this envelope time out if it has not yet been
	 * removed from the queue for a delivery attempt.
	 * @return The delivery timeout in milli-seconds. A value of <= 0 means that this message never times out and 
	 * the delivery attempt will be made in the order that the messages arrive in the delivery queue.
	 */
	public long getSendTimeout();
	
	/**
	 * Returns the handler that will be invoked accepting this envelope when the delivery of the message has been completed either by receiving
	 * a response or by timing out.
	 * @return The delivery completion handler.
	 */
	public IDeliveryHandler.Completed getHandler();
	
	/**
	 * Returns true, if the messages associated with this envelope is marked as
	 * having been delivered.
	 * @return True, if the message is marked as having been delivered, false
	 *         otherwise.
	 */
	public boolean isDelivered();
	
	/**
	 * Returns true, if a response has been received for the message associated with this envelope.
	 * @return True if a response has been received, false otherwise.
	 */
	public boolean isResponseReceived();
	
	/**
	 * Returns true, if the message associated with this envelope reports having been processed successfully.
	 * False if a response for the message has not been received yet, or if an error occurred during processing. 
	 * @return True if the message reports successful processing, false otherwise.
	 */
	public boolean isProcessedOk();


	/**
	 * Has the handling of the envelope been completed by the framework.
	 * @return True if the handling of the message associated with this envelope is complete, false
	 * otherwise.
	 */
	public boolean isHandlingComplete();
	
	
	/*
	 * Methods used by the framework. May only be called by the framework (e.g. MessageRouter).
	 */

	/**
	 * Marks the message associated with this envelope as having been delivered.
	 */
	public void setDelivered();
	
	/**
	 * Marks a response as having been received.
	 * @param processedOk Indicating whether to process of the message associated with this envelope was successful.
	 */
	public void setResponseReceived(boolean processedOk);
	

	/**
	 * Marks handling of this envelope as complete.
	 */
	public void setHandlingComplete();

}
