/*
 * Resolves the display label for a translator entry in a background job and delivers it to
 * labelAvailable on the SWT UI thread. Substitution variable entries show their value directly.
 * Any other value is read as a translator UUID string and, when non-empty, replaced by the fetched
 * translator's name. jobFinished turns a not-found or other error status into a message label
 * instead.
 */
package com.ibm.teamz.internal.langdef.ui.helper;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.langdef.common.model.ITranslatorHandle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class TranslatorEntryLabelHelper {

    /**
     * Override point that receives the label and its entry; it runs on the UI thread because it is
     * reached through asyncLabelAvailable.
     */
    public void labelAvailable(String label,
            ITranslatorEntry translatorEntry) {
        //supposed to be overrided by subclass
    }

    /**
     * Returns right after scheduling; the result arrives later through labelAvailable.
     */
    public void getTranslatorEntryValueLabelInBackground(
            final ITranslatorEntryContext context) {

        Job job = new LangDefJob(
                com.ibm.teamz.internal.langdef.ui.editors.Messages.TranslatorLabelHelper_JOB_LABEL, false) {
            @Override
            protected IStatus runProtected(IProgressMonitor monitor)
                    throws Exception {
                // Unlike data definition entries, no constant kind is special-cased here, so every
                // non-variable value is treated as a translator UUID string.
                if (context.getTranslatorEntry().getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
                    asyncLabelAvailable(context.getTranslatorEntry().getValue(), context.getTranslatorEntry());
                    return Status.OK_STATUS;
                }
                
                String translatorHandleUuid = context.getTranslatorEntry().getValue();
                String label = translatorHandleUuid;
                // An empty value skips the fetch and is delivered as an empty label.
                if (translatorHandleUuid.length() > 0){
                    ITranslatorHandle translatorHandle = 
                    	(ITranslatorHandle) ITranslator.ITEM_TYPE.createItemHandle(UUID.valueOf(translatorHandleUuid), null);
                    // A failed fetch throws out of runProtected, so the label below is not sent
                    // and jobFinished decides what to show.
                    ITranslator translator = fetchTranslator(
                    		translatorHandle, context.getTeamRepository(),
                            monitor);
                    label = translator.getName();
                }
                asyncLabelAvailable(label, context.getTranslatorEntry());
                return Status.OK_STATUS;
            }

            protected ITranslator fetchTranslator(
                    ITranslatorHandle translatorHandle,
                    ITeamRepository teamRepository, IProgressMonitor monitor)
                    throws TeamRepositoryException {
                return (ITranslator) teamRepository.itemManager()
                        .fetchCompleteItem(translatorHandle,
                                IItemManager.DEFAULT, monitor);
            }

            @Override
            protected void jobFinished(IStatus status) {
                // ItemNotFoundException is tested first, so a missing translator gets the specific
                // not-found message rather than the generic one.
                if (status.getException() instanceof ItemNotFoundException) {
                    asyncLabelAvailable(
                            com.ibm.teamz.internal.langdef.ui.editors.Messages.TranslatorLabelHelper_ITEM_NOT_FOUND,  
                            context.getTranslatorEntry());
                } else if (status.getSeverity() == IStatus.ERROR) {
                    asyncLabelAvailable(
                            com.ibm.teamz.internal.langdef.ui.editors.Messages.TranslatorLabelHelper_EXCEPTION_OCCURRED,  
                            context.getTranslatorEntry());
                }
            }
        };
        job.schedule();
    }

    protected void asyncLabelAvailable(final String label, 
    		final ITranslatorEntry translatorEntry) {
        // asyncExec returns immediately and the runnable runs later on the UI thread, so the label
        // may appear after the job has ended.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                labelAvailable(label, translatorEntry);
            }
        });
    }
}
