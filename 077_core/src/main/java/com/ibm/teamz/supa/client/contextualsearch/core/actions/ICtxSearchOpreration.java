/*
 * Contract for running a contextual search that feeds results to a collector and reports progress
 * to a monitor.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.actions;

import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ICtxSearchOpreration {

    public void execute(SupaClientServiceManager searchServiceManager, IResultCollector collector,
            IProgressMonitor monitor, String monitorTaskID, CtxQuerySpec ctxQuerySpec,
            boolean filterArchiveEntries, int amountOfRequiredResults);


    /**
     * In the implementation shown, this is false until execute has started a task, then follows
     * the first accepted result.
     */
    boolean isDocLevel();
}
