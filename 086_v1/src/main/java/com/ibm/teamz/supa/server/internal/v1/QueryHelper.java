package com.ibm.teamz.supa.server.internal.v1;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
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

/**
 * 
 * This helper class hides the details of executing queries for items from clients. Furthermore a query helper can query for
 * uncommitted items.
 */
public final class QueryHelper {
    /**
     * Test used by queryFirstItemMatching; it may throw, and the exception ends the search.
     */
    public interface IItemPredicate {
        boolean value(IItem item) throws TeamRepositoryException;
    }

    private IQueryService fQueryService;

    private IRepositoryItemService fRepositoryItemService;

    /**
     * Defaults to the committed query API.
     */
    private boolean fUncommittedQuery = false;

    public QueryHelper(IQueryService queryService, IRepositoryItemService repositoryItemService) {
        fQueryService = queryService;
        fRepositoryItemService = repositoryItemService;
    }

    /**
     * Creates a query helper with uncommitted support. In case uncommittedQuery is true, the uncommitted query API of the
     * {@link IQueryService} will be used. Please consult the JavaDoc of this API to know under which circumstances using this API does
     * make sense.
     * 
     * @param uncommittedQuery
     *            uses the uncommitted query API if true and the committed query API if false
     */
    public QueryHelper(IQueryService queryService, IRepositoryItemService repositoryItemService, boolean uncommittedQuery) {
        fQueryService = queryService;
        fRepositoryItemService = repositoryItemService;
        fUncommittedQuery = uncommittedQuery;
    }

    /**
     * Returns true in case this query helper applies uncommitted query
     * 
     * @return true if the uncommitted query API is used
     */
    public boolean usingUncommittedQuery() {
        return fUncommittedQuery;
    }

    /**
     * Queries a set of items with the default fetch depth ({@link IRepositoryItemService#COMPLETE}).
     * 
     * @param query
     *            the query to be queried
     * @return a list of items
     */
    public IItem[] queryItems(IItemQuery query) throws TeamRepositoryException {
        return queryItems(query, IQueryService.EMPTY_PARAMETERS, IRepositoryItemService.COMPLETE, Integer.MAX_VALUE);
    }

    /**
     * Queries a set of items with a custom fetch depth. Please consult {@link IRepositoryItemService#COMPLETE} for more background
     * information.
     * 
     * @param query
     *            the query to be queried
     * @param propertiesToFetch
     *            the custom fetch depth
     * @return a list of items
     */
    public IItem[] queryItems(IItemQuery query, String[] propertiesToFetch) throws TeamRepositoryException {
        return queryItems(query, IQueryService.EMPTY_PARAMETERS, propertiesToFetch, Integer.MAX_VALUE);
    }

    /**
     * Queries a set of items with the specified query parameters and with the default fetch depth
     * ({@link IRepositoryItemService#COMPLETE}). All parameters specified need to have an equals and a hashcode function.
     * 
     * @param query
     *            the query to be queried
     * @param queryParams
     *            the parameters defined in the query
     * @return a list of items
     */
    public IItem[] queryItems(IItemQuery query, Object[] queryParams) throws TeamRepositoryException {
        return queryItems(query, queryParams, IRepositoryItemService.COMPLETE, Integer.MAX_VALUE);
    }

    /**
     * Queries a set of items with the specified query parameters and with a custom fetch depth. Please consult
     * {@link IRepositoryItemService#COMPLETE} for more background information. All parameters specified need to have an equals and a
     * hashcode function.
     * 
     * @param query
     *            the query to be queried
     * @param queryParams
     *            the parameters defined in the query
     * @param propertiesToFetch
     *            the fetch depth
     * @return a list of items
     */
    public IItem[] queryItems(IItemQuery query, Object[] queryParams, String[] propertiesToFetch) throws TeamRepositoryException {
        return queryItems(query, queryParams, propertiesToFetch, Integer.MAX_VALUE);
    }

    /**
     * Queries a set of items with the specified query parameters and with a custom fetch depth and a custom page size. Please consult
     * {@link IRepositoryItemService#COMPLETE} for more background information. The page size is independent of the total result count.
     * All parameters specified need to have an equals and a hashcode function.
     * 
     * @param query
     *            the query to be queried
     * @param queryParams
     *            the parameters defined in the query
     * @param propertiesToFetch
     *            the fetch depth
     * @param pageSize
     *            the page to query in one run. This parameter is independent of the total result item count.
     * @return a list of items
     */
    public IItem[] queryItems(IItemQuery query, Object[] queryParams, String[] propertiesToFetch, int pageSize)
            throws TeamRepositoryException {
        return queryItems(query, queryParams, propertiesToFetch, pageSize, Integer.MAX_VALUE);
    }

