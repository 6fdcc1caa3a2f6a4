/*
 * Runs a contextual search as an Eclipse search query. run first checks the request against the
 * selected repository's collections and, if asked, its executors. It then clears the result and
 * streams matches from a CtxSearchOpreration into it through a collector. License failures,
 * invalid requests and search errors are shown to the user in dialogs run on the UI thread, and
 * each of these cases ends with a cancel status. The operation is kept in a volatile field so that
 * getSearchType can read its result type from another thread.
 */
package com.ibm.teamz.supa.search.common.ui.common;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.teamz.supa.client.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.client.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.core.actions.CtxSearchOpreration;
import com.ibm.teamz.supa.client.core.actions.ExecutorDescription;
import com.ibm.teamz.supa.client.core.actions.ICtxSearchOpreration;
import com.ibm.teamz.supa.client.core.actions.IResultCollector;
import com.ibm.teamz.supa.client.core.actions.SearchTask;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.search.common.ui.model.CtxMatchFactory;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;
import org.eclipse.swt.widgets.Display;

public class CtxSearchQuery implements ISearchQuery{
	
	
	/**
	 * Created lazily by getSearchResult and then reused, so each run clears and refills the same
	 * result object.
	 */
	private CtxSearchResult searchResult;
	private CtxQuerySpec ctxQuerySpec;
	/**
	 * Null until run starts; getSearchType treats null as UNKNOWN.
	 */
	private volatile ICtxSearchOpreration searchOpreration;
	private SupaClientServiceManager searchServiceManager;
	
	private final boolean validateExecutorToo;
	private final boolean showSearchType;
	private final boolean showExecutorsInLabel;
	private final String queryLabel;
	private final boolean showMessageOnInvalidRequest;
	private final String invalidRequestErrorMsg;
	private final String progressLabel;
	
	/**
	 * Result granularity reported to the UI, mapped from SearchTask.ResultType in getSearchType.
	 */
	public static enum SearchType {DOC, SPAN, UNKNOWN};


