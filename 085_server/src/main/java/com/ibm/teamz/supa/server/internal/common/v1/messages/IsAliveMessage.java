/*
 * A version 1 message that holds nothing beyond the message id it passes to the base class.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.messages.IIsAliveMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

public class IsAliveMessage extends AbstractMessage implements
		IIsAliveMessage {

	private static final long serialVersionUID = -7643054924023638610L;

	public IsAliveMessage(Long id) {
		super(id);
	}

	@Override
	public int getVersion() {
		return 1;
	}

}
