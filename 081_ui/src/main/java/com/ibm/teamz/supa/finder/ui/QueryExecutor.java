/*
 * Runs a text query against several search executors in an Eclipse background job and feeds the
 * results into the contextual search view. runQuery opens the view, checks the request, registers
 * a Search with the SearchManager and starts one daemon runner thread per executor. It then polls
 * every 500 ms until all runners finish or the monitor is cancelled. A job listener marks the
 * search done and shows a license or error dialog. All calls share the single instance's
 * SearchManager and the static outputView, which only runQuery sets; the view-updating methods do
 * nothing while it is null.
 */
package com.ibm.teamz.supa.finder.ui;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.client.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.core.actions.ExecutorDescription;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.finder.ui.SearchManager.Search;
import com.ibm.teamz.supa.finder.ui.internal.FinderActivator;
import com.ibm.teamz.supa.finder.ui.internal.search.view.ContextualSearchView;
import com.ibm.teamz.supa.finder.ui.internal.search.view.model.FinderSearchResult;
import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Each runner thread is given this instance as its collector, so per-executor results come back
 * through newResult while the job thread waits.
 */
public class QueryExecutor implements IResultCollector {

	/**
	 * Carries the first readable error reported by a runner; the job listener finds it by type
	 * after unwrapping causes and shows its message in an error dialog.
	 */
	public static class SearchGeneralException extends Exception {
		private static final long serialVersionUID = 704691246613095804L;

		public SearchGeneralException(String message) {
			super(message);
		}
	}

	/**
	 * Holds every search in the history and which one is active; all output, label and
	 * cancel-button updates read the active search from here.
	 */
	private SearchManager searchManager = new SearchManager();
	/**
	 * Set each time runQuery opens the view and null until then; every dialog in this class uses
	 * its shell as parent.
	 */
	private static ContextualSearchView outputView;

	// single instance
	private static QueryExecutor queryExecutor = new QueryExecutor();

	public static QueryExecutor getInstance() {
		return queryExecutor;
	}

	/**
	 * Private, so getInstance is the only way to obtain the shared instance.
	 */
	private QueryExecutor() {
	}

