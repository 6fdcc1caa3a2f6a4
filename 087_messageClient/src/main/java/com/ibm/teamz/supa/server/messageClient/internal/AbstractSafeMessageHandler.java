package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.messageClient.IMessageHandler;
import com.ibm.teamz.supa.server.messageClient.IThrowableHandler;

public abstract class AbstractSafeMessageHandler<T extends IMessage> implements IMessageHandler<T> {
	private volatile IThrowableHandler throwableHandler;

	public AbstractSafeMessageHandler() {
		
	}
	
	public AbstractSafeMessageHandler(IThrowableHandler throwableHandler) {
		this.throwableHandler = throwableHandler;
	}
	/**
	 * @return The current throwable handler.  This may be null
	 */
	public IThrowableHandler getThrowableHandler() {
		return throwableHandler;
	}
	/**
	 * Sets the handler that will be used when a throwable occurs.
	 * @param throwableHandler If non-null, then this is passed Throwables that occur.
	 */
	public void setThrowableHandler(IThrowableHandler throwableHandler) {
		this.throwableHandler = throwableHandler;
	}

	public final boolean handle(T message) {
		// A null message counts as handled and never reaches internalHandle.
		if(message == null)	return true;
		// Read once, so the same handler is used even if another thread replaces it meanwhile.
		IThrowableHandler handler = this.throwableHandler;
		try {
			internalHandle(message);
			return true;
		} catch(Throwable t) {
			if(handler != null) {
				handler.handleThrowable(t, message);
			}
			return false;
		}
	}
	protected abstract void internalHandle(T message);
}
