package com.ibm.teamz.supa.admin.internal.commmon.iterator;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An iterator over {@link IItemHandle}s returned by an item query.
 * 
 * This iterator stores only one page of item handles at a time and fetches the next page as needed.
 * <p>
 * Unlike {@link Iterator}, this class has no remove() method.
 * 
 * 
 */
public abstract class AbstractItemQueryIterator<T extends IItemHandle> {

    /**
     * A constant for the default empty parameters
     */
    public static Object[] EMPTY_PARAMETERS = IQueryService.EMPTY_PARAMETERS;

    /**
     * A constant for the max query page size
     */
    public static int       MAX_PAGE_SIZE   = 512;

    // The query to execute
    private IItemQuery      fQuery;
    /**
     * Kept for running the first query; later pages come from fetchPage instead.
     */
    private Object[]        fQueryParams;
    private int             fQueryPageSize;

    // The return entities for the query
    private IItemQueryPage  fQueryPage;
    /**
     * Iterates over the handles of the current page only; next() casts each element to T without a
     * check.
     */
    private Iterator        fHandleIterator;

    /**
     * Read only when the first query runs, so setCommitted has no effect after that.
     */
    private boolean         bUseCommittedQuery = true;

    /**
     * Constructor for use by specialized iterators; starts with an empty result.
     */
    public AbstractItemQueryIterator() {
        // A non-null page marks the query as already run, so queryItems is never called for this
        // constructor. Results come only from this page and any pages fetchPage returns after it.
        this.fQueryPage = IItemQueryPage.EMPTY_RESULT;
        this.fHandleIterator = new LinkedList().iterator();
    }

    /**
     * Multi-page iterator construction with a page size of 512.
     * 
     * @param query
     *            The query to execute
     * @param queryParams
     *            Any parameters for the query
     * @throws IllegalArgumentException
     */
    public AbstractItemQueryIterator(IItemQuery query, Object[] queryParams) throws IllegalArgumentException {
        // This is the literal 512, not MAX_PAGE_SIZE, so changing that field does not change this
        // default.
        this(query, queryParams, 512);
    }

    /**
     * Multi-page iterator construction.
     * 
     * @param query
     *            The query to execute
     * @param queryParams
     *            Any parameters for the query
     * @param queryPageSize
     *            The number of items to retrieve per page
     * @throws IllegalArgumentException
     */
    public AbstractItemQueryIterator(IItemQuery query, Object[] queryParams, int queryPageSize)
        throws IllegalArgumentException {
        // fQueryPage stays null here, so the query runs lazily on the first hasNext, next or size
        // call.
        super();

        ValidationHelper.validateNotNull("query", query);
        ValidationHelper.validateNotNull("queryParams", queryParams);
        // The array must be non-null with no null elements; an empty array is accepted.
        ValidationHelper.validateNotNullElements("queryParams", queryParams);

        this.fQuery = query;
        this.fQueryParams = queryParams;
        // Not checked against MAX_PAGE_SIZE or for zero or negative values; it is passed unchanged
        // to queryItems and fetchPage.
        this.fQueryPageSize = queryPageSize;
    }

    /**
     * @see java.util.Iterator#hasNext()
     * @param progressMonitor
     *            Progress monitor to indicate progress and support for cancellation.
     * @return true if it can return the next one, false otherwise
     * @throws TeamRepositoryException
     */
    public boolean hasNext(IProgressMonitor progressMonitor) throws TeamRepositoryException {
        // May run the query or fetch further pages, so it can block and throw
        // TeamRepositoryException.
        updatePosition(progressMonitor);
        return this.fHandleIterator.hasNext();
    }

    /**
     * @see java.util.Iterator#next()
     * @param progressMonitor
     *            Progress monitor to indicate progress and support for cancellation.
     * @throws TeamRepositoryException
     */
    public T next(IProgressMonitor progressMonitor) throws TeamRepositoryException {
        updatePosition(progressMonitor);
        // Past the last handle, the page iterator throws NoSuchElementException.
        return (T)this.fHandleIterator.next();
    }

    /**
     * Returns a list of {@link IItemHandle}s, which contains up to the requested number of handles. Note, that the
     * list may contain fewer handles, or be empty, if the iterator is exhausted.
     * 
     * @param numHandles
     *            the number of {@link IItemHandle}s
     * @param progressMonitor
     *            Progress monitor to indicate progress and support for cancellation.
     * @return a list of handles
     * @throws TeamRepositoryException
     */
    public List<T> next(int numHandles, IProgressMonitor progressMonitor) throws TeamRepositoryException {
        LinkedList<T> handles = new LinkedList<T>();
        // The count test comes first, so a zero or negative numHandles returns an empty list
        // without running the query.
        for (int count = 0; (count < numHandles) && this.hasNext(progressMonitor); count++) {
            handles.add(this.next(progressMonitor));
        }
        return handles;
    }