	/**
	 *
	 * @param page The current page.
	 * @param internalSearchQuery the search query.
	 * @param searchableComponents the components to search within.
	 * @param invalidRequestErrorMsg the msg to display if the search request is invalid.
	 * @param amountOfDesirableResults amount of desirable results.
	 * @param executorsIds the ids of the executors to run.
	 * @param executorsNames the names of the executors to run.
	 * @return false if the output view could not be opened, true otherwise
	 */
	public boolean runQuery(final IWorkbenchPage page,
			final InternalSearchQuery internalSearchQuery, final Map<String, String> searchableComponents,
			String invalidRequestErrorMsg, int amountOfDesirableResults, final String[] executorsIds,
			final String[] executorsNames) {

		// The view is opened before anything is scheduled; if that fails no job runs and the
		// caller gets false, so later dialogs can rely on outputView.
		try {
			outputView = (ContextualSearchView) page.showView("com.ibm.teamz.supa.quick.search.view"); //$NON-NLS-1$
		} catch (PartInitException e1) {
			return false;
		}

		// Ids and names are paired by index, so executorsNames must be at least as long as
		// executorsIds; a duplicate id keeps only its last name and makes the map smaller than the
		// id array.
		final Map<String, String> executorIdsToNames = new HashMap<String, String>();
		for (int i = 0; i < executorsIds.length; i++) {
			executorIdsToNames.put(executorsIds[i], executorsNames[i]);
		}

		final String queryText = internalSearchQuery.getQueryText();

		// The id pairs the current time in milliseconds with the query text, for example 12345 and
		// "foo" give "12345:foo"; the same text queried twice in one millisecond yields the same
		// id.
		final String searchId = createSearchID(queryText);

		final ITeamRepository repositoryForSearch = internalSearchQuery.getRepository();
		final IProjectAreaHandle projectAreaHandle = internalSearchQuery.getProjectArea();
		final String projectAreaName = internalSearchQuery.getProjectAreaName();

		// The job's run method validates, starts the runners, waits, then gathers runner errors
		// into the job's error fields; its returned status controls whether the listener below
		// acts at all.
		ExtendedJob searchJob = new ExtendedJob(Messages.QueryExecutor_FIND_ALL_ABOUT_QUERY_LABEL) {

			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// Declared outside the try so the finally block can release the monitor and cancel
				// every runner, whichever way the try ends.
				Search search = null;
				List<QueryRunnerThread> runners = new ArrayList<QueryRunnerThread>();
				try {
					monitor.beginTask(queryText, IProgressMonitor.UNKNOWN);

					SupaClientServiceManager searchServiceManager = FinderActivator.getSearchServiceManager();
					setTerminatedWithErrors(false);

					boolean validSearchRequest = handleSearchRequestValidation(executorsIds, searchableComponents,
							projectAreaHandle, repositoryForSearch, searchServiceManager, invalidRequestErrorMsg);

					// The validation step has already shown its dialog; CANCEL_STATUS makes the
					// listener skip the done actions and dialogs, and the finally block finds no
					// runners and sets no error.
					if (!validSearchRequest) {
						return Status.CANCEL_STATUS;
					}

					search = new Search(monitor, searchId, queryText, projectAreaName, amountOfDesirableResults,
							executorsIds, executorsNames);

					// The search is registered before it is marked running and before the view is
					// reset, so newResult calls from runners can find it by id.
					searchManager.newSearch(search);

					search.setRunning(true);
					performNewSearchActions(search);

					try {
						// A failed repository status refresh is ignored and does not stop the
						// search.
						RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
					} catch (TeamRepositoryException e) {
						// ignored, the search goes on
					}

					search.setComponentIdsAsMap(searchableComponents);

					// run each query
					String[] componentIds = search.getComponentIdsAsMap().keySet().toArray(new String[0]);

					// One thread per executor, all given the same component ids and result limit;
					// they are started here and not joined.
					for (String executorId : executorsIds) {
						runners.add(runQuery(searchId, componentIds, searchServiceManager, repositoryForSearch,
								projectAreaHandle, queryText, executorId, amountOfDesirableResults, null));
					}

					// wait for search completion
					while (!monitor.isCanceled() && atLeastOneAlive(runners)) {
						// sleep
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							// do nothing
						}
					}

				} catch (Throwable e) {
					// save cause
					setError(e);
					setTerminatedWithErrors(true);
					return Status.OK_STATUS;
				} finally {
					// The monitor is marked cancelled even on normal completion before the Search
					// drops its reference to it.
					if (!monitor.isCanceled()) {
						monitor.setCanceled(true);
					}
					monitor.done();
					if (search != null) {
						search.removeMonitorRef();
					}

					// Every runner is cancelled; only the first runner that reports errors
					// supplies the message, and later ones are ignored.
					boolean encounteredErrorsInSearch = false;
					String errorMessage = null;

					List<String> nonLicensedExecutorNames = new ArrayList<String>();
					if (runners != null) {
						for (QueryRunnerThread curRunner : runners) {
							if (curRunner != null) {
								curRunner.cancel();
								if (!encounteredErrorsInSearch) {
									encounteredErrorsInSearch = curRunner.encounteredErrorsInSearch();
									errorMessage = curRunner.getReadableError();
								}

								// License-denied runners are recorded by display name, looked up
								// from their executor id.
								if (curRunner.encounteredLicenseNotGrantedException()) {
									nonLicensedExecutorNames.add(executorIdsToNames.get(curRunner.getSupaExecutor()));
								}
							}
						}
					}

					// License problems take precedence over general runner errors. When only some
					// executors are unlicensed, their names are joined with ", ", so A, B and C
					// with B and C denied give "B, C" in MSG2. When the count equals all
					// executors, the generic message is used.
					if (nonLicensedExecutorNames.size() > 0) {
						String errorMsg = null;
						if (nonLicensedExecutorNames.size() != executorIdsToNames.size()) {
							String executorNames = "";//$NON-NLS-1$
							for (int i = 0; i < nonLicensedExecutorNames.size(); i++) {
								if (i < nonLicensedExecutorNames.size() - 1) {
									executorNames += nonLicensedExecutorNames.get(i) + ", ";//$NON-NLS-1$
								} else {
									executorNames += nonLicensedExecutorNames.get(i);
								}
							}
							errorMsg = NLS.bind(Messages.QueryExecutor_LicenseNotGranted_MSG2, executorNames);
						} else {
							errorMsg = Messages.QueryExecutor_LicenseNotGranted_MSG;
						}

						// The empty license exception serves as a type marker for the listener,
						// which shows the text stored by setErrorMsg.
						setError(new LicenseNotGrantedException(""));//$NON-NLS-1$
						setTerminatedWithErrors(true);
						setErrorMsg(errorMsg);
					} else if (encounteredErrorsInSearch) {
						// Wraps the first runner's readable message so the listener can show it as
						// the failure reason.
						setError(new SearchGeneralException(errorMessage));
						setTerminatedWithErrors(true);
					}
				}

				return Status.OK_STATUS;
			}
		};

		// Runs when the job ends and chooses what to do from the job's status and its stored
		// error.
		searchJob.addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				// run returns CANCEL_STATUS for an invalid request, and nothing is shown or
				// updated in that case.
				if (event.getResult() == Status.CANCEL_STATUS) {
					return;
				}
				// Marks the search terminated and refreshes the active search's outputs and labels
				// without refreshing the view page.
				performSearchDoneActions(searchId);

				final ExtendedJob extendedJob = (ExtendedJob) event.getJob();
				// The dialog is chosen by the root cause of the stored error: license, search
				// error with details, or a generic error.
				if (extendedJob.isTerminatedWithErrors()) {

					if (extendedJob.getError() != null && throwableToCause(extendedJob.getError()) instanceof LicenseNotGrantedException) {
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								String message = extendedJob.getErrorMsg();
								// Falls back to the generic license text when no executor-specific
								// message was stored.
								if (message == null || message.trim().length() == 0)
									message = Messages.QueryExecutor_LicenseNotGranted_MSG;
								MessageDialog.openInformation(outputView.getSite().getShell(),
										Messages.QueryExecutor_LicenseNotGranted_TITLE, message);
							}
						});
					} else if (extendedJob.getError() != null
							&& throwableToCause(extendedJob.getError()) instanceof SearchGeneralException) {

						// supa server error
						final String searchErrorMessage = throwableToCause(extendedJob.getError()).getMessage();

						// Dialogs must open on the UI thread; syncExec blocks this listener until
						// the dialog closes.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								// more details exist
								MultiStatus status = null;
								// With a server message the dialog shows it as the title and again
								// as a reason entry; without one it shows the unknown-error text.
								// The query text is always added as an info entry.
								if (searchErrorMessage != null) {
									// show the reason for failure in message pop-up.
									status = new MultiStatus("com.ibm.teamz.supa.finder.ui", IStatus.ERROR, //$NON-NLS-1$
											searchErrorMessage, null);

									status.add(new Status(IStatus.ERROR, "com.ibm.teamz.supa.finder.ui", //$NON-NLS-1$
											Messages.QueryExecutor_ERROR_MSG_REASON_LABEL + ": " + searchErrorMessage));//$NON-NLS-1$
								} else {
									status = new MultiStatus("com.ibm.teamz.supa.finder.ui", IStatus.ERROR, //$NON-NLS-1$
											Messages.QueryExecutor_UNKNOWN, null);
								}

								status.add(new Status(IStatus.INFO, "com.ibm.teamz.supa.finder.ui", //$NON-NLS-1$
										Messages.QueryExecutor_ERROR_MSG_QUERY_LABEL + ": " + queryText));//$NON-NLS-1$
								ErrorDialog.openError(outputView.getSite().getShell(),
										Messages.QueryExecutor_PROBLEM_OCCURRED_DLG_TITLE,
										Messages.QueryExecutor_ERROR_MSG_ERROR_MSG_SEARCH_TERMINATED_WITH_ERRORS,
										status);
							}
						});
					} else {

						// Other failures, such as a throwable caught in run, get a plain error
						// dialog with no details.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								MessageDialog.openError(outputView.getSite()
										.getShell(), Messages.QueryExecutor_PROBLEM_OCCURRED_DLG_TITLE, Messages.QueryExecutor_ERROR_MSG_ERROR_MSG_SEARCH_TERMINATED_WITH_ERRORS);

							}
						});
					}
				}
			}
		});

		// Marked as a user job with interactive priority so it is scheduled ahead of background
		// work.
		searchJob.setUser(true);
		// priority high - short thread
		searchJob.setPriority(Job.INTERACTIVE);
		searchJob.schedule();

		// True only means the view opened and the job was scheduled, not that the search
		// succeeded.
		return true;
	}

	/**
	 * Checks the search request and shows a dialog if it is not valid.
	 *
	 * @return true if the search request is valid
	 */
	private boolean handleSearchRequestValidation(final String[] executorsIds,
			Map<String, String> searchableComponents, final IProjectAreaHandle projectAreaHandle,
			final ITeamRepository repositoryForSearch, SupaClientServiceManager searchServiceManager,
			final String invalidRequestErrorMsg) {

		// Runs on the job thread, so both dialogs go through syncExec. A license refusal shows an
		// information dialog; any other invalid request shows the caller's message. Both cases
		// return false.
		boolean isAValidSearch = false;
		try {
			isAValidSearch = checkSearchRequestValidation(executorsIds, searchableComponents, projectAreaHandle,
					repositoryForSearch, searchServiceManager);
		} catch (LicenseNotGrantedException e1) {

			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openInformation(outputView.getSite().getShell(), Messages.QueryExecutor_LicenseNotGranted_TITLE, Messages.QueryExecutor_LicenseNotGranted_MSG);
				}
			});

			return false;
		}

		if (!isAValidSearch) {
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					MessageDialog.openError(outputView.getSite().getShell(),
							Messages.QueryExecutor_PROBLEM_OCCURRED_DLG_TITLE, invalidRequestErrorMsg);

				}
			});

			return false;
		}

		return true;
	}

	private boolean checkSearchRequestValidation(final String[] executorsIds, Map<String, String> searchableComponents,
			final IProjectAreaHandle projectAreaHandle, final ITeamRepository repositoryForSearch,
			SupaClientServiceManager searchServiceManager) throws LicenseNotGrantedException {
		// Without a service manager, a search service for the repository or a collection map, the
		// request is treated as invalid.
		if (searchServiceManager == null) {
			return false;
		}
		SupaClientService service = searchServiceManager.getSearchService(repositoryForSearch);
		if (service == null) {
			return false;
		}

		Map<String, String> collectionsIdNameMap = CtxSearchAction.getAllCollections(searchServiceManager,
				repositoryForSearch);
		if (collectionsIdNameMap == null) {
			return false;
		}
		// check that searchableComponents ids are legal
		for (String queryColId : searchableComponents.keySet()) {
			if (!collectionsIdNameMap.keySet().contains(queryColId)) {
				return false;
			}
		}

		Map<String, ExecutorDescription> allExecutorsDesc = CtxSearchAction.getExecutors(searchServiceManager,
				repositoryForSearch, projectAreaHandle);

		// Work item search types skip the executor check; every other requested executor must be
		// among the executors described for the project area.
		for (String requestedExecutor : executorsIds) {
			if (!SearchTypeManager.isWorkItemType(requestedExecutor)) {
				// check legal executors
				if (!allExecutorsDesc.keySet().contains(requestedExecutor)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * An empty runner list gives false, so with no executors the wait loop ends at once.
	 */
	private boolean atLeastOneAlive(List<QueryRunnerThread> runners) {
		for (QueryRunnerThread curRunner : runners) {
			if (curRunner.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Perform some action when search is finished
	 *
	 * @param searchId
	 */
	private void performSearchDoneActions(String searchId) {

		// The search is marked terminated first, so the cancel button state computed next reflects
		// the finished search.
		searchManager.searchTerminated(searchId);

		// update outputs & labels for active search
		updateOutputForActiveSearchWhenHistorySelectionChanges(false);
	}

	/**
	 * Resets the view's main page for the new search's id, result limit and executors, enables
	 * cancel, and re-enables the history and component selection that clearHistory disables.
	 */
	private void performNewSearchActions(Search search) {

		if (outputView == null) {
			return;
		}

		outputView.refreshMainPage(search.getSearchId(), search.getAmountOfDesirableResults(),
				search.getExecutorsIds(), search.getExecutorsNames());
		// enable cancel button
		outputView.setCancelSearchEnablement(true);

		updateActiveSearchDescriptionLabel();

		outputView.activateMainPage();

		outputView.setHistorySelectionEnablement(true);
		outputView.setComponentSelectionEnablement(true);
	}

	private String createSearchID(String queryText) {

		String id = new Long(System.currentTimeMillis()).toString() + ":" + queryText; //$NON-NLS-1$
		return id;
	}

	/**
	 * Clear the search history
	 */
	public void clearHistory() {

		// clear history
		searchManager.clearHistory();

		// clear GUI
		if (outputView != null) {
			// disable history & component selection
			outputView.setHistorySelectionEnablement(false);
			// With the history gone there is nothing to select, so both selectors are disabled and
			// the view returns to its initial page.
			outputView.setComponentSelectionEnablement(false);

			outputView.activateInitialPage();
		}

	}

	private QueryRunnerThread runQuery(String searchId, String[] componentIds,
			SupaClientServiceManager searchServiceManager, ITeamRepository repositoryForSearch,
			IProjectAreaHandle projectAreaHandle, final String queryText, final String executorId,
			int maximumResultsPerType, IProgressMonitor monitor) {

		final QueryRunnerThread queryRunner = new QueryRunnerThread(searchId, componentIds, searchServiceManager,
				repositoryForSearch, projectAreaHandle, queryText, executorId, this, maximumResultsPerType);
		// Each runner gets this instance as its result collector; as a daemon thread, one still
		// running does not keep the JVM alive.
		queryRunner.setDaemon(true);
		queryRunner.start();

		return queryRunner;
	}

	public void cancelActiveSearch() {

		// After the manager cancels, the cancel button follows whether the active search is still
		// running.
		searchManager.cancelActiveSearch();

		// update cancel button status
		updateCancelEnablement();
	}

	@Override
	public void newResult(String searchId, FinderSearchResult result) {
		// Results for an id no longer known to the manager are dropped.
		Search search = searchManager.getSearch(searchId);

		if (search == null) {
			return;
		}

		search.addResult(result);

		// update output if relevant - for active search - not for every single
		// result
		if (searchManager.isActive(searchId) && (search.getAmountOfRecievedResults() % 20 == 0)) {
			updateOutputForActiveSearch(result.getExecutorId());
		}
	}

	public void updateOutputForActiveSearchWhenComponentSelectionChanges() {

		// update cancel button status
		updateCancelEnablement();

		updateActiveSearchDescriptionLabel();

		Search activeSearch = searchManager.getActiveSearch();

		// Each executor's output is refreshed one by one, so a new component selection filters
		// every non-work-item output.
		if (activeSearch != null) {
			for (String curExecutorId : activeSearch.getExecutorsIds()) {
				updateOutputForActiveSearch(curExecutorId);
			}
		}
	}

	/**
	 * Make the given search the active one and update the outputs
	 *
	 * @param searchId
	 */
	public synchronized void switchActiveSearch(String searchId) {

		// Nothing changes when the manager refuses the switch; otherwise every output is rebuilt
		// and the view page refreshed.
		if (!searchManager.switchActiveSearch(searchId)) {
			return;
		}
		updateOutputForActiveSearchWhenHistorySelectionChanges(true);
	}

	/**
	 * Refreshes the cancel button, the label and all of the active search's executor outputs in
	 * one call; the flag is passed through to the view to decide whether its page is refreshed.
	 */
	public void updateOutputForActiveSearchWhenHistorySelectionChanges(boolean refreshSearchViewPage) {

		// update cancel button status
		updateCancelEnablement();

		// update labels
		updateActiveSearchDescriptionLabel();

		// update outputs
		Search activeSearch = searchManager.getActiveSearch();

		if (activeSearch != null) {
			updateOutputsForActiveSearch(activeSearch.getExecutorsIds(), refreshSearchViewPage);
		}
	}

	/**
	 * The cancel button is enabled exactly while the active search is still running.
	 */
	private void updateCancelEnablement() {
		if (outputView != null) {
			outputView.setCancelSearchEnablement(searchManager.isActiveSearchRunning());
		}
	}

	/**
	 *
	 * @param executorIds
	 * @param refreshSearchViewPage
	 */
	private void updateOutputsForActiveSearch(String[] executorIds, boolean refreshSearchViewPage) {
		// Builds one result list per executor for the active search; work item types ignore the
		// selected component (null), while the others are filtered by it.
		Search search = searchManager.getActiveSearch();

		if (search == null) {
			return;
		}

		Map<String, List<FinderSearchResult>> resultsPerExecutor = new HashMap<String, List<FinderSearchResult>>();

		for (String curExecutorId : executorIds) {
			List<FinderSearchResult> resultsForType = null;
			if (SearchTypeManager.isWorkItemType(curExecutorId)) {
				resultsForType = search.getResults(curExecutorId, null);

			} else {
				resultsForType = search.getResults(curExecutorId, search.getSelectetComponentId());
			}

			resultsPerExecutor.put(curExecutorId, resultsForType);
		}

		// set & refresh output if needed
		if (outputView != null) {
			outputView.setAndRefreshNewOutputs(search.getSearchId(), resultsPerExecutor,
					search.getAmountOfDesirableResults(), search.getExecutorsIds(), search.getExecutorsNames(),
					refreshSearchViewPage);
		}

		// update the description label
		updateActiveSearchDescriptionLabel();
	}

	/**
	 *
	 * @param executorId
	 */
	private void updateOutputForActiveSearch(String executorId) {
		// Same selection rule as updateOutputsForActiveSearch, but for one executor, so newResult
		// can refresh only the tab that received results.
		Search search = searchManager.getActiveSearch();

		if (search == null) {
			return;
		}

		List<FinderSearchResult> resultsForType = null;

		if (SearchTypeManager.isWorkItemType(executorId)) {
			resultsForType = search.getResults(executorId, null);

		} else {
			resultsForType = search.getResults(executorId, search.getSelectetComponentId());
		}

		// set & refresh output if needed
		if (outputView != null) {
			outputView.setAndRefreshNewOutput(search.getSearchId(), executorId, resultsForType);
		}

		// update the description label
		updateActiveSearchDescriptionLabel();
	}

	/**
	 * Shows the active search's description in the view's message area; nothing happens without an
	 * active search or a view.
	 */
	private void updateActiveSearchDescriptionLabel() {
		Search search = searchManager.getActiveSearch();
		if (search == null) {
			return;
		}

		if (outputView != null) {
			outputView.showMsg(search.getSearchDescriptiopn());
		}
	}

	/**
	 * To find the cause
	 *
	 * @param cause
	 * @return
	 */
	private Throwable throwableToCause(Throwable cause) {
		// Follows the cause chain to its end and stops at a throwable that is its own cause; for
		// example, a RuntimeException wrapping a SearchGeneralException yields the
		// SearchGeneralException.
		while (cause.getCause() != null) {
			if (cause.getCause() != cause) {
				cause = cause.getCause();
			} else {
				return cause;
			}
		}
		return cause;
	}

	/**
	 * Set the selected component id of the active search
	 *
	 * @param selectetComponentId
	 */
	public void setSelectedComponentIdForActiveSearch(String selectetComponentId) {

		// With no active search the selection is silently dropped.
		Search search = searchManager.getActiveSearch();

		if (search == null) {
			return;
		}

		search.setSelectetComponentId(selectetComponentId);
	}

	/**
	 * Get the component id as map for the active search
	 *
	 * @return
	 */
	public Map<String, String> getComponentIdsAsMapForActiveSearch() {
		Search search = searchManager.getActiveSearch();

		// Returns an empty map rather than null when no search is active, so callers can iterate
		// without checks.
		if (search == null) {
			return new HashMap<String, String>();
		}

		return search.getComponentIdsAsMap();
	}

	/**
	 * used to display components in which result was found
	 *
	 * @return
	 */
	public Map<String, String> getComponentIdsWhichGotResultsAsMapForActiveSearch() {
		Search search = searchManager.getActiveSearch();

		// Same empty-map rule when no search is active.
		if (search == null) {
			return new HashMap<String, String>();
		}

		return search.getComponentIdsWhichGotResultsAsMap();
	}

	/**
	 * Get the active search / search selected in history
	 *
	 * @return
	 */
	public String getHistorySelection() {
		// The active search id doubles as the history selection.
		return searchManager.getActiveSearchId();
	}

	/**
	 * Get the selected component on active search
	 *
	 * @return
	 */
	public String getComponentSelection() {
		// Delegates to the manager, which owns the selected component of the active search.
		return searchManager.getComponentSelectionOnActiveSearch();
	}

	public SearchManager getSearchManager() {
		// Exposes the shared manager that holds this instance's searches and active-search state.
		return searchManager;
	}
}
