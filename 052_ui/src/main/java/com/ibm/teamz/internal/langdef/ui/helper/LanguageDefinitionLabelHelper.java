/*
 * Looks up a language definition's name on a background job and reports it through labelAvailable
 * on the SWT UI thread, keyed by the UUID string from the context. The job fetches through the
 * language definition client library rather than the item manager. When the run ends in error,
 * jobFinished reports a message from this package's Messages instead of the name.
 */
package com.ibm.teamz.internal.langdef.ui.helper;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class LanguageDefinitionLabelHelper {
  
    /**
     * Receives the resolved label along with the UUID string it was requested for; it is called
     * from asyncLabelAvailable on the UI thread.
     */
    public void labelAvailable(String label,
    		 String languageDefinitionUUID) {
        //supposed to be overrided by subclass
    }
    
    public void getLanguageDefinitionLabelInBackground(
            final ILanguageDefinitionContext context) {

        Job job = new LangDefJob(Messages.LanguageDefinitionLabelHelper_JOB_LABEL,
                false) {
            @Override
            protected IStatus runProtected(IProgressMonitor monitor)
                    throws Exception {
                // An empty UUID string skips the fetch and is itself delivered as the label.
                String languageDefUuid = context.getLanguageDefinitionUUID();
                String label = languageDefUuid;
                if (languageDefUuid.length() > 0){
                	ILanguageDefinition langDef = fetchLanguageDefinition(
                			UUID.valueOf(languageDefUuid), context.getTeamRepository(),
                            monitor);
                    label = langDef.getName();
                }
                asyncLabelAvailable(label, context.getLanguageDefinitionUUID());
                return Status.OK_STATUS;
            }
            
            protected ILanguageDefinition fetchLanguageDefinition(
            		UUID languageDefinitionUUID,
                    ITeamRepository teamRepository, IProgressMonitor monitor)
                    throws TeamRepositoryException {
            	// The client library is obtained from the repository each time the job runs.
            	ILanguageDefinitionClient client = (ILanguageDefinitionClient)teamRepository.getClientLibrary(ILanguageDefinitionClient.class);
                return client.getLanguageDefinition(languageDefinitionUUID, monitor);
            }

            @Override
            protected void jobFinished(IStatus status) {
                // Not-found and other error outcomes each get a fixed label, while a non-error
                // status adds nothing here.
                if (status.getException() instanceof ItemNotFoundException) {
                    asyncLabelAvailable(Messages.LabelHelper_ITEM_NOT_FOUND, context.getLanguageDefinitionUUID());
                } else if (status.getSeverity() == IStatus.ERROR) {
                    asyncLabelAvailable(Messages.LabelHelper_EXCEPTION_OCCURRED, context.getLanguageDefinitionUUID());
                }
            }
        };
        job.schedule();
    }

    /**
     * Queues the callback with Display.asyncExec, so it runs later on the UI thread without
     * blocking the job.
     */
    protected void asyncLabelAvailable(final String label, final String langDefUUID) {
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                labelAvailable(label, langDefUUID);
            }
        });
    }
}
