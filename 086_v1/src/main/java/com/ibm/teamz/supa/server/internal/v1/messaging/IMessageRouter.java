package com.ibm.teamz.supa.server.internal.v1.messaging;

import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.IMessageSource;

import java.util.Collection;
import java.util.List;

/**
 * The message router allows to register destinations and synchronizes message enqueueing per destination with
 * the delivery queues. The loader can lock on the delivery queue while verifying a message delivery result. This means
 * that after a queue has been locked no other message will be added to the queue. This avoids race conditions.
 * Messages can be enqueued synchronously or asynchronously. Enqueuing returns a result indicating whether it
 * succeeded, if not it is indicated why the enqueue failed.
 * 
 * 
 */
public interface IMessageRouter {

	/**
	 * Returns the destinations known to this router.
	 * 
	 * @return A set of all destinations that can be currently accessed using
	 *         this supply service.
	 */
	public Collection<UUID> getDestinations();

	
	/**
	 * Returns whether a destination has been added to this supply service.
	 * @param destination The destination to check.
	 * @return True, if the destination has been added to this supply service.
	 */
	public boolean hasDestination(UUID destination);
	
	
	/**
	 * Adds a destination.
	 * 
	 * @param destination
	 *            The destination to add.
	 * @param maxVersionSupported
	 *     		  The maximum message version supported by the destination.
	 * @return The list of messages that were waiting in the queue for this
	 *         destination before it was added to the router.
	 */
	public List<IDeliveryEnvelope> addDestination(UUID destination, int maxVersionSupported);

	/**
	 * Removes a destination and makes sure that all messages currently waiting
	 * in the delivery queue for this destination are handled. At this point it
	 * is assumed that this client will no longer send requests for this
	 * destination or load a corresponding response. This clean up handling such
	 * that these supplier threads waiting for the response or loaders waiting to
	 * route these messages are woken up.
	 * 
	 * @param destination
	 *            The destination for which no requests or responses will
	 *            enqueued or processed anymore.
	 * @return The list of messages that were waiting in the queue for this
	 *         destination before it was removed from the router.
	 */
	public List<IDeliveryEnvelope> removeDestination(UUID destination);

	/**
	 * This method can be invoked by the loading thread once a response for the
	 * request identified by the given ID has arrived.
	 * 
	 * @param msgId The message id of the message to which the response is related.
	 * @param sender The destination that sent the response.
	 * @param processedOk Whether the destination processed the message successfully.
	 */
	public void responseReceived(Long msgId, UUID sender, boolean processedOk);
	
	/**
	 * Enqueues the specified envelope for delivery to the destination that is specified in the envelope.
	 * @param envelope The envelope to enqueue.
	 * @return One of the following values: 
	 * {@link MessageEnqueueResult#OK OK} when the message was enqueued successfully
	 * {@link MessageEnqueueResult#UNSUPPORTED_VERSION UNSUPPORTED_VERSION} when the message version is not supported by the destination
	 * {@link MessageEnqueueResult#NO_CLIENT NO_CLIENT} when the destination that the message was sent to is no longer there
	 * {@link MessageEnqueueResult#QUEUE_INACTIVE QUEUE_INACTIVE} when the delivery queue associated with the destination has been deactivated
	 */
	public MessageEnqueueResult enqueue(IDeliveryEnvelope envelope);
	
	
	/**
	 * Returns the message source associated with the delivery queue of
	 * messages for a destination.
	 * 
	 * @param destination
	 *            For which the incoming queue is requested.
	 * @return An {@link IMessageSource} for messages delivered to
	 *         <code>destination</code>.
	 *         Null if the destination is not known. This return value does NOT
	 *         implicitly implement synchronization. If a message is delivered
	 *         while the source is retrieved, it might actually not show up in the
	 *         source.
	 */
	public IMessageSource getMessageSource(UUID destination);


	
	/**
	 * Schedules the delayed enqueuing of a message. Enqueueing will not deliver
	 * the message if the destination of the envelope no longer exists (or has never existed).
	 * @param envelope The envelope to enqueue.
	 * @param delay The delay after which the message will be enqueued.
	 */
	public void scheduleEnqueue(IDeliveryEnvelope envelope, long delay);	
	
	
	/**
	 * Completes the envelopes still waiting in a delivery queue whose send timeout is over at the given
	 * time (as the router's own timer does when it runs).
	 * @param now The time in milli-seconds.
	 */
	public void cleanupUndelivered(long now);

	/**
	 * Completes the delivered envelopes whose response timeout is over at the given time without a
	 * response (as the router's own timer does when it runs).
	 * @param now The time in milli-seconds.
	 */
	public void cleanupUncompleted(long now);
}