	public CtxSearchQuery(String progressLabel,
			SupaClientServiceManager searchServiceManager, CtxQuerySpec ctxQuerySpec,
			String queryLabel, boolean validateExecutorToo, boolean showSearchType, 
			boolean showExecutorsInLabel, boolean showMessageOnInvalidRequest,
			String invalidRequestErrorMsg) {
		
		this.progressLabel = progressLabel;
		this.showExecutorsInLabel = showExecutorsInLabel;
		this.showSearchType = showSearchType;
		this.validateExecutorToo = validateExecutorToo;
		this.queryLabel = queryLabel;
		this.ctxQuerySpec = ctxQuerySpec;
		this.searchServiceManager = searchServiceManager;
		this.showMessageOnInvalidRequest = showMessageOnInvalidRequest;
		this.invalidRequestErrorMsg = invalidRequestErrorMsg;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {		
		// Validation runs before any change to the result, so a rejected request leaves the
		// matches from an earlier run in place.
		boolean isAValidSearch = false;
		try {
			isAValidSearch = checkSearchRequestValidation();
		} catch (LicenseNotGrantedException e1) {
			// syncExec blocks this background thread until the dialog is dismissed, because SWT
			// dialogs must open on the UI thread.
			Display.getDefault().syncExec( 
					new Runnable() { 
				public void run() { 
					MessageDialog.openInformation( 
							NewSearchUI.getSearchResultView().getSite().getShell(), 
							Messages.CtxSearchQuery_LicenseNotGranted_TITLE,
							Messages.CtxSearchQuery_LicenseNotGranted_MSG); 
				} 
			}); 		
			return Status.CANCEL_STATUS;
		}
		
		// An invalid request is cancelled silently unless the caller asked for an error message.
		if (!showMessageOnInvalidRequest && !isAValidSearch){
			return Status.CANCEL_STATUS;
		}
		
		if (!isAValidSearch){
			Display.getDefault().syncExec( 
					new Runnable() { 
				public void run() { 
					MessageDialog.openError( 
							NewSearchUI.getSearchResultView().getSite().getShell(), 
							Messages.CtxSearchQuery_ErrorMsg_Title,
							invalidRequestErrorMsg); 
				} 
			}); 
			return Status.CANCEL_STATUS;
		}		
		
		final AbstractTextSearchResult result = (AbstractTextSearchResult) getSearchResult();
		// Removes matches from any earlier run before new ones arrive.
		result.removeAll();		
		
		IResultCollector collector = new IResultCollector() {

			// Matches the factory cannot build are skipped and reported back to the operation as
			// not accepted.
			public boolean accept(ISearchResult searchResult, ITeamRepository repository) {		
				Match match = CtxMatchFactory.getCtxMatchFactory().getMatch(searchResult, repository);
				if (match == null){
					return false;
				}
				result.addMatch(match);
				return true;
			}
		};
		
		searchOpreration = new CtxSearchOpreration();
		try {
			searchOpreration.execute(searchServiceManager, collector, monitor, queryLabel, ctxQuerySpec);
		} finally {
			// The finally block drops the operation's monitor reference and ends the monitor even
			// if execute throws.
			searchOpreration.removeMonitorRef();
			monitor.done();
		}
		
		// A license failure is checked before other search errors. Both return CANCEL_STATUS, and
		// matches already added stay in the result.
		if (searchOpreration.encounteredLicenseNotGrantedException()){
			Display.getDefault().syncExec( 
					new Runnable() { 
				public void run() { 
					MessageDialog.openInformation( 
							NewSearchUI.getSearchResultView().getSite().getShell(), 
							Messages.CtxSearchQuery_LicenseNotGranted_TITLE,
							Messages.CtxSearchQuery_LicenseNotGranted_MSG); 
				} 
			}); 		
			return Status.CANCEL_STATUS;
		} 
		else if (searchOpreration.encounteredErrorsInSearch()){
			Display.getDefault().syncExec( 
					new Runnable() { 
				public void run() { 
					// The query label is always added as the last child.
					MultiStatus status = null;		
					// With a readable error, the dialog shows it both as the message and as a
					// reason child; otherwise a generic unknown message is used. The code 4 equals
					// IStatus.ERROR.
					if (searchOpreration.getReadableError() != null) 
					{
						status = new MultiStatus("com.ibm.teamz.supa.search.common.ui", 4, searchOpreration.getReadableError(), null);
						status.add(new Status(IStatus.ERROR, "com.ibm.teamz.supa.search.common.ui", 
								Messages.CtxSearchQuery_ERROR_MSG_REASON_LABEL + ": " + searchOpreration.getReadableError()));
					}
					else
					{
						
						status = new MultiStatus("com.ibm.teamz.supa.search.common.ui", 4, Messages.CtxSearchQuery_UNKNOWN, null);					
					}	
					
					status.add(new Status(IStatus.INFO, "com.ibm.teamz.supa.search.common.ui", 
							Messages.CtxSearchQuery_ERROR_MSG_QUERY_LABEL + ": " + queryLabel));

					ErrorDialog.openError( 
							NewSearchUI.getSearchResultView().getSite().getShell(), 
							Messages.CtxSearchQuery_PROBLEM_OCCURRED_DLG_TITLE, 
							Messages.CtxSearchQuery_ERROR_MSG_SEARCH_TERMINATED_WITH_ERRORS, 
							status);		
				} 
			}); 		
			return Status.CANCEL_STATUS;
		}
		
		// A user cancel is checked only after error handling, so it does not suppress the error
		// dialogs.
		if (monitor.isCanceled()) {
			return Status.CANCEL_STATUS;
		}
		return Status.OK_STATUS;
	}
	
	/**
	 * Returns true iff the current request is valid (i.e. the selected components exists,
	 * the selected executor is available in the project area)
	 */
	private boolean checkSearchRequestValidation() throws LicenseNotGrantedException{
		
		// A missing service, collection list, unknown collection or unavailable executor makes the
		// request invalid. Only a license failure leaves this method as an exception.
		if (searchServiceManager == null){
			return false;
		}
	
		SupaClientService service = searchServiceManager.
				getSearchService(ctxQuerySpec.getSelectedRepositoryForSearch());

		if (service == null){
			return false;
		}
		
		//check valid components id's selected
		
		Map<String, String> collectionsIdNameMap = 
				CtxSearchAction.getAllCollections(searchServiceManager, ctxQuerySpec.getSelectedRepositoryForSearch());
		if (collectionsIdNameMap == null){
			return false;
		}
		
		// Every collection id in the query must exist in the repository; an empty set of query
		// collections passes this check.
		Set<String> queryColsIdSet = ctxQuerySpec.getCollectionsIdNameMap().keySet();
		for (String querCol : queryColsIdSet){		
			if (!collectionsIdNameMap.keySet().contains(querCol)){
				return false;
			}		
		}
		
		//check valid executor is selected if needed
		if (validateExecutorToo && ctxQuerySpec.getSelectedProjectAreaForSearch() != null){
			// Executors are checked only when this was requested and a project area is selected;
			// the chosen executor id must be a key of the returned map.
			Map<String, ExecutorDescription> allExecutorsDesc = CtxSearchAction.
					getExecutors(searchServiceManager, ctxQuerySpec.getSelectedRepositoryForSearch(), ctxQuerySpec.getSelectedProjectAreaForSearch());
			if (allExecutorsDesc == null || !allExecutorsDesc.keySet().contains(ctxQuerySpec.getExecutorId())){
				return false;
			}
		}
		
		return true;
	}

	public String getQueryLabel(){
		// Wraps the label in single quotes, so abc becomes 'abc'.
		return "'" + queryLabel + "'";
	}

	public String getLabel() {
		// Falls back to a default label when no progress label was given.
		if (progressLabel == null){
			return Messages.CtxSearchQuery_CONTEXTUAL_SEARCH_QUERY_LABEL;
		}
		
		return progressLabel;
	}

	/**
	 * Reruns are not supported, so the search view cannot repeat this query.
	 */
	public boolean canRerun() {
		return false;
	}

	public boolean canRunInBackground() {
		return true;
	}

	public org.eclipse.search.ui.ISearchResult getSearchResult() {
		if (searchResult == null){
			searchResult = new CtxSearchResult(ctxQuerySpec.getCollectionsIdNameMap(), this, showExecutorsInLabel);
		}
		return searchResult;
	}

	public String getQueryStr() {
		return ctxQuerySpec.getQuery();
	}

	public SearchType getSearchType() {
		// Maps the operation's result type one to one. No operation yet, a null type or an
		// unlisted value all give UNKNOWN.
		if (searchOpreration != null){
			SearchTask.ResultType resultType = searchOpreration.getResultType();
			if (resultType == null) {
			    return SearchType.UNKNOWN;
			} else {
				if (resultType == SearchTask.ResultType.UNKNOWN)
					return SearchType.UNKNOWN;
				else if (resultType == SearchTask.ResultType.DOC)
					return SearchType.DOC;
				else if (resultType == SearchTask.ResultType.SPAN)
					return SearchType.SPAN;
			}	
		}

		return SearchType.UNKNOWN;
	}
	
	public boolean showSearchType(){
		return showSearchType;
	}
	
	public String getExecutorInfoLabel(){
		// Any failure while reading the executor name, errors included, yields an empty label.
		try {
			return ctxQuerySpec.getExecutorName();
		} catch (Throwable e) {
			
		}
		
		return "";
	}
	
	public String getComponentsInfoLabel(){
		// Shows the collection names in the map's toString form, shortened when long.
		return createShortentContent(ctxQuerySpec.getCollectionsIdNameMap().values().toString());
	}
	
	private String createShortentContent(String content){
		String shortStr = content;
		// Content over 100 characters keeps its first and last 50 characters with '...' between
		// them, so 150 characters become 103.
		if (shortStr.length() > 100){
			shortStr = shortStr.substring(0, 50) + "..." +	shortStr.substring(shortStr.length() - 50, shortStr.length());
		}
		return shortStr;
	}
}
