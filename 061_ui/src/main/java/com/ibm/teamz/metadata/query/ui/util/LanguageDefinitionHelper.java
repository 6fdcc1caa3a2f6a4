/*
 * Fetches a language definition away from the UI thread and reports the outcome to an overridable
 * callback on the UI thread. A caller subclasses the helper, overrides
 * languageDefinitionAvailable, then calls getLanguageDefinitionInBackground with a context that
 * supplies the UUID and repository. Every outcome the job reports goes through
 * asyncLanguageDefintionAvailable, so the callback runs on the display thread and not inside the
 * job.
 */
package com.ibm.teamz.metadata.query.ui.util;

import com.ibm.team.enterprise.metadata.query.ui.util.Messages;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Helper for language definition handling.
 * 
 */
public class LanguageDefinitionHelper {

    /**
     * Callback when language definition is available. This will be called in the
     * UI thread. The default implementation does nothing.
     * 
     * @param languageDefinition language definition
     * @param errorMessage an error message indicating the result (instead of returning the language definition)
     */
    public void languageDefinitionAvailable(ILanguageDefinition languageDefinition, String errorMessage) {
    }

    /**
     * Retrieves the language definition in the background.
     * 
     * @param context giving the context info
     */
    public void getLanguageDefinitionInBackground(final ILanguageDefinitionContext context) {
        // The job is scheduled and the method returns at once, so results arrive only through the
        // callback.
        Job job = new LangDefJob(Messages.LanguageDefinitionLabelHelper_JobLabel, false) {
            @Override
            protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
                String langDefUuid = context.getLanguageDefinitionUUID();
                ILanguageDefinition langDef = null;
                // An empty UUID skips the fetch, so langDef stays null and the callback gets
                // (null, null), meaning no definition and no error message.
                if (langDefUuid.length() > 0) {
                    ILanguageDefinitionHandle langDefHandle = (ILanguageDefinitionHandle) ILanguageDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(langDefUuid), null);
                    langDef = fetchLanguageDefinition(langDefHandle, context.getTeamRepository(), monitor);
                }
                if (langDef == null) {
                    asyncLanguageDefintionAvailable(null, null);
                } else if (langDef.getTranslators().size() < 1) {
                    // A definition with no translators is passed on as null together with the
                    // missing-translators message, not as the item.
                    asyncLanguageDefintionAvailable(null, Messages.LanguageDefinitionHelper_MissingTranslators);
                } else {
                    asyncLanguageDefintionAvailable(langDef, null);
                }
                // OK is returned even when nothing was found, because the outcome has already been
                // handed to the callback.
                return Status.OK_STATUS;
            }
            
            // A complete item is fetched, and its translator list is then counted above; fetch
            // failures propagate out of runProtected as TeamRepositoryException.
            protected ILanguageDefinition fetchLanguageDefinition(ILanguageDefinitionHandle langDefHandle, ITeamRepository teamRepository, IProgressMonitor monitor) throws TeamRepositoryException {
                return (ILanguageDefinition) teamRepository.itemManager().fetchCompleteItem(langDefHandle, IItemManager.DEFAULT, monitor);
            }
            
            // Only a status carrying an ItemNotFoundException or with ERROR severity triggers a
            // callback here, with a null definition, so a successful run is not reported a second
            // time.
            protected void jobFinished(IStatus status) {
                // Checked first, so a missing item gets the item-not-found message even when its
                // severity is also ERROR.
                if (status.getException() instanceof ItemNotFoundException) {
                    asyncLanguageDefintionAvailable(null, Messages.LabelHelper_ITEM_NOT_FOUND);
                } else if (status.getSeverity() == IStatus.ERROR) {
                    asyncLanguageDefintionAvailable(null, Messages.LabelHelper_EXCEPTION_OCCURRED);
                }
                
            }
        };
        job.schedule();
    }
    
    /**
     * Asynchronously calls {@link #languageDefinitionAvailable(ILanguageDefinition, String)} on the UI thread.
     * 
     * @param languageDefinition
     * @param errorMessage
     */
    protected void asyncLanguageDefintionAvailable(final ILanguageDefinition languageDefinition, final String errorMessage) {
    	// asyncExec queues the runnable on the display thread and returns without waiting, so the
    	// callback may run after the job has ended.
    	Display.getDefault().asyncExec(new Runnable() {
    		public void run() {
    			languageDefinitionAvailable(languageDefinition, errorMessage);
    		}
    	});
    }

}
