/*
 * Message that pairs a search query with its query ID, the component IDs to search and a launch
 * time.
 */
package com.ibm.teamz.supa.server.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.IMessage;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;

public interface ISearchMessage extends IMessage {
	
	public long getQueryId();
	
	public ISearchQuery getSearchQuery();
	
	public String[] getComponentIds();

	public long getLaunchTime();
}
