package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.messageClient.IMessageHandler;

/**
 * Captures one message at construction so run() can hand it to handle() later.
 */
public abstract class RunnableMessageHandler<T extends IMessage> implements IMessageHandler<T>, Runnable {

    private final T message;
    
    public RunnableMessageHandler(T message){
        this.message = message;
    }
    
    public void run(){
        handle(message);
    }
}
