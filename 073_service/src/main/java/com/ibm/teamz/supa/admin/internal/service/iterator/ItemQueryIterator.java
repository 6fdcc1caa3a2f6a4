package com.ibm.teamz.supa.admin.internal.service.iterator;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.teamz.supa.admin.internal.commmon.iterator.AbstractItemQueryIterator;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Supplies the IQueryService calls behind the paging in AbstractItemQueryIterator. This class only
 * issues page requests.
 */
@SuppressWarnings("unchecked")
public final class ItemQueryIterator<T extends IItemHandle> extends AbstractItemQueryIterator<T> {

    /** The item query service. */
    private IQueryService fQueryService;

    /**
     * Default constructor.
     */
    public ItemQueryIterator() {}

    /**
     * Creates a IItemQueryIterator for the query and query parameters, using a query page size of 512.
     * 
     * @param queryService
     *            a service for executing the query.
     * @param query
     *            the item query to invoke.
     * @param queryParams
     *            the parameters corresponding to the query.
     * 
     * @throws IllegalArgumentException
     *             if queryService is <code>null</code>.
     */
    public ItemQueryIterator(IQueryService queryService, IItemQuery query, Object[] queryParams) throws IllegalArgumentException {
        // Default page size: 512 items per request.
        this(queryService, query, queryParams, 512);
    }

    /**
     * Creates an IItemQueryIterator for the query and query parameters.
     * 
     * @param queryService
     *            a service for executing the query.
     * @param query
     *            the item query to invoke.
     * @param queryParams
     *            the parameters corresponding to the query.
     * @param queryPageSize
     *            the page size.
     * 
     * @throws IllegalArgumentException
     *             if queryService is <code>null</code>.
     */
    public ItemQueryIterator(IQueryService queryService, IItemQuery query,
            Object[] queryParams, int queryPageSize) throws IllegalArgumentException {
        // The base class receives the query and parameters before queryService is checked for
        // null.
        super(query, queryParams, queryPageSize);

        ValidationHelper.validateNotNull("queryService", queryService);
        fQueryService = queryService;
    }

    @Override
    protected IItemQueryPage fetchPage(IItemQueryPage queryPage, int queryPageSize,
            IProgressMonitor progressMonitor) throws TeamRepositoryException
    {
        // A continuation page reuses the previous page's token and next start position, so it
        // stays within the same query. The progress monitor is not passed on.
        return (IItemQueryPage) fQueryService.fetchPage(queryPage.getToken(), queryPage.getNextStartPosition(), queryPageSize);
    }

    @Override
    protected IItemQueryPage queryItems(IItemQuery itemQuery, Object[] queryParams,
            int queryPageSize, IProgressMonitor progressMonitor) throws TeamRepositoryException
    {
        return fQueryService.queryItems(itemQuery, queryParams, queryPageSize);
    }

    @Override
    protected IItemQueryPage uncommittedQueryItems(IItemQuery itemQuery, Object[] queryParams,
            int queryPageSize, IProgressMonitor progressMonitor) throws TeamRepositoryException
    {
        // Same as queryItems, but goes through the service's uncommitted query call.
        return fQueryService.uncommittedQueryItems(itemQuery, queryParams, queryPageSize);
    }
}
