package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.messages.IKeepAliveMessage;
import com.ibm.teamz.supa.server.messageClient.IMessageHandler;
import com.ibm.teamz.supa.server.messageClient.IThrowableHandler;

public abstract class SafeMessageHandler<T extends IMessage> implements IMessageHandler<T> {
    private volatile IThrowableHandler throwableHandler;

    public SafeMessageHandler() {
    }

    public SafeMessageHandler(IThrowableHandler handler) {
        throwableHandler = handler;
    }

    public IThrowableHandler getThrowableHandler() {
        return throwableHandler;
    }

    /**
     * Can be invoked to set a throwable handler to this message handler
     * 
     * @param throwableHandler the throwable handler to set
     */
    public void setThrowableHandler(IThrowableHandler throwableHandler){
        this.throwableHandler = throwableHandler;
    }

    /**
     * Implementation of {@link com.ibm.teamz.supa.server.messageClient.IMessageHandler#handle(com.ibm.teamz.supa.server.common.v1.IMessage)
     * whcih ensures that any {@link Throwable} thrown by the internal implementation of the abstract method internalHandle is
     * caught and handled by the throwable handler registered to this class.
     */
    public final boolean handle(T message) {
    	// A null message counts as handled and is not dispatched.
    	if (message == null)
    		return true;
        // Read the volatile field once so the catch block uses the same handler even if it is
        // replaced meanwhile.
        IThrowableHandler handler = throwableHandler;
        try {
            // Keep-alive messages are acknowledged as handled without reaching internalHandle.
            if (IKeepAliveMessage.class.isAssignableFrom(message.getClass()))
            	return true;
            internalHandle(message);
            return true;
        } catch (Throwable t) {
            if (handler != null) {
                handler.handleThrowable(t, message);
            }
        }
        // Returns false only when internalHandle threw; with no handler set, the throwable is
        // swallowed.
        return false;
    }

    protected abstract void internalHandle(T message);

}
