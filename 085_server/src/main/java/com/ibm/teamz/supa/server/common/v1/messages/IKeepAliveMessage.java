package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;

/**
 * Messages that are sent from an engine to indicate that the engine is still alive,
 * in reply to {@link IIsAliveMessage} messages.
 */
public interface IKeepAliveMessage extends IMessage {
}
