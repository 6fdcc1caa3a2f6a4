/*
 * Base for messages that stores an id and an optional originating message id, both final; the
 * one-argument constructor leaves the originating id null.
 */
package com.ibm.teamz.supa.server.internal.common;

import com.ibm.teamz.supa.server.common.v1.IMessage;

public abstract class AbstractMessage implements IMessage {
	
	private static final long serialVersionUID = 1L;
	
	private final Long id;
	private final Long originatingMessageId;
	
	public AbstractMessage(Long id) {
		this(id, null);
	}
	
	public AbstractMessage(Long id, Long originatingMessageId) {
		this.id = id;
		this.originatingMessageId = originatingMessageId;
	}
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public Long getOriginatingMessageId() {
		return originatingMessageId;
	}
}
