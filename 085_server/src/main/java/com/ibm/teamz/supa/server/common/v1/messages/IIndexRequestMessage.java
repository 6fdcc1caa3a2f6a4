package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.IndexRequestMessage;

/**
 * An index request message is sent to an engine in order to request
 * to either index or deindex a file (alias "document").
 * 
 */
public interface IIndexRequestMessage extends IMessage {
	
	public IndexRequestMessage.IndexTaskRequestData getIndexTaskRequestData();
	
}
