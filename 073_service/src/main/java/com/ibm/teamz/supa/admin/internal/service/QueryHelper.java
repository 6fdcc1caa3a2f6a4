/*
 * Runs repository item and data queries through a query service and, for item queries, loads the
 * full items behind the returned handles through an item service. Item queries read results page
 * by page: the first page comes from executeQuery, and each later page from fetchPage using that
 * page's token and next start position, with the page size clamped to both maxItemCount and 512. A
 * flag fixed at construction makes both the item and the data paths use the uncommitted query
 * calls instead of the committed ones. queryFirstItemMatching stops at the first item a predicate
 * accepts, and queryCount turns a data query into a count query.
 */
package com.ibm.teamz.supa.admin.internal.service;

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

public final class QueryHelper {

    private IQueryService fQueryService;
    private IRepositoryItemService fRepositoryItemService;
    /**
     * Defaults to false, so the two-argument constructor gives committed queries; nothing changes
     * it after construction.
     */
    private boolean fUncommittedQuery = false;

    public QueryHelper(IQueryService queryService,
            IRepositoryItemService repositoryItemService) {
        fQueryService = queryService;
        fRepositoryItemService = repositoryItemService;
    }

    public QueryHelper(IQueryService queryService,
            IRepositoryItemService repositoryItemService,
            boolean uncommittedQuery) {
        fQueryService = queryService;
        fRepositoryItemService = repositoryItemService;
        fUncommittedQuery = uncommittedQuery;
    }

    public boolean usingUncommittedQuery() {
        return fUncommittedQuery;
    }

    /**
     * The shorter overloads all end in the five-argument form, filling in empty parameters, the
     * COMPLETE property set and Integer.MAX_VALUE for page size.
     */
    public IItem[] queryItems(IItemQuery query) throws TeamRepositoryException {
        return queryItems(query, IQueryService.EMPTY_PARAMETERS,
                IRepositoryItemService.COMPLETE, Integer.MAX_VALUE);
    }

    public IItem[] queryItems(IItemQuery query, String[] propertiesToFetch) throws TeamRepositoryException {
        return queryItems(query, IQueryService.EMPTY_PARAMETERS, propertiesToFetch, Integer.MAX_VALUE);
    }

    public IItem[] queryItems(IItemQuery query, Object[] queryParams)
            throws TeamRepositoryException {
        return queryItems(query, queryParams, IRepositoryItemService.COMPLETE,
                          Integer.MAX_VALUE);
    }

    public IItem[] queryItems(IItemQuery query, Object[] queryParams,
            String[] propertiesToFetch) throws TeamRepositoryException {
        return queryItems(query, queryParams, propertiesToFetch,
                Integer.MAX_VALUE);
    }

    public IItem[] queryItems(IItemQuery query, Object[] queryParams,
            String[] propertiesToFetch, int pageSize)
            throws TeamRepositoryException {
        // Integer.MAX_VALUE as maxItemCount leaves the 512 cap as the only bound on page size.
        return queryItems(query, queryParams, propertiesToFetch, pageSize,
                Integer.MAX_VALUE);
    }

    public IItem[] queryItems(IItemQuery query, Object[] queryParams,
            String[] propertiesToFetch, int pageSize, int maxItemCount)
            throws TeamRepositoryException {
        // Don't try to fetch more than the requested list size
        if (pageSize > maxItemCount) {
            pageSize = maxItemCount;
        }
        // Example: pageSize 1000 with maxItemCount 300 becomes 300 at the first check, while
        // pageSize 1000 with maxItemCount Integer.MAX_VALUE becomes 512 here.
        if (pageSize > 512) {
            pageSize = 512;
        }
        // The result limit bounds the total over all pages, while pageSize only bounds each single
        // fetch.
        query.setResultLimit(maxItemCount);

        LinkedList items = new LinkedList();

        IItemQueryPage page = executeQuery(query, queryParams, pageSize);
        fetchItems(page, propertiesToFetch, items);

        // Each later page reuses the same clamped pageSize, and the loop ends once the service
        // reports no next page.
        while (page.hasNext()) {
            page = (IItemQueryPage) fQueryService.fetchPage(page.getToken(),
                    page.getNextStartPosition(), pageSize);
            fetchItems(page, propertiesToFetch, items);
        }

        // Items keep page order and handle order within a page, but null fetch results are
        // dropped, so the array can be shorter than the number of handles.
        return (IItem[]) items.toArray(new IItem[items.size()]);
    }

