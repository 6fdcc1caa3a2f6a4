/*
 * Message that carries one item change state, whose type is nested in
 * SearchEngineItemChangeMessage.
 */
package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.internal.common.v1.messages.SearchEngineItemChangeMessage;

public interface ISearchEngineItemChangeMessage extends IMessage {
	
	public SearchEngineItemChangeMessage.ItemChangeState getItemChangeState();
	
}
