package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;

/**
 * A message asking a client whether it is still alive. The client should respond
 * by sending an <code>IKeepAliveMessage</code> back.
 *
 */
public interface IIsAliveMessage  extends IMessage {
}
