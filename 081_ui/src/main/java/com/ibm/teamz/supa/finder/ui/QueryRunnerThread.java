package com.ibm.teamz.supa.finder.ui;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.client.IQueryClient;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.client.internal.util.ClientUtils;
import com.ibm.team.workitem.common.IAuditableCommon;
import com.ibm.team.workitem.common.expression.AttributeExpression;
import com.ibm.team.workitem.common.expression.Expression;
import com.ibm.team.workitem.common.expression.IQueryableAttribute;
import com.ibm.team.workitem.common.expression.IQueryableAttributeFactory;
import com.ibm.team.workitem.common.expression.QueryableAttributes;
import com.ibm.team.workitem.common.expression.Term;
import com.ibm.team.workitem.common.expression.VariableAttributeExpression;
import com.ibm.team.workitem.common.expression.variables.StatusVariable;
import com.ibm.team.workitem.common.model.AttributeOperation;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.query.IQueryDescriptor;
import com.ibm.team.workitem.common.query.IQueryResult;
import com.ibm.team.workitem.common.query.IResult;
import com.ibm.teamz.supa.client.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.core.common.SearchErrorsToReadableMessages;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.finder.ui.internal.search.view.model.FinderSearchResult;
import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;
import com.ibm.teamz.supa.search.common.ui.querylang.SelectedSearchLanguage;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchQuery;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs one search on its own thread and hands each result to the collector as it arrives. Failures
 * never leave run(); callers read them afterwards through the encountered... accessors and
 * getReadableError.
 */
public class QueryRunnerThread extends Thread {

	/**
	 * Volatile because cancel() is called from another thread while run() checks the flag between
	 * steps.
	 */
	private volatile boolean canceled;

	private String searchId;

	private int maximumResultsPerType;

	private String[] componentIds;

	private SupaClientServiceManager searchServiceManager;

	private ITeamRepository repositoryForSearch;

	private IProjectAreaHandle projectAreaHandle;

	private String queryText;

	private String executorId;

	private IResultCollector resultCollector;

	private boolean encounteredLicenseNotGrantedException = false;

	private boolean encounteredErrorsInSearch = false;

	private String readableError = null;

	public QueryRunnerThread(String searchId, String[] componentIds,
			SupaClientServiceManager searchServiceManager,
			ITeamRepository repositoryForSearch,
			IProjectAreaHandle projectAreaHandle, String queryText,
			String executorId, IResultCollector resultCollector,
			int maximumResultsPerType) {
		canceled = false;
		this.searchId = searchId;
		this.componentIds = componentIds;
		this.searchServiceManager = searchServiceManager;
		this.repositoryForSearch = repositoryForSearch;
		this.projectAreaHandle = projectAreaHandle;
		this.queryText = queryText;
		this.executorId = executorId;
		this.resultCollector = resultCollector;
		this.maximumResultsPerType = maximumResultsPerType;
	}

	@Override
	public void run() {
		// init errors being encountered when searching. This will be used to
		// tell if the search was successful or not, for use by the listeners
		// and such...
		encounteredErrorsInSearch = false;
		readableError = null;

		// Every executor that is not a work-item type uses the server-side search path.
		if (!SearchTypeManager.isWorkItemType(executorId)) {
			try {
				runCtxQuery();
			} catch (LicenseNotGrantedException e) {
				// Can't rethrow exceptions due to threading
				encounteredLicenseNotGrantedException = true;
			}
		}

		else if (SearchTypeManager.isWorkItemType(executorId)) {
			runWorkItemQuery();
		}

	}

