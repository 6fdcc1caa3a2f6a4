package com.ibm.teamz.supa.server.messageClient;

import com.ibm.teamz.supa.server.common.v1.IMessage;

/**
 * Implementations receive one message per call and report whether it was handled.
 */
public interface IMessageHandler<T extends IMessage> {
	/**
	 * Handle the given message
	 * @param msg	A non-null message for handling
	 * @return true if the message was successfully handled, false if it was not handled
	 */
	public boolean handle(T msg);
}
