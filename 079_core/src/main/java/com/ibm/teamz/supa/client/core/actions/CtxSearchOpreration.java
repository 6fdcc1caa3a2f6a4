/*
 * Runs one search on a daemon SearchTask thread and blocks the caller, checking every half second
 * until the monitor is canceled or the task completes, then forces the task to end and marks the
 * monitor done. The status methods report on the task from the latest execute and return UNKNOWN,
 * false or null before any execute has run.
 */
package com.ibm.teamz.supa.client.core.actions;

import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;

import org.eclipse.core.runtime.IProgressMonitor;

public class CtxSearchOpreration implements ICtxSearchOpreration {
	/**
	 * Replaced on each execute, so status reflects only the most recent search.
	 */
	SearchTask searchTask = null;

	public void execute(
			final SupaClientServiceManager searchServiceManager, final IResultCollector collector,
			IProgressMonitor monitor, String monitorTaskID,  CtxQuerySpec ctxQuerySpec) {
		searchTask = new SearchTask(searchServiceManager, collector, monitor,
				monitorTaskID,  ctxQuerySpec);
		searchTask.setDaemon(true);
		searchTask.start();
		while (!monitor.isCanceled() && !searchTask.isComplete()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
		//If the search completed, or was canceled, kill it
		searchTask.forceTermination();
		monitor.done();
	}

	public void removeMonitorRef() {
		if (searchTask != null) {
			searchTask.removeMonitorRef();
		}
	}

	public SearchTask.ResultType getResultType() {
		if (searchTask == null) {
			return SearchTask.ResultType.UNKNOWN;
		}
		return searchTask.getResultType();
	}

	public boolean encounteredLicenseNotGrantedException() {
		if (searchTask == null) {
			return false;
		}
		return searchTask.encounteredLicenseNotGrantedException();
	}
	
	public boolean encounteredErrorsInSearch() {
		if (searchTask == null) {
			return false;
		}
		return searchTask.encounteredErrorsInSearch();
	}

	public String getReadableError() {
		if (searchTask == null) {
			return  null;
		}
		return searchTask.getReadableError();
	}
}
