package com.ibm.teamz.supa.server.internal.v1.messaging.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.IMessageSource;
import com.ibm.teamz.supa.server.internal.v1.messaging.IDeliveryEnvelope;
import com.ibm.teamz.supa.server.internal.v1.messaging.IDeliveryHandler;
import com.ibm.teamz.supa.server.internal.v1.messaging.IMessageRouter;
import com.ibm.teamz.supa.server.internal.v1.messaging.MessageEnqueueResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides a default implementation for the message routing. The implementation does not make any assumptions about the way messages are delivered
 * to the remote side. It only considers the {@link IDeliveryEnvelope} and detects timeouts during delivery and while waiting
 * for a response.
 * 
 */
public class MessageRouter implements IDeliveryHandler, IMessageRouter {

	/**
	 * The monitor of each DeliveryQueue is the lock that enqueue and deactivation use to keep out
	 * each other.
	 */
	private Map<UUID, DeliveryQueue> queues;
	/**
	 * Maps an envelope to its pending send-timeout task. Whichever path removes the entry first,
	 * the timer task or handleDelivered, owns the completion.
	 */
	private Map<IDeliveryEnvelope, TimerTask> waitingDelivery;
	/**
	 * Maps an envelope to its pending response-timeout task. Removing the entry decides whether
	 * the timer task or responseReceived completes the envelope.
	 */
	private Map<IDeliveryEnvelope, TimerTask> waitingReponse;
	private Timer timer;

	private static <K, V> Map<K, V> createSyncHashMap() {
		return Collections.synchronizedMap(new HashMap<K, V>());
	}

	/**
	 * Creates a new router. 
	 */
	public MessageRouter() {
		this.queues = new ConcurrentHashMap<UUID, DeliveryQueue>();
		this.waitingDelivery = createSyncHashMap();
		this.waitingReponse = createSyncHashMap();
		// Daemon thread, so it does not keep the JVM alive. All timeouts and scheduled enqueues
		// share this one thread, so a slow completion handler delays the others.
		this.timer = new Timer("Delivery Cleanup", true); //$NON-NLS-1$
	}

	public boolean hasDestination(final UUID destination) {
		return queues.containsKey(destination);
	}
	
	public Collection<UUID> getDestinations() {
		return Collections.unmodifiableSet(queues.keySet());
	}
	
	public IMessageSource getMessageSource(final UUID destination) {
		return queues.get(destination);
	}

	public List<IDeliveryEnvelope> addDestination(final UUID destination, final int maxVersionSupported) {
		// Re-adding a known destination first tears down its old queue, and the returned list
		// holds what was still queued there.
		List<IDeliveryEnvelope> result = removeDestination(destination);
		this.queues.put(destination, new DeliveryQueue(this, maxVersionSupported));
		return result;
	}

	public List<IDeliveryEnvelope> removeDestination(final UUID destination) {
		// The queue leaves the map before it is deactivated, so enqueue and responseReceived no
		// longer find it.
		final DeliveryQueue queue = queues.remove(destination);
		if (queue == null) {
			return Collections.emptyList();
		}
		return deactivate(queue);
	}

	private List<IDeliveryEnvelope> deactivate(final DeliveryQueue queue) {
		final List<IDeliveryEnvelope> result = queue.deactivate();
		for (IDeliveryEnvelope envelope : result) {
			// mark all the envelopes queued in the incoming queue as having been delivered, even though this might not be
			// true as the incoming queue might be inactive before the entire
			// set could be delivered to a potentially disconnected client
			handleDelivered(envelope);
		}

		// These envelopes wait for a response that can no longer arrive. Each is reported as not
		// processed ok, which completes it if its timeout task can still be cancelled.
		for(IDeliveryEnvelope envelope : queue.getRegisteredMessages()) {
			responseReceived(envelope, false);
		}
		return result;
	}

	public void responseReceived(final Long msgId, final UUID sender, final boolean processedOk) {
		final DeliveryQueue queue = queues.get(sender);
		if (queue == null) {
			return;
		}
		responseReceived(queue.deregisterMessage(msgId), processedOk);
	}

	private void responseReceived(final IDeliveryEnvelope envelope, final boolean processedOk) {
		if (envelope == null) {
			return;
		}
		// cancel() returns false when the timeout task has already run. In that case the timeout
		// has already completed the envelope, so this call must not complete it again.
		final TimerTask task = waitingReponse.remove(envelope);
		envelope.setResponseReceived(processedOk);
		if (task != null && task.cancel()) {
			// task was canceled
			completeHandling(envelope);
		}
	}

	
	public MessageEnqueueResult enqueue(final IDeliveryEnvelope envelope) {
		final DeliveryQueue queue = getQueue(envelope);
		if(queue == null) {
			return MessageEnqueueResult.NO_CLIENT;
		}
		if(!queue.checkVersion(envelope)) {
			return MessageEnqueueResult.UNSUPPORTED_VERSION;
		}
		TimerTask task = null;
		// The active check and the add happen under one lock, so deactivate cannot fall between
		// them. The task is stored before the add so that an immediate fetch finds and cancels it.
		synchronized (queue) {
			if (!queue.isActive()) {
				return MessageEnqueueResult.QUEUE_INACTIVE;
			}
			if (envelope.getSendTimeout() > 0) {
				task = new TimeoutTask(envelope.getSendTimeout()) {

					@Override
					public void run() {
						final DeliveryQueue queue = getQueue(envelope);
						// The envelope is completed only if it is still queued, meaning it was
						// never fetched. For example, with a 5000 ms send timeout, an envelope
						// still queued 5 s after enqueue is completed without delivery.
						if(waitingDelivery.remove(envelope) != null && queue != null && queue.remove(envelope)) {
							waitingDelivery.remove(envelope); // remove from the delivery timer tasks
							MessageRouter.this.completeHandling(envelope);
							return;
						}
					}

				};
				waitingDelivery.put(envelope, task);
				try {
					this.timer.schedule(task, envelope.getSendTimeout());
				} catch (IllegalStateException ex) {
					// the timer or the task can no longer be scheduled; ignore
				}
			}
			queue.add(envelope);
		}

		return MessageEnqueueResult.OK;
	}