    /**
     * Queries a set of items with the specified query parameters and with a custom fetch depth, a custom page size and with a custom
     * limitation of the result item count. Please consult {@link IRepositoryItemService#COMPLETE} for more background information. The
     * page size is independent of the total result count. All parameters specified need to have an equals and a hashcode function. The
     * request will be repeated until there are no more items to be fetched.
     * 
     * @param query
     *            the query to be queried
     * @param queryParams
     *            the parameters defined in the query
     * @param propertiesToFetch
     *            the fetch depth
     * @param pageSize
     *            the page to query in one run. This parameter is independent of the total result item count.
     * @param maxItemCount
     *            limits the result item count
     * @return a list of items
     */
    public IItem[] queryItems(IItemQuery query, Object[] queryParams, String[] propertiesToFetch, int pageSize, int maxItemCount)
            throws TeamRepositoryException {
        // the page size cannot be larger than the result item count
        // or than 512.
        if (pageSize > maxItemCount) {
            // For example, findRequest passes 512 and 1, which gives a page size of 1.
            pageSize = maxItemCount;
        }

        if (pageSize > 512) {
            pageSize = 512;
        }

        // The limit is set on the query object itself, so the caller's query keeps it afterwards.
        query.setResultLimit(maxItemCount);
        // Items that come back null are dropped, so the array may be shorter than the number of
        // matches.
        LinkedList items = new LinkedList();

        // now, query. first execute the query and fetch the items
        IItemQueryPage page = executeQuery(query, queryParams, pageSize);

        fetchItems(page, propertiesToFetch, items);

        // now fetch with the constant page size until there are no more
        // pages left.
        while (page.hasNext()) {
            // The token continues the same query, and every later page uses the same page size.
            page = (IItemQueryPage) fQueryService.fetchPage(page.getToken(), page.getNextStartPosition(), pageSize);
            fetchItems(page, propertiesToFetch, items);
        }

        return (IItem[])items.toArray(new IItem[items.size()]);
    }

    /**
     * Queries the items matching the query page by page and returns the first one satisfying the predicate.
     */
    public IItem queryFirstItemMatching(IItemQuery query, Object[] queryParams, String[] propertiesToFetch, int pageSize,
            int maxItemCount, IItemPredicate predicate) throws TeamRepositoryException {
        // the page size cannot be larger than the result item count
        // or than 512.
        if (pageSize > maxItemCount) {
            pageSize = maxItemCount;
        }

        if (pageSize > 512) {
            pageSize = 512;
        }

        query.setResultLimit(maxItemCount);
        // now, query. first execute the query and fetch the items
        IItemQueryPage page = executeQuery(query, queryParams, pageSize);

        // Stops at the first match, and later pages are never requested. Items are fetched one by
        // one, and items that are gone by then are skipped.
        do {
            List itemHandles = page.getItemHandles();
            for (int i = 0; i < itemHandles.size(); ++i) {
                IItemHandle handle = (IItemHandle) itemHandles.get(i);
                IItem item;
                try {
                    item = fRepositoryItemService.fetchItem(handle, propertiesToFetch);
                    if (item != null && predicate.value(item)) {
                        return item;
                    }
                }
                catch (ItemNotFoundException ignore) {
                    continue;
                }
            }

            // now fetch with the constant page size until there are no more
            // pages left.
            if (page.hasNext()) {
                page = (IItemQueryPage) fQueryService.fetchPage(page.getToken(), page.getNextStartPosition(), pageSize);
            }
            else {
                page = null;
            }
        }
        while (page != null);
        return null;
    }

    /**
     * Appends the page's non-null items to itemList in page order. An empty page makes no fetch
     * call.
     */
    private void fetchItems(IItemQueryPage queryPage, String[] propertiesToFetch, LinkedList itemList)
            throws TeamRepositoryException {
        if (queryPage.getSize() > 0) {
            // fetch items
            IItem[] fetchedItems = fRepositoryItemService.fetchItems(queryPage.handlesAsArray(), propertiesToFetch);

            // handle null items if there are any
            for (int i = 0; i < fetchedItems.length; ++i) {
                if (fetchedItems[i] != null) {
                    itemList.add(fetchedItems[i]);
                }
            }
        }
    }

    /**
     * Picks the uncommitted or committed API according to the constructor flag.
     */
    private IItemQueryPage executeQuery(IItemQuery query, Object[] queryParams, int pageSize) throws TeamRepositoryException {
        if (fUncommittedQuery) {
            return fQueryService.uncommittedQueryItems(query, queryParams, pageSize);
        }
        return fQueryService.queryItems(query, queryParams, pageSize);
    }

    /**
     * Returns how many items matched a query (uses a count query to compute this information).
     * 
     * @param query
     *            the query
     * @return number of items matching <code>query</code>
     * @throws TeamRepositoryException
     */
    public int queryCount(IDataQuery query) throws TeamRepositoryException {
        return queryCount(query, IQueryService.EMPTY_PARAMETERS);
    }

    /**
     * Returns how many items matched a query with the specified query parameters. All parameters specified need to have an equals and
     * a hashcode function.
     * 
     * @param query
     *            the query
     * @param queryParams
     *            parameters used in the query
     * @return number of items matching <code>query</code>
     * @throws TeamRepositoryException
     */
    public int queryCount(IDataQuery query, Object[] queryParams) throws TeamRepositoryException {
        // override selects and only return the count
        query.select(query.count());

        // fetch one row (which contains the count)
        IDataQueryPage page = executeQuery(query, queryParams, 1);
        // A count query returns a single row, so a page size of 1 is enough.
        IDataRow row = page.getRow(0);

        // as there is only one column returned the type and the index is known
        return row.getInt(0);
    }

    /**
     * Picks the uncommitted or committed data API according to the constructor flag.
     */
    private IDataQueryPage executeQuery(IDataQuery query, Object[] queryParams, int pageSize) throws TeamRepositoryException {
        if (fUncommittedQuery) {
            return fQueryService.uncommittedQueryData(query, queryParams, pageSize);
        }
        return fQueryService.queryData(query, queryParams, pageSize);
    }
}
