/*
 * Handles each message by submitting it to an executor instead of running it inline: the factory
 * wraps the message in a runnable handler, and the executor runs that on its own thread. Both the
 * executor and the factory must be set before handle is called.
 */
package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.messageClient.IMessageHandler;

import java.util.concurrent.ExecutorService;

public class ExecutorServiceMessageHandler<T extends IMessage> implements IMessageHandler<T> {
	private ExecutorService execService;
	private RunnableMessageHandlerFactory handlerFactory;
	
	public ExecutorServiceMessageHandler() {
		
	}
	public ExecutorServiceMessageHandler(ExecutorService execService, RunnableMessageHandlerFactory handlerFactory) {
		super();
		this.execService = execService;
		this.handlerFactory = handlerFactory;
	}
	public ExecutorService getExecService() {
		return execService;
	}
	public void setExecService(ExecutorService execService) {
		this.execService = execService;
	}
	public RunnableMessageHandlerFactory getHandlerFactory() {
		return handlerFactory;
	}
	public void setHandlerFactory(RunnableMessageHandlerFactory handlerFactory) {
		this.handlerFactory = handlerFactory;
	}

	public boolean handle(T message) {
		// After shutdown the message is not submitted, yet true is still returned; the result
		// reports only the hand-off, never how the worker later fares.
		if(!execService.isShutdown()) {
			execService.submit(handlerFactory.createHandler(message));
		}
		return true;
	}
}
