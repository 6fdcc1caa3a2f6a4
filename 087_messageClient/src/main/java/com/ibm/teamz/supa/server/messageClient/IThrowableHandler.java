package com.ibm.teamz.supa.server.messageClient;

import com.ibm.teamz.supa.server.common.v1.IMessage;

/**
 * Simple interface for implementing objects that can handle a throwable.
 * Implementors should <b>not</b> throw any throwable from these methods.
 */
public interface IThrowableHandler {
	/**
	 * Used when a failure belongs to a specific message.
	 */
	public boolean handleThrowable(Throwable t, IMessage msg);
	/**
	 * Used for failures tied to no single message, such as fetch errors.
	 */
	public boolean handleThrowable(Throwable t);
}
