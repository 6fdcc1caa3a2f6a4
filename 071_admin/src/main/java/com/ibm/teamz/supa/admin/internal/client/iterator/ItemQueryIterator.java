/*
 * Pages through the results of an item query by routing the paging hooks of
 * AbstractItemQueryIterator to an ISearchAdminClient. Each constructor passes the query, its
 * parameters and a page size to the base class, and the client is kept for later page requests.
 * The query and uncommitted-query methods hand the expression and parameter values to the client
 * together with the page size. fetchPage continues from an earlier page by passing that page's
 * token and next start position.
 */
package com.ibm.teamz.supa.admin.internal.client.iterator;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.teamz.supa.admin.client.ISearchAdminClient;
import com.ibm.teamz.supa.admin.internal.commmon.iterator.AbstractItemQueryIterator;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

import org.eclipse.core.runtime.IProgressMonitor;

public final class ItemQueryIterator<T extends IItemHandle> extends AbstractItemQueryIterator<T>{

	private ISearchAdminClient fSearchAdminClient;

	/**
	 * Sets no client, so any page request needs one set by other means.
	 */
	public ItemQueryIterator(){
		super();
	}

	public ItemQueryIterator(ISearchAdminClient searchAdminClient, IItemQuery query, Object[] parameters)
	throws IllegalArgumentException {
		// Uses a default page size of 512 items per request.
		this(searchAdminClient, query, parameters, 512);
	}

	public ItemQueryIterator(ISearchAdminClient searchAdminClient, IItemQuery query, Object[] parameters, int pageSize)
	throws IllegalArgumentException {
		super(query, parameters, pageSize);
		// The check runs after super because the call to super must come first; a null client
		// raises IllegalArgumentException.
		ValidationHelper.validateNotNull("searchAdminClient", searchAdminClient); //$NON-NLS-1$
		this.fSearchAdminClient = searchAdminClient;
	}

	@Override
	protected IItemQueryPage fetchPage(IItemQueryPage page, int pageSize, IProgressMonitor progress) throws TeamRepositoryException {
		// The client's result is cast, so for this token it must be an IItemQueryPage or a
		// ClassCastException follows.
		return (IItemQueryPage) fSearchAdminClient.fetchPage(page.getToken(), page.getNextStartPosition(), pageSize, progress);
	}

	@Override
	protected IItemQueryPage queryItems(IItemQuery queryExpression, Object[] parameterValues, int pageSize, IProgressMonitor progress) throws TeamRepositoryException {
		return fSearchAdminClient.queryItems(queryExpression, parameterValues, pageSize, progress);
	}

	@Override
	protected IItemQueryPage uncommittedQueryItems(IItemQuery queryExpression, Object[] parameterValues, int pageSize, IProgressMonitor progress) throws TeamRepositoryException {
		return fSearchAdminClient.uncommittedQueryItems(queryExpression, parameterValues, pageSize, progress);
	}

}
