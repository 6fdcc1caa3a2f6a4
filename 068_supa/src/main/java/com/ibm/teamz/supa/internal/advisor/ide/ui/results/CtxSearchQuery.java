package com.ibm.teamz.supa.internal.advisor.ide.ui.results;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxSearchOpreration;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.ICtxSearchOpreration;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.IResultCollector;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;
import org.eclipse.swt.widgets.Display;

/**
 * Background search job that validates the request, clears old matches and fills the result
 * through a collector.
 */
public class CtxSearchQuery implements ISearchQuery {
	
	private CtxSearchResult searchResult;
	
	// holds the query Specification
	private CtxQuerySpec ctxQuerySpec;
	
	/**
	 * Volatile because the UI thread reads it through isDocLevelSearch while the job thread sets
	 * it.
	 */
	private volatile ICtxSearchOpreration searchOpreration;
	
	private final Boolean useExternalBrowser;
	
	private final Boolean filterArchive;
	
	private SupaClientServiceManager searchServiceManager;

	// receives the amount of results required
	final int amountOfRequiredResults;
	
	// set when the search request is found invalid
	public String temp;
	
	/**
	 * c'tor
	 * 
	 * @param searchServiceManager
	 * @param ctxQuerySpec holds the query Specification
	 * @param useExternalBrowser 
	 * @param filterArchive
	 * @param amountOfRequiredResults receives the amount of results required
	 */
	public CtxSearchQuery(SupaClientServiceManager searchServiceManager, CtxQuerySpec ctxQuerySpec, Boolean useExternalBrowser, Boolean filterArchive, int amountOfRequiredResults) {
        this.ctxQuerySpec = ctxQuerySpec;
        this.useExternalBrowser = useExternalBrowser;
        this.filterArchive = filterArchive;
        this.amountOfRequiredResults = amountOfRequiredResults;
		this.searchServiceManager = searchServiceManager;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {
		
		// Checking the validation of the search request. (service, collection...)
		boolean isAValidSearch = checkSearchRequestValidation();
		
		// Invalid request. Don't send request, alert error to user and return. 
		if(!isAValidSearch) {
			// syncExec is needed because run executes off the UI thread. The job waits until the
			// error dialog is closed.
			temp = Messages.CtxSearchQuery_Advisor_Search_Monitor_ID;
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					MessageDialog.openError(NewSearchUI.getSearchResultView().getSite().getShell(), Messages.CtxSearchQuery_ErrorMsg_Title, Messages.CtxSearchQuery_ErrorMsg_search_request_was_canceled);
				}
			});
			 return Status.CANCEL_STATUS;
		}
		
		
		AbstractTextSearchResult result = (AbstractTextSearchResult) getSearchResult();
		// Drops matches from an earlier run before new ones are collected.
		result.removeAll();

			IResultCollector collector = new IResultCollector() {

				@Override
				public void accept(ISearchResult searchResult, ITeamRepository repository) {
					// Goes through CtxSearchResult.addMatch, which also records the highest span
					// score per file.
					Match match = CtxMatchFactory.getCtxMatchFactory().getMatch(searchResult, repository);
					result.addMatch(match);
				}

			};

			final CtxSearchOpreration searchOp = new CtxSearchOpreration();
			searchOp.execute(searchServiceManager, collector, monitor, ctxQuerySpec.getQueryLabel(), ctxQuerySpec, filterArchive, amountOfRequiredResults);
			// Assigned only after execute returns, so isDocLevelSearch reports false while the
			// search runs.
			searchOpreration = searchOp;
			monitor.done();
		// Cancellation is checked after done(), so a cancelled search still keeps the matches
		// collected so far.
		if(monitor.isCanceled())
			return Status.CANCEL_STATUS;
		else 
			return Status.OK_STATUS;
	}
	
	/**
	 * Check the validation of the request. Making sure the selected Supa services is still available and the selected collection is still exist
	 * @return
	 */
	private boolean checkSearchRequestValidation() {
		// Checking if there is a search service manager
		if(this.searchServiceManager == null){
			return false;
		}
		
		// Checking if the search service is still exist
		SupaClientService service = this.searchServiceManager.getSearchService(ctxQuerySpec.getSelectedRepositoryForSearch());
		if(service == null){
			return false;
		}
		
		// Making sure that all of the selected collection are valid
		final List<String> allCollections = CtxSearchAction.getAllCollections(searchServiceManager, ctxQuerySpec.getSelectedRepositoryForSearch());
		if(allCollections == null){
			return false;
		}
		for (String queryCol : ctxQuerySpec.getCollections()) {
			if(!allCollections.contains(queryCol)) {
				return false;
			}
		}
		
		// All is ok. Let's continue
		return true;
	}

	@Override
	public String getLabel() {		
		// Wraps the label in single quotes, e.g. 'foo'.
		return new StringBuilder("'").append(ctxQuerySpec.getQueryLabel()).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean canRerun() {
		return false;
	}

	@Override
	public boolean canRunInBackground() {
		return true;
	}

	@Override
	public org.eclipse.search.ui.ISearchResult getSearchResult() {
		// Created lazily on first request without synchronization, and reused afterwards.
		if (searchResult == null)
			searchResult = new CtxSearchResult(this);

		return searchResult;
	}
	
	public String getQueryStr() {
		return ctxQuerySpec.getQuery();
	}
	
	public boolean isDocLevelSearch() {
		// Until the operation is set, searches count as span-level, which affects the icon.
		if (searchOpreration != null) {
			return searchOpreration.isDocLevel();
		}
		
		return false;
	}
	
	public boolean useExternalBrowser() {
		return useExternalBrowser;
	}
	

	public CtxQuerySpec getCtxQuerySpec() {
		return ctxQuerySpec;
	}

}
