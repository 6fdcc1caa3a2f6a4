/*
 * Runs item and data queries through the query service and, for item queries, fetches each page's
 * handles as full items through the repository item service. The queryItems overloads fill in
 * defaults (no parameters, COMPLETE properties, Integer.MAX_VALUE page size and limit), and all of
 * them lead to the five-argument form, which keeps paging until the service reports no next page.
 * A flag fixed at construction picks the uncommitted or the regular query call, for item and count
 * queries alike. queryCount turns a data query into a count and reads the single value.
 */
package com.ibm.teamz.internal.langdef.service;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.service.IRepositoryItemService;

import java.util.LinkedList;
import java.util.List;

public final class QueryHelper {

	private IQueryService fQueryService;
	private IRepositoryItemService fRepositoryItemService;
	/**
	 * Defaults to false, so the two-argument constructor uses the regular query calls.
	 */
	private boolean fUncommittedQuery = false;
	
	public QueryHelper(IQueryService queryService, IRepositoryItemService repositoryItemService) {
		fQueryService = queryService;
		fRepositoryItemService = repositoryItemService;
	}
	
	public QueryHelper(IQueryService queryService, IRepositoryItemService repositoryItemService, boolean uncommittedQuery) {
		fQueryService = queryService;
		fRepositoryItemService = repositoryItemService;
		fUncommittedQuery = uncommittedQuery;
	}
	
	public boolean usingUncommittedQuery() {
		return fUncommittedQuery;
	}
	
	public IItem[] queryItems(final IItemQuery query) throws TeamRepositoryException {
		return queryItems(query, IQueryService.EMPTY_PARAMETERS, IRepositoryItemService.COMPLETE, Integer.MAX_VALUE);
	}
		
	public IItem[] queryItems(final IItemQuery query, final String[] propertiesToFetch) throws TeamRepositoryException {
		return queryItems(query, IQueryService.EMPTY_PARAMETERS, propertiesToFetch, Integer.MAX_VALUE);
	}
			
	public IItem[] queryItems(final IItemQuery query, final Object[] queryParams) throws TeamRepositoryException {
		return queryItems(query, queryParams, IRepositoryItemService.COMPLETE, Integer.MAX_VALUE);
	}
	
	public IItem[] queryItems(final IItemQuery query, final Object[] queryParams, final String[] propertiesToFetch) throws TeamRepositoryException {
		return queryItems(query, queryParams, propertiesToFetch, Integer.MAX_VALUE);
	}
	
	public IItem[] queryItems(final IItemQuery query, final Object[] queryParams, final String[] propertiesToFetch, final int pageSize) throws TeamRepositoryException {
		return queryItems(query,queryParams,propertiesToFetch,pageSize,Integer.MAX_VALUE);
	}
	
	public IItem[] queryItems(final IItemQuery query, final Object[] queryParams, final String[] propertiesToFetch, final int pageSize, final int maxItemCount) throws TeamRepositoryException {	
		// page size is capped by the item limit and by 512
		final int pageSizeToUse =(pageSize>maxItemCount)? ((maxItemCount>512)? 512 : maxItemCount) : (pageSize>512)? 512 : pageSize;
		// The result limit bounds the total across all pages, while pageSizeToUse bounds each
		// fetch: pageSize 1000 with limit 300 gives pages of 300, and pageSize 1000 with no limit
		// gives 512.
		query.setResultLimit(maxItemCount);
		final List items = new LinkedList();
		// The first page comes from the query itself; later pages are fetched by the token it
		// returns, from the next start position, with the same size.
		IItemQueryPage page = executeQuery(query, queryParams, pageSizeToUse);
		fetchItems(page, propertiesToFetch, items);
		while (page.hasNext()) {
			page =(IItemQueryPage) fQueryService.fetchPage(page.getToken(), page.getNextStartPosition(), pageSizeToUse);
			fetchItems(page, propertiesToFetch, items);
		}	
		return (IItem[]) items.toArray(new IItem[items.size()]);
	}	
	
	private void fetchItems(final IItemQueryPage queryPage, final String[] propertiesToFetch, final List itemList) throws TeamRepositoryException {
		if (queryPage.getSize() > 0) {
	        final IItem[] fetchedItems = fRepositoryItemService.fetchItems(queryPage.handlesAsArray(), propertiesToFetch); 
	        for (int i = 0; i < fetchedItems.length; i++) { 
	        	// Handles that fetch back as null are dropped, so the array can hold fewer items
	        	// than the query matched.
	        	if (fetchedItems[i] != null) {
	        		itemList.add(fetchedItems[i]);	
	        	}
	        }
        }
	}
	
	private IItemQueryPage executeQuery(final IItemQuery query, final Object[] queryParams, final int pageSize) throws TeamRepositoryException {
		if (fUncommittedQuery)
			return fQueryService.uncommittedQueryItems(query,queryParams,pageSize);	
		else
			return fQueryService.queryItems(query, queryParams, pageSize);
	}
	
	public int queryCount(final IDataQuery query) throws TeamRepositoryException {
		return queryCount(query, IQueryService.EMPTY_PARAMETERS);
	}
	
	public int queryCount(final IDataQuery query, final Object[] queryParams) throws TeamRepositoryException {
		// After this select, the first column of the first row holds the count, so a one-row page
		// is enough.
		query.select(query.count());
		final IDataQueryPage page= executeQuery(query, queryParams, 1);
		final IDataRow row = page.getRow(0);
		return row.getInt(0);
	}
	
	/**
	 * Mirrors the item variant, so counts follow the same committed or uncommitted choice.
	 */
	private IDataQueryPage executeQuery(final IDataQuery query, final Object[] queryParams, final int pageSize) throws TeamRepositoryException {
		if (fUncommittedQuery)
			return fQueryService.uncommittedQueryData(query,queryParams,pageSize);	
		else
			return fQueryService.queryData(query, queryParams, pageSize);
	}
 }
