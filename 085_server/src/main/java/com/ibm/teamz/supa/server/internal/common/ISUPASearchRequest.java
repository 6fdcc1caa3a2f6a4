/*
 * A managed repository item for one search request, holding its ID, the collected results and
 * error messages, the engines outstanding or not yet responding, and a count of successful client
 * fetches.
 */
package com.ibm.teamz.supa.server.internal.common;

import com.ibm.team.repository.common.IManagedItem;

import java.util.List;

public interface ISUPASearchRequest extends IManagedItem, ISUPASearchRequestHandle {
	
	public int getAmountOfClientSuccessfulFetches();
	
	public void setAmountOfClientSuccessfulFetches(int amountOfClientSuccessfulFetches);
	
	public List getErrorMessages();
	
	public List getResultList();
	
	public long getID();
	
	public void setID(long id);
	
	public List getOutstandingEngines();
	
	public List getEnginesThatDidNotRespondYet();
	
}