    /**
     * The total size of the result set, which may be larger than the number of item handles loaded in the current page.
     * 
     * @param progressMonitor
     *            Progress monitor to indicate progress and support for cancellation.
     * @return the total size of the result set
     * @throws TeamRepositoryException
     */
    public int size(IProgressMonitor progressMonitor) throws TeamRepositoryException {
        updatePosition(progressMonitor);
        // Runs the query if it has not run yet. The total is whatever the current page reports,
        // not the number of handles in that page.
        return this.fQueryPage.getResultSize();
    }

    /**
     * Flag defining which type of query should be done, committed or uncommitted. default is committed true.
     * 
     * @param committed
     *            the flag to switch between committed or uncommitted queries
     */
    public void setCommitted(boolean committed) {
        // Must be called before the first hasNext, next or size call to take effect.
        bUseCommittedQuery = committed;
    }

    /**
     * Updates this iterator's position to the next item handle, fetching a new page if needed.
     * 
     * @param progressMonitor
     *            Progress monitor to indicate progress and support for cancellation.
     * @throws TeamRepositoryException
     */

    private synchronized void updatePosition(IProgressMonitor progressMonitor) throws TeamRepositoryException {
        // If no query has been executed
        if (!hasQueryExecuted()) {
            // Perform the query
            if (bUseCommittedQuery)
                this.fQueryPage = queryItems(this.fQuery, this.fQueryParams, this.fQueryPageSize, progressMonitor);
            else
                this.fQueryPage = uncommittedQueryItems(this.fQuery, this.fQueryParams, this.fQueryPageSize,
                    progressMonitor);
            this.fHandleIterator = this.fQueryPage.getItemHandles().iterator();
        }

        // While we have run out of items to iterate, fetch a new page if there is one
        while (!this.fHandleIterator.hasNext() && this.fQueryPage.hasNext()) {
            this.fQueryPage = fetchPage(this.fQueryPage, this.fQueryPageSize, progressMonitor);
            this.fHandleIterator = this.fQueryPage.getItemHandles().iterator();
        }
    }

    /**
     * Executes the first query and saves the first page of results.
     * 
     * @param query
     *            The query to execute
     * @param queryParams
     *            Any parameters for the query
     * @param queryPageSize
     *            The page size of the results
     * @param progressMonitor
     *            Progress monitor to indicate progress and support for cancellation.
     * @return The first results
     * @throws TeamRepositoryException
     */
    protected abstract IItemQueryPage queryItems(IItemQuery query, Object[] queryParams, int queryPageSize,
        IProgressMonitor progressMonitor) throws TeamRepositoryException;

    
    /**
     * Executes the first query and saves the first page of results, with uncommitted nature.
     * 
     * @param query
     *            The query to execute
     * @param queryParams
     *            Any parameters for the query
     * @param queryPageSize
     *            The page size of the results
     * @param progressMonitor
     *            Progress monitor to indicate progress and support for cancellation.
     * @return The first results
     * @throws TeamRepositoryException
     */
    protected abstract IItemQueryPage uncommittedQueryItems(IItemQuery query, Object[] queryParams, int queryPageSize,
        IProgressMonitor progressMonitor) throws TeamRepositoryException;
    
    
    /**
     * Fetches the page following the given one from the query results.
     * 
     * @param queryPage
     *            The query page to fetch
     * @param maxResults
     *            The maximum number of results per page
     * @param progressMonitor
     *            Progress monitor to indicate progress and support for cancellation.
     * @return The queryPage of results
     * @throws TeamRepositoryException
     */
    protected abstract IItemQueryPage fetchPage(IItemQueryPage queryPage, int maxResults,
        IProgressMonitor progressMonitor) throws TeamRepositoryException;

    /**
     * Returns whether a query has been executed against this iterator.
     * 
     * @return <code>true</code> if a query has been executed, <code>false</code> otherwise
     */
    private boolean hasQueryExecuted() {
        // A null page means no query has run yet. After the first run, fQueryPage is only replaced
        // by later pages and never reset to null.
        if (this.fQueryPage != null) {
            return true;
        }
        return false;
    }
}
