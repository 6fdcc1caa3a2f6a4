/*
 * A version 1 message with no fields of its own. One constructor forwards just a message id to the
 * base class; the other also forwards an originating message id.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.messages.IKeepAliveMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

public class KeepAliveMessage extends AbstractMessage implements IKeepAliveMessage {

	private static final long serialVersionUID = 1L;

	public KeepAliveMessage(Long id, Long originatingMessageId) {
		super(id, originatingMessageId);
	}
	
	public KeepAliveMessage(Long id) {
		super(id);
	}

	@Override
	public int getVersion() {
		return 1;
	}

}
