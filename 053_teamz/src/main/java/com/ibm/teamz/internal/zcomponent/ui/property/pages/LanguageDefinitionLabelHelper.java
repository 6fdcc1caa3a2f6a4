package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionHandle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Helper to resolve a language definition UUID to a language definition name 
 */
public class LanguageDefinitionLabelHelper {

	/**
	 * A label is available. Typically this would be used to set the language
	 * definition name in some control.
	 *  
	 * @param label the label to be displayed, could be error message
	 * @param langdefUUID the language definition UUID which asked for this label
	 */
	public void labelAvailable(String label, String langdefUUID){
		// need to override this
	}

	/**
	 * Asynchronously fetch the language definition name associated with the
	 * supplied label helper context. The label available method will be called
	 * later with the result which might be an error.
	 * 
	 * @param context the context
	 */
	public void getLanguageDefinitionLabelInBackground(final ILanguageDefinitionContext context) {
		Job job = new LangDefJob(Messages.LanguageDefinitionLabelHelper_JOB_LABEL, false) {
			/**
			 * This implements the content of the job.
			 */
			@Override
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				String langDefUuid = context.getLanguageDefinitionUUID();
				String label = langDefUuid;
				// An empty UUID skips the server fetch and is passed on unchanged as the label.
				if( langDefUuid.length() > 0) {
					ILanguageDefinitionHandle langDefHandle = (ILanguageDefinitionHandle) ILanguageDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(langDefUuid), null);
					ILanguageDefinition langDef = fetchLanguageDefinition(langDefHandle, context.getTeamRepository(), monitor);
					label = langDef.getName();
				}
				// The UUID goes back with the label so the receiver can tell which request this
				// result answers.
				LanguageDefinitionLabelHelper.this.asyncLabelAvailable(label, context.getLanguageDefinitionUUID());
				return Status.OK_STATUS;
			}
			
			/**
			 * Fetch the language definition associated with this language definition handle
			 * @param langDefHandle the handle
			 * @param teamRepository the team repository
			 * @param monitor the progress monitor
			 * @return the language definition
			 * @throws TeamRepositoryException if repository exception
			 */
			protected ILanguageDefinition fetchLanguageDefinition(
					ILanguageDefinitionHandle langDefHandle, ITeamRepository teamRepository, IProgressMonitor monitor) throws TeamRepositoryException {
				return (ILanguageDefinition) teamRepository.itemManager().fetchCompleteItem(langDefHandle, IItemManager.DEFAULT, monitor);
			}

			
			/**
			 * Deal with the job having finished.
			 */
			@Override
			protected void jobFinished(IStatus status) {
				// Item-not-found is tested before the generic error check so a missing definition
				// gets its own message. On success nothing is sent here, because runProtected
				// already delivered the name.
				if( status.getException() instanceof ItemNotFoundException) {
					LanguageDefinitionLabelHelper.this.asyncLabelAvailable(Messages.LabelHelper_ITEM_NOT_FOUND, context.getLanguageDefinitionUUID());
				} else if(status.getSeverity() == IStatus.ERROR){
					LanguageDefinitionLabelHelper.this.asyncLabelAvailable(Messages.LabelHelper_EXCEPTION_OCCURRED, context.getLanguageDefinitionUUID());
				}
			}
		};
		// Returns at once; labelAvailable is called later on the UI thread with the name, the
		// unchanged UUID or an error message.
		job.schedule();
	}
	
	
	/**
	 * Notify the label available with a background asynchronous execution so that this can be called
	 * from a background job.
	 * @param label the label to use
	 * @param langdefUUID the language definition UUID
	 */
	protected void asyncLabelAvailable(final String label, final String langdefUUID) {
		// Queued onto the UI thread so overrides of labelAvailable can update SWT controls; the
		// calling job thread does not wait for it to run.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				labelAvailable(label, langdefUUID);
			}
		});
	}
}