	private DeliveryQueue getQueue(final IDeliveryEnvelope envelope) {
		final UUID dest = envelope.getDestination();
		if(dest == null) {
			return null;
		}
		return queues.get(dest);
	}

	/**
	 * The client calls this method in order to notify the router that the message associated with the <code>envelope</code>
	 * has been delivered successfully. This is to be called for all successful
	 * deliveries !
	 * 
	 * @param envelope
	 *            The envelope associated with the message that was delivered successfully.
	 */
	public void handleDelivered(final IDeliveryEnvelope envelope) {
		// With no send-timeout task, needsCompletion stays true. It turns false only if the timer
		// task already ran, which prevents a second completion.
		TimerTask task = waitingDelivery.remove(envelope);
		boolean needsCompletion = true;
		if (task != null) {
			needsCompletion = task.cancel();
		}
		envelope.setDelivered();
		
		// Without a positive response timeout, the envelope completes as soon as it is delivered.
		if (envelope.getResponseTimeout() <= 0) {
			if (needsCompletion) {
				completeHandling(envelope);
			}
			return;
		}

		DeliveryQueue queue = getQueue(envelope);
		// no queue available, so we assume that the response will never arrive
		if (queue == null) {
			if (needsCompletion) {
				completeHandling(envelope);
			}
			return;
		}

		// completes the handling if no response arrives within the response timeout
		task = new TimeoutTask(envelope.getResponseTimeout()) {

			@Override
			public void run() {
				if (waitingReponse.remove(envelope) == null) {
					return;
				}
				
				waitingReponse.remove(envelope);
				final DeliveryQueue queue = getQueue(envelope);
				if(queue != null) {
					queue.deregisterMessage(envelope);
				}
				completeHandling(envelope);
			}

		};
		// The envelope is registered before its task is stored and scheduled, so a response or
		// deactivation can find it.
		queue.registerMessage(envelope);
		synchronized (waitingReponse) {
			waitingReponse.put(envelope, task);
			timer.schedule(task, envelope.getResponseTimeout());
		}
	}

	public void scheduleEnqueue(final IDeliveryEnvelope envelope, final long delay) {
		final TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (enqueue(envelope) != MessageEnqueueResult.OK) {
					completeHandling(envelope);
				}
			}
		};
		timer.schedule(task, delay);
	}

	/**
	 * The client calls this method in order to notify the handler that the messages associated with the <code>envelopes</code> entries have been
	 * delivered successfully. This is to be called for all successful deliveries !
	 * 
	 * @param envelopes
	 *            The envelopes associated with the messages that were delivered successfully.
	 */
	public void handleDelivered(final Iterable<IDeliveryEnvelope> envelopes) {
		for (IDeliveryEnvelope envelope : envelopes) {
			handleDelivered(envelope);
		}
	}

	public void cleanupUndelivered(final long now) {
		runOverdue(waitingDelivery, now);
	}

	public void cleanupUncompleted(final long now) {
		runOverdue(waitingReponse, now);
	}

	/**
	 * Runs the timeout tasks that are due at the given time. A task only acts when it still owns its
	 * envelope (removes it from the map), so the timer running it again later does nothing.
	 */
	private void runOverdue(final Map<IDeliveryEnvelope, TimerTask> waiting, final long now) {
		final List<TimerTask> due = new ArrayList<TimerTask>();
		synchronized (waiting) {
			for (TimerTask task : waiting.values()) {
				if (((TimeoutTask) task).due <= now) {
					due.add(task);
				}
			}
		}
		for (TimerTask task : due) {
			task.run();
		}
	}

	/** A timeout task that knows when it is due. */
	private abstract static class TimeoutTask extends TimerTask {
		final long due;

		TimeoutTask(final long delay) {
			this.due = System.currentTimeMillis() + delay;
		}
	}

	private void completeHandling(final IDeliveryEnvelope envelope) {
		// The flag is set before the callback, so the handler already sees isHandlingComplete as
		// true.
		envelope.setHandlingComplete();
		if(envelope.getHandler() != null) {
			envelope.getHandler().handleCompleted(envelope);
		}
	}

}
