/*
 * Process runnable that performs the save of a search configuration and its engines on the server.
 * SearchAdminRecordClient.save builds it and hands it to IProcessClientService.execute. Once
 * execution returns, save reads fSavedItems.
 */
package com.ibm.teamz.supa.admin.internal.client;

import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.common.model.ISearchEngineHandle;
import com.ibm.teamz.supa.admin.internal.common.ISearchAdminService;

import org.eclipse.core.runtime.IProgressMonitor;

class SaveSearchAdminItemsRunnable extends ProcessRunnable {
	
	/**
	 * Null until run completes; after that it holds the client items from the service response.
	 */
	public IItem[] fSavedItems;
	/**
	 * Used only to look up the search admin service inside run.
	 */
	final SearchAdminRecordClient client;

	private final ISearchConfiguration searchConfiguration;
	private final ISearchEngineHandle[] searchEngineHandles;
	private final int[] isSupported;
	private final ISearchEngine[] newSearchEngines;

	SaveSearchAdminItemsRunnable(SearchAdminRecordClient client,
			ISearchConfiguration searchConfiguration,
			ISearchEngineHandle[] searchEngineHandles,
			int[] isSupported,
			ISearchEngine[] newSearchEngines) {
		this.client = client;
		this.searchConfiguration = searchConfiguration;
		this.searchEngineHandles = searchEngineHandles;
		this.isSupported = isSupported;
		this.newSearchEngines = newSearchEngines;
	}

	/**
	 * Sends all four constructor arguments to the service in one call. It keeps the returned
	 * client items in fSavedItems and returns the operation report for the process framework.
	 */
	@Override
	public IOperationReport run(IProgressMonitor monitor)
			throws TeamRepositoryException {
		IItemsResponse response = client.getService(ISearchAdminService.class)
				.saveSearchConfiguration(searchConfiguration, 
										 searchEngineHandles,
										 isSupported,
										 newSearchEngines);
		fSavedItems = response.getClientItems();
		return response.getOperationReport();
	}
}