    /**
     * Unlike queryItems, this fetches one item per handle, so it can return on the first match
     * without loading the remaining items or pages, and returns null when nothing matches or the
     * query is empty.
     */
    public IItem queryFirstItemMatching(IItemQuery query, Object[] queryParams,
                                        String[] propertiesToFetch, int pageSize, int maxItemCount,
                                        IItemPredicate predicate) throws TeamRepositoryException {
        // Don't try to fetch more than the requested list size
        if (pageSize > maxItemCount) {
            pageSize = maxItemCount;
        }
        if (pageSize > 512) {
            pageSize = 512;
        }
        query.setResultLimit(maxItemCount);

        IItemQueryPage page = executeQuery(query, queryParams, pageSize);
        do {
            List itemHandles = page.getItemHandles();
            for (int i = 0; i < itemHandles.size(); i++) {
                final IItemHandle handle = (IItemHandle) itemHandles.get(i);
                try {
                    final IItem item = fRepositoryItemService.fetchItem(handle, propertiesToFetch);
                    // A null item or a false answer moves on to the next handle; a
                    // TeamRepositoryException thrown by the predicate propagates out of the
                    // search.
                    if (item != null && predicate.value(item)) {
                        return item;
                    }
                } catch (final ItemNotFoundException ex) {
                    // in theory this should not happen, but in case the item has been deleted, we continue with the next one
                }
            }

            // Setting page to null ends the do-while, whose body always runs once, so the first
            // page is always examined.
            if (page.hasNext()) {
                page = (IItemQueryPage) fQueryService.fetchPage(page.getToken(),
                        page.getNextStartPosition(), pageSize);
            } else {
                page = null;
            }
        } while (page != null);
        return null;
    }

    private void fetchItems(IItemQueryPage queryPage,
            String[] propertiesToFetch, LinkedList itemList)
            throws TeamRepositoryException {
        // An empty page skips the item service call entirely.
        if (queryPage.getSize() > 0) {
            IItem[] fetchedItems = fRepositoryItemService.fetchItems(
                queryPage.handlesAsArray(), propertiesToFetch);
            for (int i = 0; i < fetchedItems.length; i++) {
                if (fetchedItems[i] != null) {
                    itemList.add(fetchedItems[i]);
                }
            }
        }
    }
    
    private IItemQueryPage executeQuery(IItemQuery query, Object[] queryParams, int pageSize) throws TeamRepositoryException {
        if (fUncommittedQuery) {
            return fQueryService.uncommittedQueryItems(query, queryParams, pageSize);
        }
        return fQueryService.queryItems(query, queryParams, pageSize);
    }

    public int queryCount(IDataQuery query) throws TeamRepositoryException {
        return queryCount(query, IQueryService.EMPTY_PARAMETERS);
    }

    public int queryCount(IDataQuery query, Object[] queryParams) throws TeamRepositoryException {
        // get the result count
        query.select(query.count());
        // A page size of 1 is enough because the count comes back as a single row.
        IDataQueryPage page = executeQuery(query, queryParams, 1);

        // count result should always exist and have only one item
        IDataRow row = page.getRow(0);
        return row.getInt(0);
    }
    
    private IDataQueryPage executeQuery(IDataQuery query, Object[] queryParams, int pageSize) throws TeamRepositoryException {
        if ( fUncommittedQuery) {
            return fQueryService.uncommittedQueryData(query, queryParams, pageSize);            
        }
        return fQueryService.queryData(query, queryParams, pageSize);
    }
    
    /**
     * Callback used by queryFirstItemMatching to accept or reject each fetched item.
     */
    public interface IItemPredicate {
        public boolean value(IItem item) throws TeamRepositoryException;
    }

}
