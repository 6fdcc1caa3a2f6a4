/*
 * A version 1 message that starts a search. It carries the query id, the full search query, an
 * array of component ids and a launch time, all set in the constructor.
 */
package com.ibm.teamz.supa.server.internal.common.v1.messages;

import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.messages.ISearchMessage;
import com.ibm.teamz.supa.server.internal.common.AbstractMessage;

public class SearchMessage extends AbstractMessage implements ISearchMessage {

	private static final long serialVersionUID = 1L;

	private long queryId;
	
	private ISearchQuery searchQuery;
	
	/**
	 * Kept apart from the query's own component ids. Nothing here compares the two arrays, so they
	 * need not match.
	 */
	private String[] componentIds;
	
	/**
	 * Public and not final, so any code can reassign it directly; getLaunchTime reads this same
	 * field.
	 */
	public long launchTime;
	
	public SearchMessage(Long messageId, long queryId, ISearchQuery searchQuery, String[] componentIds, long launchTime){
		super(messageId);
		this.queryId = queryId;
		this.searchQuery = searchQuery;
		this.componentIds = componentIds;
		this.launchTime = launchTime;
	}
	
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public long getQueryId() {
		return queryId;
	}

	@Override
	public ISearchQuery getSearchQuery() {
		return searchQuery;
	}

	@Override
	public String[] getComponentIds() {
		return componentIds;
	}
	
	public long getLaunchTime(){
		return this.launchTime;
	}
}