	/**
	 * Builds a full-text work item query and streams every hit to the collector. Cancellation is
	 * checked before each remote step. An exception ends the query and sets
	 * encounteredErrorsInSearch and readableError.
	 */
	private void runWorkItemQuery() {

		try {
			IWorkItemClient workItemClient = (IWorkItemClient) repositoryForSearch
					.getClientLibrary(IWorkItemClient.class);
			IQueryClient queryClient = (IQueryClient) repositoryForSearch
					.getClientLibrary(IQueryClient.class);

			if (canceled) {
				return;
			}

			Expression fulltextPart = null;
			if (executorId == SearchTypeManager.workItemExecutorId) {
				fulltextPart = createFullTextExpression(
						workItemClient.getAuditableCommon(), projectAreaHandle,
						queryText, null);
			} else if (executorId == SearchTypeManager.unresolvedWorkItemExecutorId) {
				fulltextPart = createUnResolvedFullTextExpression(
						workItemClient.getAuditableCommon(), projectAreaHandle,
						queryText, null);
			} else {
				// Work-item executor ids other than the two handled above produce no results.
				return;
			}

			if (canceled) {
				return;
			}

			IQueryDescriptor descriptor = queryClient.createQuery(
					projectAreaHandle, "com.ibm.team.workitem.workItemType", "", fulltextPart); //$NON-NLS-1$ //$NON-NLS-2$

			if (canceled) {
				return;
			}

			IQueryResult<IResult> results = queryClient
					.getQueryResults(descriptor);

			// The number of work item results is not capped; maximumResultsPerType is not applied
			// on this path.
			results.setLimit(Integer.MAX_VALUE);
			// Cancel is checked once per result, so at most the result already in hand is
			// delivered after cancel().
			while (results.hasNext(null) && !canceled) {
				IResult result = results.next(null);
				if (result != null) {
					resultCollector
							.newResult(
									searchId,
									new FinderSearchResult(executorId,
											repositoryForSearch, result));
				}
			}
		} catch (Exception e) {
			encounteredErrorsInSearch = true;
			readableError = SearchErrorsToReadableMessages
					.throwableToReadableErrorMessage(e);
		}
	}


	/**
	 * Creates a work item search expression which returns work items whose
	 * state are either unresolved or reopened state according to the state
	 * category of the states.
	 * 
	 * @param auditableCommon
	 *            the auditable common
	 * @param projectArea
	 *            the project area to search for work items
	 * @param searchString
	 *            the user entered search text
	 * @param monitor
	 *            a progress monitor, or null if progress reporting is not
	 *            desired
	 * @return a search expression
	 * @throws TeamRepositoryException
	 */
	private Expression createUnResolvedFullTextExpression(
			IAuditableCommon auditableCommon, IProjectAreaHandle projectArea,
			String searchString, IProgressMonitor monitor)
			throws TeamRepositoryException {

		Expression stateFilter = getStateFilter(projectArea);
		Expression projectAreaFilter = createFullTextExpression(
				auditableCommon, projectArea, searchString, monitor);

		// createFullTextExpression never returns null. So the else branch is reached only when
		// stateFilter is null, and then only the full-text filter is returned.
		if (projectAreaFilter != null && stateFilter != null) {
			// operator 0 combines both filters
			return new Term(0, new Expression[] {
					projectAreaFilter, stateFilter });
		} else {
			return projectAreaFilter;
		}
	}

	
	/**
	 * Returns an expression filter for unresolved work items
	 * 
	 * @return an expression filter for unresolved work items
	 * @throws TeamRepositoryException 
	 */
	private Expression getStateFilter(IProjectAreaHandle projectArea) throws TeamRepositoryException {
		// Yields null when no project area is given or the state attribute is not found.
		IQueryableAttribute workItemAttribute = getWorkItemAttribute(IWorkItem.STATE_PROPERTY, projectArea);		
		if (workItemAttribute != null) {
			// status variable 5 selects the unresolved state category
			return new VariableAttributeExpression(
					workItemAttribute, 
					AttributeOperation.EQUALS, 
					new StatusVariable(5));
		}
		return null;
	}
	
