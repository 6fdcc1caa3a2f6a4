/*
 * Wraps one message with its handler so the pair can be submitted to a thread pool as a Runnable.
 */
package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.messageClient.IMessageHandler;

public abstract class AbstractRunnableMessageHandler<T extends IMessage> implements IMessageHandler<T>, Runnable {
	private final T message;
	
	public AbstractRunnableMessageHandler(T message) {
		this.message = message;
	}
	
	public void run() {
		handle(message);
	}
}
