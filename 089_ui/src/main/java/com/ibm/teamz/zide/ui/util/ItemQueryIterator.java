/*
 * Binds the paging iterator to an ITeamBuildClient, which runs the first query, committed or
 * uncommitted, and fetches each later page. The base class decides when each call happens. This
 * class only forwards the query, parameters, page size and monitor to the client and returns its
 * pages.
 */
package com.ibm.teamz.zide.ui.util;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.internal.common.helper.ValidationHelper;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The ItemQueryIterator provides an iterator for item handles given a query.
 * <p>
 * Sample client code:
 * {@code
 *         IProgressMonitor monitor = new NullProgressMonitor();
 *         ItemQueryIterator<IAuditRecordHandle> iterator = new ItemQueryIterator<IAuditRecordHandle>(teamBuildClient, query, queryParams);
 *         while (iterator.hasNext(monitor)) {
 *             IAuditRecordHandle auditRecord = iterator.next(monitor);
 *             ...
 *         }    
 * }
 * </p>
 * <p>
 * This class is NOT intended to be subclassed by clients.
 * </p>
 * 
 */
public final class ItemQueryIterator<T extends IItemHandle> extends AbstractItemQueryIterator<T> {

    /**
     * Null when built with the no-argument constructor, whose empty starting page means the client
     * is never called.
     */
    private ITeamBuildClient fBuildClient;

    /**
     * Default constructor.
     */
    public ItemQueryIterator() {
        super();
    }

    public ItemQueryIterator(ITeamBuildClient buildClient, IItemQuery query, Object[] queryParams)
            throws IllegalArgumentException {
        // Applies a default page size of 512 handles.
        this(buildClient, query, queryParams, 512);
    }

    public ItemQueryIterator(ITeamBuildClient buildClient, IItemQuery query, Object[] queryParams, int queryPageSize)
            throws IllegalArgumentException {
        // The base constructor validates the query and parameters before the client is checked, so
        // a null query is reported before a null client.
        super(query, queryParams, queryPageSize);
        ValidationHelper.validateNotNull("buildClient", buildClient);
        this.fBuildClient = buildClient;
    }
    
	protected IItemQueryPage fetchPage(IItemQueryPage itemQueryPage, int pageSize, IProgressMonitor monitor)
			throws TeamRepositoryException {
		// Resumes the server-side query from the previous page's token at its next start position.
		// The client's result is cast to IItemQueryPage.
		return (IItemQueryPage) fBuildClient.fetchPage(itemQueryPage.getToken(), itemQueryPage.getNextStartPosition(),
				pageSize, monitor);
	}

	protected IItemQueryPage queryItems(IItemQuery itemQuery, Object[] queryParams, int queryPageSize,
			IProgressMonitor progressMonitor) throws TeamRepositoryException {
		// Used for the first page when the committed flag is set, which is the default.
		return fBuildClient.queryItems(itemQuery, queryParams, queryPageSize, progressMonitor);
	}

	protected IItemQueryPage uncommittedQueryItems(IItemQuery itemQuery, Object[] queryParams, int queryPageSize,
			IProgressMonitor progressMonitor) throws TeamRepositoryException {
		// Used for the first page only after setCommitted(false) is called before any read.
		return fBuildClient.uncommittedQueryItems(itemQuery, queryParams, queryPageSize, progressMonitor);
	}
}