	/**
	 * Resolves the auditable client from the handle itself rather than taking one from the caller.
	 * A null handle gives null.
	 */
	protected IQueryableAttribute getWorkItemAttribute(String attributeId,IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException {		
		if (projectAreaHandle != null) {
			IAuditableClient auditableClient = (IAuditableClient) ClientUtils.getClientLibrary(projectAreaHandle, IAuditableClient.class);
			return QueryableAttributes.getFactory(IWorkItem.ITEM_TYPE).findAttribute(
					projectAreaHandle,
					attributeId,
					auditableClient, null);
		} 
		return null;
	}
	
	private Expression createFullTextExpression(
			IAuditableCommon auditableCommon, IProjectAreaHandle projectArea,
			String searchString, IProgressMonitor monitor)
			throws TeamRepositoryException {

		IQueryableAttribute attribute = findWorkItemAttribute(projectArea,
				"all", auditableCommon, monitor); //$NON-NLS-1$
		return new AttributeExpression(attribute,
				AttributeOperation.CONTAINS, searchString);
	}

	/**
	 * Locate an IQueryableAttribute that can be used in a Query schema.
	 * 
	 * @param auditableCommon
	 *            Used in finding the attribute.
	 * @param attributeId
	 *            The case-sensitive attribute identifier.
	 * @param monitor
	 *            A progress monitor to notify.
	 * @param projectArea
	 *            The context project area.
	 * @return Returns an IQueryableAttribute whose identifier matches the
	 *         passed attributeId.
	 * @throws TeamRepositoryException
	 *             Thrown when an error was encountered trying to locate the
	 *             IQueryableAttribute.
	 */
	private IQueryableAttribute findWorkItemAttribute(
			IProjectAreaHandle projectArea, String attributeId,
			IAuditableCommon auditableCommon, IProgressMonitor monitor)
			throws TeamRepositoryException {
		IQueryableAttributeFactory factory = QueryableAttributes
				.getFactory(IWorkItem.ITEM_TYPE);
		return factory.findAttribute(projectArea, attributeId,
				auditableCommon, monitor);
	}

	/**
	 * Launches a server search and retries once if the launch returns null. It then pulls result
	 * batches until an empty batch, an error or a cancel. After a successful launch, the finally
	 * block cancels the server query on every exit, including normal completion.
	 */
	private void runCtxQuery() throws LicenseNotGrantedException {
		ISearchLaunchResults launchResult;
		ISearchQuery searchQuery = null;

		if (SearchTypeManager.isFunctionOrClassType(executorId)) {
			// function or class types: ask the server to resolve the full text
			searchQuery = new SearchQuery(getSupaSearchQuery(),
					componentIds, getSupaExecutor(), maximumResultsPerType,
					true, true,SelectedSearchLanguage.getSelectedSearchLanguageCode());			
		} else {
			// other types: no full text resolution by the server
			searchQuery = new SearchQuery(getSupaSearchQuery(),
					componentIds, getSupaExecutor(), maximumResultsPerType,
					false, true,SelectedSearchLanguage.getSelectedSearchLanguageCode());
		}

		launchResult = (ISearchLaunchResults) CtxSearchAction
				.launchSearch(searchServiceManager, repositoryForSearch,
						searchQuery);

		// if the launch failed, refresh the repository status and retry once
		if (launchResult == null) {
			try {
				RepositoryConnectionsManager.getManager()
						.refreshRepositoriesStatus();
			} catch (TeamRepositoryException e) {
				// swallow, not good...
				// TODO: add logging for logging file for internal errors
				// analysis...
			}
			
			// wait for a second before trying again
			try {
				// Waits one second before the single retry. An interruption only shortens the
				// wait; the retry still happens.
				Thread.sleep(1000);
			}catch (Exception e) {
			}

			launchResult = (ISearchLaunchResults) CtxSearchAction
					.launchSearch(searchServiceManager, repositoryForSearch,
							searchQuery);
		}

		// A second null launch ends the search with no error flag set.
		if (launchResult == null) {
			return;
		}

		long queryId = launchResult.getQueryId();

		// fetch results until none are left or the search is canceled
		try {
			List<ISearchResult> allRes;
			// Each call fetches a further batch for queryId; an empty list ends the loop.
			while (!canceled) {
				try {
					allRes = CtxSearchAction.getResults(searchServiceManager,
							repositoryForSearch, queryId);
				} catch (Throwable e) {
					// The error is kept for callers to read after the thread ends. On this path
					// cancelSearch runs here and again in the finally block.
					encounteredErrorsInSearch = true;
					readableError = SearchErrorsToReadableMessages
							.throwableToReadableErrorMessage(e);

					// if for any reason an error appeared in the process, call
					// for query result to cancel.
					CtxSearchAction.cancelSearch(searchServiceManager,
							repositoryForSearch, queryId);
					
					return;
				}

				if (allRes.size() == 0) {
					return;
				}

				ISearchResult curRes;
				for (Iterator iterator = allRes.iterator(); iterator.hasNext();) {
					// Cancel stops delivery partway through a batch. The outer loop then exits and
					// the finally block cancels the server query.
					if (canceled) {
						break;
					}
					curRes = (ISearchResult) iterator.next();
					resultCollector.newResult(searchId,
							new FinderSearchResult(executorId,
									repositoryForSearch, curRes));
				}
			}
		} finally {
			CtxSearchAction.cancelSearch(searchServiceManager,
					repositoryForSearch, queryId);
		}
	}

	private String getSupaSearchQuery() {
		return queryText;
	}

	public String getSupaExecutor() {
		return executorId;
	}

	/**
	 * Only sets the flag; the thread stops at its next check. A remote call already in progress is
	 * not interrupted by this.
	 */
	public void cancel() {
		canceled = true;
	}

	/**
	 * Meaningful once the thread has finished. Set only on the server search path.
	 */
	public boolean encounteredLicenseNotGrantedException() {
		return encounteredLicenseNotGrantedException;
	}

	public boolean encounteredErrorsInSearch() {
		return encounteredErrorsInSearch;
	}

	/**
	 * Null unless the search failed.
	 */
	public String getReadableError() {
		return readableError;
	}
}
