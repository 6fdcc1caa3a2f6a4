package com.ibm.teamz.supa.server.common.v1.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Contains the results of launching a search. 
 *
 */
public interface ISearchLaunchResults extends Serializable {
	
	/**
	 * The ID that was given to this search.
	 */
	public long getQueryId();

	/**
	 * Returns the IDs of the components that the search did not search in.
	 */
	public List<String> getComponentsNotSearched();
}
