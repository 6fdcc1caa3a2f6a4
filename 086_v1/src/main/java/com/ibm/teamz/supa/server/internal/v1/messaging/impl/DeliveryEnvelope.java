/*
 * Holds one message with its originator, destination, two timeouts and completion handler, plus
 * four status flags that the router sets as delivery proceeds. The setters fill in the data before
 * enqueueing; the flags start false, and nothing here turns them back to false.
 */
package com.ibm.teamz.supa.server.internal.v1.messaging.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.internal.v1.messaging.IDeliveryEnvelope;
import com.ibm.teamz.supa.server.internal.v1.messaging.IDeliveryHandler;

public class DeliveryEnvelope implements IDeliveryEnvelope {
	
	private IMessage message;
	private UUID destination;
	private UUID originator;
	/**
	 * Response timeout in milliseconds; zero or less means handling completes right after
	 * delivery, with no wait for a response.
	 */
	private long responseTimeout;
	/**
	 * Send timeout in milliseconds; zero or less means no timer is scheduled while the envelope
	 * waits in its queue.
	 */
	private long sendTimeout;
	private IDeliveryHandler.Completed handler;
	private boolean delivered = false;
	private boolean responseReceived = false;
	private boolean processedOk = false;
	private boolean handlingComplete = false;

	public IMessage getMessage() {
		return message;
	}

	public void setMessage(final IMessage message) {
		this.message = message;
	}

	public UUID getDestination() {
		return destination;
	}

	public void setDestination(final UUID destination) {
		this.destination = destination;
	}

	public UUID getOriginator() {
		return originator;
	}

	public void setOriginator(final UUID originator) {
		this.originator = originator;
	}

	public long getResponseTimeout() {
		return responseTimeout;
	}

	public void setResponseTimeout(final long responseTimeout) {
		this.responseTimeout = responseTimeout;
	}

	public long getSendTimeout() {
		return sendTimeout;
	}
	
	public void setSendTimeout(final long sendTimeout) {
		this.sendTimeout = sendTimeout;
	}

	public IDeliveryHandler.Completed getHandler() {
		return handler;
	}
	
	public void setHandler(final IDeliveryHandler.Completed handler) {
		this.handler = handler;
	}

	public boolean isDelivered() {
		return delivered;
	}
	
	public void setDelivered() {
		delivered = true;
	}
	
	public boolean isResponseReceived() {
		return responseReceived;
	}
	
	/**
	 * Records both that a response arrived and its outcome; a later call overwrites processedOk,
	 * so true then false leaves it false.
	 */
	public void setResponseReceived(final boolean processedOk) {
		responseReceived = true;
		this.processedOk = processedOk;
	}
	
	public boolean isProcessedOk() {
		return processedOk;
	}
	
	public boolean isHandlingComplete() {
		return handlingComplete;
	}
	
	public void setHandlingComplete() {
		handlingComplete = true;
	}
	
}
