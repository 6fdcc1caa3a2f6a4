// Stand-in for the team platform: one page of query results.
package com.ibm.team.repository.common.query;

import com.ibm.team.repository.common.UUID;

public interface IQueryPage {

	/** Identifies the query's results on the server, for fetching later pages. */
	UUID getToken();

	int getStartPosition();

	/** Where the next page starts, or -1 when this is the last page. */
	int getNextStartPosition();

	boolean hasNext();

	/** The number of results on this page. */
	int getSize();

	/** The number of results of the whole query. */
	int getResultSize();
}
