package com.ibm.teamz.supa.server.internal.v1.messaging.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.IMessageSource;
import com.ibm.teamz.supa.server.internal.v1.messaging.IDeliveryEnvelope;
import com.ibm.teamz.supa.server.internal.v1.messaging.IDeliveryHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * A queue that is used for the delivery of messages. Messages can either be
 * loaded in a fetch (potentially blocking) or using a fetchAll to load all
 * messages available for that destination. Delivery of a message is signalled
 * to the delivery handler of this queue.
 * </p>
 * 
 * <p>
 * For every message that was added to this message queue, the associated
 * delivery handler ({@link IDeliveryHandler}) will be called to indicate
 * that the message was accessed by the system to be delivered. This is only
 * notification if can be accessed by the router. Successful delivery depends on
 * a successful connection with the destination of this queue. The loader must
 * therefore ensure that the envelopes retrieved from this queue are properly
 * delivered.
 * </p>
 * 
 *
 */
public class DeliveryQueue implements IMessageSource {

	/**
	 * Upper bound in milliseconds on a single wait. A waiter therefore rechecks active and the
	 * list at least every 10 seconds, even if no notifyAll arrives.
	 */
	private static final long WAIT_TIMEOUT = 10000;

	private final IDeliveryHandler handler;
	private final int maxVersionSupported;
	/**
	 * Keyed by message id, so registering a second envelope with the same id replaces the first.
	 * It is a ConcurrentHashMap and is accessed without the queue lock.
	 */
	private Map<Long, IDeliveryEnvelope> registeredEnvelopes;
	/**
	 * Guarded by this queue's monitor. deactivate and fetchAllAvailable replace this list rather
	 * than clear it, so code must re-read the field under the lock and never keep a reference to
	 * it.
	 */
	private LinkedList<IDeliveryEnvelope> envelopes;
	private boolean active;

	/**
	 * Creates a new, active delivery queue sending notifications to the provided handler.
	 * 
	 * @param handler
	 *            The handler handling the delivery callbacks, might be null.
	 * @param maxVersionSupported
	 *            The maximum message version supported by the destination.
	 */
	public DeliveryQueue(final IDeliveryHandler handler, final int maxVersionSupported) {
		this.handler = handler;
		this.maxVersionSupported = maxVersionSupported;
		this.registeredEnvelopes = new ConcurrentHashMap<Long, IDeliveryEnvelope>();
		this.envelopes = new LinkedList<IDeliveryEnvelope>();
		this.active = true;
	}

	/**
	 * Registers a message in the message map. Registered messages are those, for which a 
	 * positive response must be received to complete processing. This also allows to enqueue
	 * messages from outside the queue, to participate in resolving the result when the destination
	 * is disconnected or otherwise stops processing messages for this queue.
	 * @param envelope The message to register.
	 */
	public void registerMessage(final IDeliveryEnvelope envelope) {
		// The router registers an envelope only after it has been delivered, and only if the
		// envelope has a positive response timeout.
		registeredEnvelopes.put(envelope.getMessage().getId(), envelope);
	}
	
	/**
	 * Removed the specified message from the map of messages for which a response must be received.
	 * @param envelope The message to deregister.
	 * @return The envelope corresponding to the response.
	 */
	public IDeliveryEnvelope deregisterMessage(final IDeliveryEnvelope envelope) {
		return deregisterMessage(envelope.getMessage().getId());
	}
	
	/**
	 * Removes the specified message from the map of messages for which a response is expected.
	 * This method is helpful when a response arrives but its related envelope is unknown.
	 * @param msgId The identifier of the message.
	 * @return The envelope corresponding to the response, or <code>null</code> if no enveope for the 
	 * specified id has been registered.
	 */
	public IDeliveryEnvelope deregisterMessage(final Long msgId) {
		return registeredEnvelopes.remove(msgId);
	}
	
	/**
	 * Returns the registered messages of the queue. It is important to notice that the collection will be modifiable even
	 * after the queue has been deactivated, so contrary to other similar queue methods, a synchronized block around
	 * this call on the delivery queue is NOT sufficient to synchronize access.
	 * @return The registered messages that the queue contains.
	 */
	public Collection<IDeliveryEnvelope> getRegisteredMessages() {
		// Live view of the concurrent map. Iterating it never throws on concurrent change, and it
		// may or may not reflect registrations and removals made during the iteration.
		return registeredEnvelopes.values();
	}
	
	public synchronized boolean isActive() {
		return active;
	}
	
	/**
	 * This method can be used to tell this queue that it will not be filled with any new enveloped.
	 * Threads waiting for a message are woken up, and envelopes passed to
	 * {@link #add(IDeliveryEnvelope)} afterwards are ignored.
	 * @return The list of messages that were still queued.
	 */
	public synchronized List<IDeliveryEnvelope> deactivate() {
		// The old list goes to the caller and an empty one stays behind. notifyAll then wakes
		// blocked fetchers, which see the queue as inactive and return null or an empty list.
		final List<IDeliveryEnvelope> result = this.envelopes;
		this.envelopes = new LinkedList<IDeliveryEnvelope>();
		this.active = false;
		notifyAll();
		return result;
	}
	
	
	/**
	 * Adds a message to this queue. 
	 * 
	 * @param envelope An envelope associated to this queue.
	 * @throws IllegalArgumentException if the message version is not supported by this queue.
	 */
	public void add(final IDeliveryEnvelope envelope)
			throws IllegalArgumentException {
		// The version check happens before the lock is taken, so it throws even on an inactive
		// queue. Once the queue is inactive, a supported envelope is dropped without any handler
		// callback.
		if (!checkVersion(envelope)) {
			throw new IllegalArgumentException(NLS.bind(Messages.DeliveryQueue_VERSION_IS_NOT_SUPPORTED, Integer.valueOf(envelope.getMessage().getVersion()), new Object[] { Integer.valueOf(maxVersionSupported) }));
		}
		synchronized (this) {
			if (active) {
				envelopes.addLast(envelope);
				notifyAll();
			}
		}
	}
	
	
	/**
	 * The maximum message version that this delivery queue supports.
	 * @return The maximum version of a message that this delivery queue supports.
	 */
	public int getMaxVersionSupported() {
		return maxVersionSupported;
	}
	
