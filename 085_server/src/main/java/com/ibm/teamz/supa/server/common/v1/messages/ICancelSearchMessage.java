/*
 * Message that carries only the ID of the search query to cancel.
 */
package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;

public interface ICancelSearchMessage extends IMessage {
	
	public long getQueryId();
}
