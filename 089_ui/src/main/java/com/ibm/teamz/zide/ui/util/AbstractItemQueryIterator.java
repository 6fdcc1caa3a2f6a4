/*
 * Walks the item handles returned by a repository query one page at a time, running the query only
 * on first use. Each public read (hasNext, next, size) first calls updatePosition, which runs the
 * initial query through queryItems or uncommittedQueryItems. It then keeps calling fetchPage until
 * the current page has a handle left or there is no further page. Subclasses supply only these
 * three fetch operations, while the current page, its handle iterator and the committed flag are
 * the shared state. setCommitted must be called before the first read, because the flag is read
 * only when the query runs.
 */
package com.ibm.teamz.zide.ui.util;

import com.ibm.team.build.internal.common.helper.ValidationHelper;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.service.IQueryService;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Abstract item query iterator for paging through item query results.
 */
public abstract class AbstractItemQueryIterator<T extends IItemHandle> {

    // utility constants
    public static Object[] EMPTY_PARAMETERS = IQueryService.EMPTY_PARAMETERS;
    public static int MAX_PAGE_SIZE = 512;

    // query
    private IItemQuery fQuery;
    private Object[] fQueryParams;
    private int fQueryPageSize;
    /**
     * Null until the query runs, and hasQueryExecuted tests exactly that. The no-argument
     * constructor sets EMPTY_RESULT here instead, so that iterator never queries.
     */
    private IItemQueryPage fQueryPage;

    // iterator position
    private Iterator fHandleIterator;
    
    // use committed query
    private boolean bUseCommittedQuery = true;

    // build item queries

    public AbstractItemQueryIterator() {
        // Marks the query as already run with an empty page, so updatePosition never calls the
        // abstract fetch methods and hasNext simply returns false.
        fQueryPage = IItemQueryPage.EMPTY_RESULT;
        fHandleIterator = new LinkedList().iterator();
    }

    /**
     * Uses a page size of 512 handles.
     */
    public AbstractItemQueryIterator(IItemQuery query, Object[] queryParams) throws IllegalArgumentException {
        this(query, queryParams, 512);
    }

    /**
     * Rejects a null query, a null parameter array or any null parameter element, and stores the
     * page size unchecked. fQueryPage stays null, so the first read triggers the query.
     */
    public AbstractItemQueryIterator(IItemQuery query, Object[] queryParams, int queryPageSize) throws IllegalArgumentException {
        ValidationHelper.validateNotNull("query", query);
        ValidationHelper.validateNotNull("queryParams", queryParams);
        ValidationHelper.validateNotNullElements("queryParams", queryParams);
        this.fQuery = query;
        this.fQueryParams = queryParams;
        this.fQueryPageSize = queryPageSize;
    }

    public boolean hasNext(IProgressMonitor progressMonitor) throws TeamRepositoryException {
        updatePosition(progressMonitor);
        return fHandleIterator.hasNext();
    }

    public T next(IProgressMonitor progressMonitor) throws TeamRepositoryException {
        updatePosition(progressMonitor);
        return (T) fHandleIterator.next();
    }

    /**
     * Collects up to numHandles handles and stops early at the end. For example, asking for 3 with
     * 2 left returns 2, and asking for 0 or fewer returns an empty list.
     */
    public List<T> next(int numHandles, IProgressMonitor progressMonitor) throws TeamRepositoryException {
        LinkedList<T> handles = new LinkedList<T>();
        for (int count = 0; count < numHandles; count++) {
            if (hasNext(progressMonitor))
                handles.add(next(progressMonitor));
            else
                break;
        }
        return handles;
    }

    /**
     * Total number of query results.
     */
    public int size(IProgressMonitor progressMonitor) throws TeamRepositoryException {
        updatePosition(progressMonitor);
        // The size comes from whichever page is current after positioning, which is why the query
        // is forced to run first.
        return fQueryPage.getResultSize();
    }
    
	/**
	 * Whether to use committed query or uncommitted query.
	 */
	public void setCommitted(boolean committed) {
		bUseCommittedQuery = committed;
	}

    /**
     * Synchronized, so running the lazy query and advancing the page happen under this object's
     * lock.
     */
    private synchronized void updatePosition(IProgressMonitor progressMonitor) throws TeamRepositoryException {
        // lazy query execution
        if (!hasQueryExecuted()) {
            
        	if (bUseCommittedQuery) {
        		fQueryPage = queryItems(fQuery, fQueryParams, fQueryPageSize, progressMonitor);
        	} else {
        		fQueryPage = uncommittedQueryItems(fQuery, fQueryParams, fQueryPageSize, progressMonitor);
        	}
            
            fHandleIterator = fQueryPage.getItemHandles().iterator();
        }

        // Loops rather than fetching once, so that a page with no handles but a following page is
        // skipped. It leaves an exhausted iterator only once the last page is reached.
        while (!fHandleIterator.hasNext()) {
            if (fQueryPage.hasNext()) {
                // following pages
                fQueryPage = fetchPage(fQueryPage, fQueryPageSize, progressMonitor);
                fHandleIterator = fQueryPage.getItemHandles().iterator();
            } else {
                // last page
                break;
            }
        }
    }

    protected abstract IItemQueryPage queryItems(IItemQuery query, Object[] queryParameters, int pageSize,
            IProgressMonitor monitor) throws TeamRepositoryException;
    
    protected abstract IItemQueryPage uncommittedQueryItems(IItemQuery query, Object[] queryParameters, int pageSize,
    		IProgressMonitor monitor) throws TeamRepositoryException;

    protected abstract IItemQueryPage fetchPage(IItemQueryPage itemQueryPage, int pageSize, IProgressMonitor monitor)
            throws TeamRepositoryException;
    
    private boolean hasQueryExecuted() {
        if (fQueryPage != null)
        return true;
        else return false;
    }
}
