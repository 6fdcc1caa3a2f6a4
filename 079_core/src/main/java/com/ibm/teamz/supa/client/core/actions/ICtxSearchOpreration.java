/*
 * Contract for running a search into a result collector under a progress monitor, then asking
 * afterwards how it ended.
 */
package com.ibm.teamz.supa.client.core.actions;

import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ICtxSearchOpreration {
	/**
	 * In the shown implementation this blocks until the search completes or the monitor is
	 * canceled.
	 */
	public void execute(SupaClientServiceManager searchServiceManager,
			IResultCollector collector, IProgressMonitor monitor,
			String monitorTaskID,  CtxQuerySpec ctxQuerySpec);

	public SearchTask.ResultType getResultType();

	public boolean encounteredLicenseNotGrantedException();

	public boolean encounteredErrorsInSearch();

	public String getReadableError();

	public void removeMonitorRef();
}
