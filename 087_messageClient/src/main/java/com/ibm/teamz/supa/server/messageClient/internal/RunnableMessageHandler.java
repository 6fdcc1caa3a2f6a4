package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.messageClient.IMessageHandler;

/**
 * A message handler that can also be easily set up as a runnable.
 *
 */
public abstract class RunnableMessageHandler<T extends IMessage> implements
		IMessageHandler<T>, Runnable {
	/**
	 * The message that this handler will handle.
	 */
	private final T message;

	/**
	 * Constructor.
	 * @param message The message to handle when run.
	 */
	public RunnableMessageHandler(T message) {
		this.message = message;
	}

	/**
	 * Runs the message handler.  This calls the handle method so that all handling 
	 * code is in the one place.
	 */
	@Override
	public void run() {
		// The boolean from handle is discarded because run returns nothing; the message is fixed
		// at construction.
		handle(message);
	}

}
