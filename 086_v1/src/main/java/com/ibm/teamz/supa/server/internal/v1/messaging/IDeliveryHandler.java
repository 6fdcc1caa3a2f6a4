package com.ibm.teamz.supa.server.internal.v1.messaging;

/**
 * Messaging framework internal allowing the creation of delivery envelopes
 * without depending on any asynchronous delivery capabilities. An
 * IDeliveryHandler is invoked after the delivery of a message succeeded or
 * failed. After the message was delivered a {@link IDeliveryEnvelope} is
 * handed to it and the handler is of course expected to update its state before
 * returning.
 * 
 */
public interface IDeliveryHandler {

	/**
	 * Called when a message has been delivered, meaning it is now accessible to
	 * the remote side by being sent out by the transport layer or by sitting in
	 * the queue to be retrieved.
	 * 
	 * @param envelope
	 *            Representing the delivered message.
	 */
	public void handleDelivered(IDeliveryEnvelope envelope);
	
	
	/**
	 * Defines a handler that is called to signal the completion of a message handling.
	 * Message handling completes by either successfully receiving a response from the
	 * remote end, timing out or explicitely removing the envelope from the queue.
	 */
	public interface Completed {
		/**
		 * Called after a delivery completed a response RPC style response has arrived, the destination has
		 * been removed, the delivery timed out, was explicitly removed or the queue holding the message was de-activated.
		 * @param env The envelope.
		 */
		public void handleCompleted(IDeliveryEnvelope env);
	}
}