	public boolean checkVersion(final IDeliveryEnvelope env) {
		// The maximum itself is accepted: with a maximum of 3, versions 1 to 3 pass and 4 fails.
		if (env.getMessage().getVersion() <= maxVersionSupported) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * Retrieves the next message from this queue potentially blocking until the
	 * message arrives. The associated handler is informed about the delivery
	 * through the {@link IDeliveryHandler#handleDelivered(IDeliveryEnvelope)}
	 * callback which will set the corresponding attribute on the envelope.
	 * 
	 * @return The message for the next envelope to deliver. This method does
	 *         not return any delivery status information. Once a message is
	 *         returned by this method, it is assumed to be sent or at least
	 *         ready to be picked up by the remote side.
	 */
	public IMessage fetchNext() {
		IDeliveryEnvelope result = null;
		synchronized (this) {
			waitForMessage();
			// After waitForMessage the queue is inactive or non-empty, unless the wait was
			// interrupted, in which case the isEmpty check below yields null.
			if (!active) {
				return null;
			}
			if (!envelopes.isEmpty()) {
				result = envelopes.removeFirst();
			}
		}

		if (result == null) {
			return null;
		}

		// The callback runs after the lock is released, so the handler never runs while holding
		// this queue's monitor.
		if (handler != null) {
			handler.handleDelivered(result);
		}
		
		return result.getMessage();
	}

	/** The queue is that of one session already: the same as {@link #fetchNext()}. */
	public IMessage fetchNextV4(final UUID sessionId) {
		return fetchNext();
	}

	/** The queue is that of one session already: the same as {@link #fetchAllAvailable()}. */
	public List<? extends IMessage> fetchAllAvailableV4(final UUID sessionId) {
		return fetchAllAvailable();
	}

	/**
	 * Returns all messages that are currently in the queue. The messages will
	 * be removed from this queue through this operation and all associated
	 * callback handlers will be called with the corresponding envelopes
	 * accordingly.
	 * 
	 * @return All the messages that are currently in the queue. The list will
	 *         be empty in case the queue became inactive while waiting for a
	 *         message to arrive. Once a message is returned by this method, it
	 *         is assumed to be sent or at least ready to be picked up by the
	 *         remote side.
	 *         
	 */
	public List<? extends IMessage> fetchAllAvailable() {

		// Raw type because the same list first holds envelopes and is then rewritten in place to
		// hold their messages.
		List result = null;
		synchronized (this) {
			waitForMessage();
			if (!active || envelopes.isEmpty()) {
				return Collections.emptyList();
			}

			// constant time swap of the queued list
			result = envelopes;
			envelopes = new LinkedList<IDeliveryEnvelope>();
		}
		
		// the envelopes in the list are replaced in place by their messages
		ListIterator it = result.listIterator();
		while (it.hasNext()) {
			final IDeliveryEnvelope envelope = (IDeliveryEnvelope) it.next();
			// Each element is swapped for its message before that envelope's delivery is reported.
			it.set(envelope.getMessage());
			if (handler != null) {
				handler.handleDelivered(envelope);
			}
		}
		
		return result;
	}
	
	/**
	 * Remove a request from the list of message to deliver. If the message is no longer around,
	 * it was delivered. This however has to be checked by calling
	 * {@link IDeliveryEnvelope#isDelivered()} to catch the potential case where the
	 * message is concurrently being inspected for delivery.
	 * 
	 * @param envelope
	 *            The envelope to remove.
	 * @return True, if the message associated with the envelope can indeed be removed.
	 */
	public synchronized boolean remove(IDeliveryEnvelope envelope) {
		// Returns false if the envelope was already fetched or never added, which the router reads
		// as the envelope having been delivered.
		return envelopes.remove(envelope);
	}
	
	/**
	 * Remove all envelopes provided from this queue.
	 * 
	 * @param envelopes
	 *            The envelopes to remove.
	 */
	public synchronized void remove(final Set<IDeliveryEnvelope> envelopes) {
		// Linear in the queue length, with each element tested against the given set.
		final ListIterator<IDeliveryEnvelope> it = this.envelopes
				.listIterator();
		while (it.hasNext()) {
			if (envelopes.contains(it.next())) {
				it.remove();
			}
		}
	}


	/**
	 * The caller must hold this queue's monitor, which wait releases while blocked. The method
	 * returns when the queue is inactive or holds an envelope, or when the thread is interrupted;
	 * timeouts and spurious wakeups simply loop.
	 */
	private void waitForMessage() {
		while (active && envelopes.isEmpty()) {
			try {
				wait(WAIT_TIMEOUT);
			} catch (InterruptedException e) {
				// keep the interrupt status and let the caller return without a message
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

}
