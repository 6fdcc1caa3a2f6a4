package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.messages.IKeepAliveMessage;
import com.ibm.teamz.supa.server.messageClient.IMessageHandler;
import com.ibm.teamz.supa.server.messageClient.IThrowableHandler;

/**
 * This message handler calls the {@link #internalHandle(IMessage)} method within 
 * a try block and hence any throwables are caught and processed.  This also 
 * ensures that {@link IKeepAliveMessage} messages are ignored.
 *
 */
public abstract class SafeMessageHandler<T extends IMessage> implements IMessageHandler<T> {
	/**
	 * Handler for unexpected throwables when handling a message.
	 */
	private volatile IThrowableHandler throwableHandler;

	/**
	 * Constructor.
	 */
	public SafeMessageHandler() {
	}

	/**
	 * Constructor.
	 * @param throwableHandler The throwable handler to use.
	 */
	public SafeMessageHandler(IThrowableHandler throwableHandler) {
		this.throwableHandler = throwableHandler;
	}

	/**
	 * The throwable handler to use.
	 * @return The throwable handler
	 */
	public IThrowableHandler getThrowableHandler() {
		return throwableHandler;
	}

	/**
	 * Set the throwable handler to use.
	 * @param throwableHandler The throwable handler.
	 */
	public void setThrowableHandler(IThrowableHandler throwableHandler) {
		this.throwableHandler = throwableHandler;
	}
	
	@Override
	public final boolean handle(T message) {
		// A null message counts as handled without calling internalHandle.
		if (message == null) {
			return true;
		}
		// Read once so a concurrent setThrowableHandler cannot swap the handler between the try
		// and the catch.
		IThrowableHandler handler = throwableHandler;
		try {
			// Any class implementing IKeepAliveMessage is skipped and still reported as handled.
			if (! IKeepAliveMessage.class.isAssignableFrom(message.getClass())) {
				internalHandle(message);
			}
			return true;
		} catch (Throwable e) {
			if (handler != null) {
				handler.handleThrowable(e, message);
			}
			return false;
		}
	}
	
	/**
	 * The extender implementing of the handler.
	 * @param message The message to handle
	 */
	protected abstract void internalHandle(T message);
}
