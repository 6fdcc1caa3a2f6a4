/*
 * Builds a runnable handler bound to one given message.
 */
package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;

public interface RunnableMessageHandlerFactory {
	public <T extends IMessage> AbstractRunnableMessageHandler<T> createHandler(T message);
}
