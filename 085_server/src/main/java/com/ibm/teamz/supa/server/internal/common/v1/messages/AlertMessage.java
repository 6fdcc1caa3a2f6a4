/*
 * A version 1 alert message whose identifier and parameter array are filled in through setters
 * after construction; until then both getters return null. One constructor also passes an
 * originating message id to the base class, and the other passes only the message id.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IAlertMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

public class AlertMessage extends AbstractMessage implements IAlertMessage {

	private static final long serialVersionUID = 1L;

	private String messageIdentifier;
	
	private String[] messageParameters;
	
	public AlertMessage(Long id, Long originatingMessageId) {
		super(id, originatingMessageId);
	}
	
	public AlertMessage(Long id) {
		super(id);
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public String getMessageIdentifier() {
		return messageIdentifier;
	}

	public void setMessageIdentifier(String messageIdentifier) {
		this.messageIdentifier = messageIdentifier;
	}

	@Override
	public String[] getMessageParameters() {
		return messageParameters;
	}

	public void setMessageParameters(String[] messageParameters) {
		this.messageParameters = messageParameters;
	}

}
