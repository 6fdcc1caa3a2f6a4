package com.ibm.teamz.supa.admin.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.query.IQueryPage;
import com.ibm.teamz.supa.admin.common.SearchAdminDuplicateItemException;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Saves and deletes search admin items and runs paged item queries.
 */
public interface ISearchAdminBaseClient {

	/**
	 * Returns the saved copy, which may be a different object from the argument. A duplicate is
	 * reported with SearchAdminDuplicateItemException.
	 */
	ISearchConfiguration save(ISearchConfiguration searchConfiguration, IProgressMonitor progressMonitor) throws TeamRepositoryException, SearchAdminDuplicateItemException, IllegalArgumentException;

	/**
	 * Same contract as the configuration save, applied to search engines.
	 */
	ISearchEngine save(ISearchEngine searchEngine, IProgressMonitor progressMonitor) throws TeamRepositoryException, SearchAdminDuplicateItemException, IllegalArgumentException;
	
	/**
	 * Deletes the search engine the handle refers to.
	 */
	void delete(ISearchEngineHandle item, IProgressMonitor progressMonitor) throws TeamRepositoryException, IllegalArgumentException;
	
	/**
	 * Gets a page of a query result.
	 * 
	 * @param queryResultToken
	 *            the token of the result of the query execution
	 * @param pageNumber
	 *            the page to fetch
	 * @param pageSize
	 *            the size of the page
	 * 
	 */
	IQueryPage fetchPage(UUID queryResultToken, int pageNumber, int pageSize, IProgressMonitor progressMonitor)
	throws TeamRepositoryException;

	/**
	 * Queries the items.
	 * 
	 * @param itemQuery
	 *            the query itself
	 * @param queryParameters
	 *            the parameters of the query
	 * @param maxPageSize
	 *            the max size of the pages you might fetch later
	 */

	IItemQueryPage queryItems(IItemQuery itemQuery, Object[] queryParameters, int maxPageSize, IProgressMonitor progressMonitor) 
	throws TeamRepositoryException;

	/**
	 * Queries the items.
	 * 
	 * @param itemQuery
	 *            the query itself
	 * @param queryParameters
	 *            the parameters of the query
	 * @param maxPageSize
	 *            the max size of the pages you might fetch later
	 */

	IItemQueryPage uncommittedQueryItems(IItemQuery itemQuery, Object[] queryParameters, int maxPageSize, IProgressMonitor progressMonitor) 
	throws TeamRepositoryException;
	
}
