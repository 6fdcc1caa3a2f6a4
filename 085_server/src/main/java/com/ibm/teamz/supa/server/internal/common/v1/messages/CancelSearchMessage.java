/*
 * A version 1 message asking to cancel the search with the given query id. The message id goes to
 * the base class and the query id is kept here as a primitive long.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.messages.ICancelSearchMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

public class CancelSearchMessage extends AbstractMessage implements ICancelSearchMessage {

	public CancelSearchMessage(Long id, long queryId) {
		super(id);
		this.queryId = queryId;
	}

	private static final long serialVersionUID = 1L;
	
	private long queryId;

	@Override
	public long getQueryId() {
		return queryId;
	}

	@Override
	public int getVersion() {
		return 1;
	}

}
