/*
 * Wraps the deletion of a language definition item as a process runnable, so that the client can
 * run it through the process client service. run passes the held handle to the language definition
 * service's delete and returns that call's operation report. The client field is used only to look
 * up the service.
 */
package com.ibm.teamz.internal.langdef.client;

import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItemHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A wrapper to allow deletion operations to be invoked through the Process server.
 */
class DeleteLanguageDefinitionRunnable extends ProcessRunnable {

    private final ILanguageDefinitionItemHandle languageDefinitionItemHandle;
    final LanguageDefinitionClient client;

    DeleteLanguageDefinitionRunnable(LanguageDefinitionClient client, ILanguageDefinitionItemHandle handle) {
        super();
        this.client = client;
        languageDefinitionItemHandle = handle;
    }

    @Override
    public IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException {
        // Nothing is kept on the runnable after the call, unlike the save runnable, which stores
        // the saved item.
        return client.getService(ILanguageDefinitionService.class).delete(languageDefinitionItemHandle);
    }
}
