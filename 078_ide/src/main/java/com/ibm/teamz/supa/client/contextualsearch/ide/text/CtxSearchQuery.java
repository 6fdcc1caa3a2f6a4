/*
 * Runs one contextual search as an Eclipse search query. It first checks the request against the
 * repository's search service, then streams each server result through CtxMatchFactory into a
 * lazily created CtxSearchResult. An invalid request reopens the search dialog with an error
 * message instead of searching. The operation object is kept after running so the result can ask
 * whether the search was document-level.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.text;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxSearchAction;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.CtxSearchOpreration;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.ICtxSearchOpreration;
import com.ibm.teamz.supa.client.contextualsearch.core.actions.IResultCollector;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.client.contextualsearch.ide.CtxPlugin;
import com.ibm.teamz.supa.client.contextualsearch.ide.input.CtxSearchPage;
import com.ibm.teamz.supa.client.contextualsearch.ide.input.SearchMessages;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class CtxSearchQuery implements ISearchQuery {

	private CtxSearchResult searchResult;
	private CtxQuerySpec ctxQuerySpec;
	/**
	 * Volatile so that the value written by run in the background job is seen by readers on other
	 * threads; it stays null until execute returns.
	 */
	private volatile ICtxSearchOpreration searchOpreration;
	private final Boolean useExternalBrowser;
	private final Boolean filterArchive;
	final int amountOfRequiredResults;
	private SupaClientServiceManager searchServiceManager = null;
	
	public CtxSearchQuery(SupaClientServiceManager searchServiceManager, CtxQuerySpec ctxQuerySpec, Boolean useExternalBrowser, Boolean filterArchive, int amountOfRequiredResults) {
		this.ctxQuerySpec = ctxQuerySpec;
		this.useExternalBrowser = useExternalBrowser;
		this.filterArchive = filterArchive;
		this.amountOfRequiredResults = amountOfRequiredResults;
		this.searchServiceManager = searchServiceManager;
	}
	
	
	@Override
	public IStatus run(IProgressMonitor monitor) {
		// check if the current request is valid
				boolean isAValidSearch = checkSearchRequestValidation();
				if (!isAValidSearch) {
					// The dialog must be opened on the UI thread, so storing the error message and
					// reopening the search page are posted asynchronously; the job itself ends as
					// cancelled.
					Display.getDefault().asyncExec(new Runnable() {
						
						@Override
						public void run() {
							CtxPlugin.searchPageInitialMessage =
									new CtxSearchPage.Msg(SearchMessages.MainPageMessageGroup_Msg_Search_Request_Invalid, CtxSearchPage.MsgStatus.ERROR);
							
							NewSearchUI.openSearchDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), "com.ibm.search.ui.input.CtxSearchPage");
						}
					});
					return Status.CANCEL_STATUS;
				}

				AbstractTextSearchResult result= (AbstractTextSearchResult) getSearchResult();
				// Starts from an empty result so matches already held by this result object are
				// not kept.
				result.removeAll();
				final AbstractTextSearchResult finalResult = result;
				
				// Called once per server hit; each hit becomes its own CtxMatch with a fresh leaf
				// element.
				IResultCollector collector = new IResultCollector() {
					@Override
					public void accept(ISearchResult searchResult, ITeamRepository repository) {
						Match match = CtxMatchFactory.getCtxMatchFactory().getMatch(searchResult, repository);
						finalResult.addMatch(match);
					}
				};
				
				CtxSearchOpreration searchOp = new CtxSearchOpreration();
				
				// The result is filled through the collector while execute runs. Cancellation is
				// checked only after it returns, so a cancelled run reports CANCEL_STATUS but
				// keeps any matches already added.
				searchOp.execute(this.searchServiceManager, collector, monitor, ctxQuerySpec.getQuery(), this.ctxQuerySpec, this.filterArchive, this.amountOfRequiredResults);
				searchOpreration = searchOp;
					monitor.done();
					if (monitor.isCanceled()) {
						return Status.CANCEL_STATUS;
					}
					return Status.OK_STATUS;
	}


	private boolean checkSearchRequestValidation() {
		
		if (this.searchServiceManager == null) {
			return false;
		}
		
		SupaClientService service = this.searchServiceManager.getSearchService(this.ctxQuerySpec.getSelectedRepositoryForSearch());
		if (service == null) {
			return false;
		}
		
		List<String> allCollections = CtxSearchAction.getAllCollections(this.searchServiceManager, this.ctxQuerySpec.getSelectedRepositoryForSearch());
		Map<String, String> allExecutorsDesc = CtxSearchAction.getAllExecutorsDesc(this.searchServiceManager, this.ctxQuerySpec.getSelectedRepositoryForSearch());
		
		if ((allCollections == null) || (allExecutorsDesc == null)) {
			return false;
		}
		
		for(String queryCol : this.ctxQuerySpec.getCollections()) {
			if (!allCollections.contains(queryCol)) {
				return false;
			}
		}
		
		if (!allExecutorsDesc.keySet().contains(this.ctxQuerySpec.getExecutor())) {
			return false;
		}
		
		
		return true;
	}


	@Override
	public String getLabel() {
		
		// Query foo gives the label 'foo'.
		return "'" + ctxQuerySpec.getQuery() + "'";
	}

	@Override
	public boolean canRerun() {
		// Eclipse will not offer to rerun this query.
		return false;
	}

	@Override
	public boolean canRunInBackground() {
		return true;
	}

	@Override
	public org.eclipse.search.ui.ISearchResult getSearchResult() {
		// Created on first call and then reused, so run and the result view share one result
		// object.
		if (searchResult == null) {
			searchResult = new CtxSearchResult(this);
		}
		return searchResult;
	}



	public String getQueryStr() {
		return ctxQuerySpec.getQuery();
	}



	public boolean isDocLevelSearch() {
		// Reports false until run has stored the operation, so the span icon is shown before then.
		if (this.searchOpreration != null) {
			return this.searchOpreration.isDocLevel();
		}
		
		return false;
	}


	public boolean useExternalBrowser() {
		return this.useExternalBrowser;
	}


	public CtxQuerySpec getCtxQuerySpec() {
		return this.ctxQuerySpec;
	}


}
