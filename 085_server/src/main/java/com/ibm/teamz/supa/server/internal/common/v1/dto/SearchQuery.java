/*
 * Describes one search request: the query text and its language code, the target component ids,
 * the executor to run it, a result limit, and flags for a summary report and for searching each
 * collection separately. The constructor fixes every value and there are no setters; toString
 * gives a short text form.
 */
package com.ibm.teamz.supa.server.internal.common.v1.dto;

import java.util.Arrays;

import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;

public class SearchQuery implements ISearchQuery {

	private static final long serialVersionUID = 1L;

	private String queryLanguageCode;
	private String queryText;
	private String[] componentIds;
	private String queryExecutor;
	private int maximumAmountOfResults;
	private boolean includeSummaryReport;
	private boolean performSeparateSearchForEachCollection;
	
	/**
	 * The language code is the last parameter even though it is the first field declared.
	 */
	public SearchQuery(String queryText, String[] componentIds,
			String queryExecutor, int maximumAmountOfResults,
			boolean includeSummaryReport,
			boolean performSeparateSearchForEachCollection,
			String queryLanguageCode) {
		this.queryText = queryText;
		this.componentIds = componentIds;
		this.queryExecutor = queryExecutor;
		this.maximumAmountOfResults = maximumAmountOfResults;
		this.includeSummaryReport = includeSummaryReport;
		this.performSeparateSearchForEachCollection = performSeparateSearchForEachCollection;
		this.queryLanguageCode = queryLanguageCode;
	}

	public String getQueryText() {
		return queryText;
	}

	/**
	 * Returns the array passed to the constructor, so changing its elements changes this query.
	 */
	public String[] getComponentIds() {
		return componentIds;
	}

	public String getQueryExecutor() {
		return queryExecutor;
	}

	public int getMaximumAmountOfResults() {
		return maximumAmountOfResults;
	}

	public boolean includeSummaryReport() {
		return includeSummaryReport;
	}

	public boolean performSeparateSearchForEachCollection() {
		return performSeparateSearchForEachCollection;
	}
	
	public String toString(){
		
		// Builds "[text] [executor ] [ids]". For text "foo", executor "E" and ids {"a","b"} the
		// result is "[foo] [E ] [[a, b]]", and Arrays.toString writes a null array as "null".
		return new StringBuilder("[")
					.append(queryText)
					.append("] [")
					.append(queryExecutor)
					.append(" ] [")
					.append(Arrays.toString(componentIds))
					.append("]")
					.toString();
		
	}

	@Override
	public String getQueryLanguageCode() {
		return queryLanguageCode;
	}
}
