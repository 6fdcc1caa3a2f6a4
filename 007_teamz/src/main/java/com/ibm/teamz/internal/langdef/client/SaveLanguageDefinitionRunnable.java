/*
 * Wraps the saving of a language definition item as a process runnable. run sends the held item to
 * the language definition service, keeps the first client item of the response in fSavedItem, and
 * returns the response's operation report. LanguageDefinitionClient creates one per save, runs it
 * through the process client service, and then reads fSavedItem.
 */
package com.ibm.teamz.internal.langdef.client;

import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A wrapper to allow save operations to be invoked through the Process server.
 */
class SaveLanguageDefinitionRunnable extends ProcessRunnable {

    private final ILanguageDefinitionItem langDefItem;
    /**
     * Null until run sets it; the client reads it only after execute returns.
     */
    public IItem fSavedItem;
    final LanguageDefinitionClient client;

    SaveLanguageDefinitionRunnable(LanguageDefinitionClient client, ILanguageDefinitionItem item) {
        super();
        this.client = client;
        langDefItem = item;
    }

    @Override
    public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
        IItemsResponse response = client.getService(ILanguageDefinitionService.class).save(langDefItem);
        fSavedItem = response.getFirstClientItem();
        return response.getOperationReport();
    }
}
