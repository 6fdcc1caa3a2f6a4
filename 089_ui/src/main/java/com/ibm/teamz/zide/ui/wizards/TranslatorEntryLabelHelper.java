package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.ui.dialogs.ITranslatorEntryContext;
import com.ibm.team.enterprise.systemdefinition.ui.jobs.SystemDefinitionJob;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.UUID;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Subclasses override labelAvailable. Every label, including the error labels, reaches it on the
 * UI thread through asyncLabelAvailable.
 */
class TranslatorEntryLabelHelper {

	/**
	 * Implement this method to do work after the label becomes available.
	 * This method is invoked via asyncExec after the label is retrieved asynchronously. The current implementation is empty
	 * 
	 * Typically a client will set the label retrieved into a label control
	 * @param label
	 * @param translatorEntry
	 */
	public void labelAvailable(String label, ITranslatorEntry translatorEntry) {
	}


	/**
	 * Runs a job in the background to get a label value for a translator entry 
	 * @param context
	 */
	public void getTranslatorEntryValueLabelInBackground (final ITranslatorEntryContext context) {
		Job job = new SystemDefinitionJob(Messages.TranslatorLabelHelper_JOB_LABEL,false,context.getTeamRepository()) {
			
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				
				// see if we have a substitution variable entry
				if (context.getTranslatorEntry().getKind().equals("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable")) { //$NON-NLS-1$
					// the value itself is the label, no lookup needed
					asyncLabelAvailable(context.getTranslatorEntry().getValue(), context.getTranslatorEntry());
				} else {  // it must be an included translator
					// Any kind other than a substitution variable is treated as an included
					// translator whose value is a translator UUID.
					String translatorUuid = context.getTranslatorEntry().getValue();
					
					// An empty value skips the lookup and is delivered as is.
					String label = translatorUuid; // default label is the value to handle custom values
					if (translatorUuid.length()>0) {
						ISystemDefinitionClient client = ClientFactory.getSystemDefinitionClient(this.getJobTeamRepository());
						ITranslator translator = client.getTranslator(UUID.valueOf(translatorUuid), new NullProgressMonitor());
						if (translator != null) {
							label = translator.getName();
						} else {
							// A lookup that returns no translator yields the item-not-found label.
							label = Messages.TranslatorLabelHelper_ITEM_NOT_FOUND;
						}
					} 
					asyncLabelAvailable(label, context.getTranslatorEntry());
				}
				
				return Status.OK_STATUS;
			}

			@Override
			protected void jobFinished(IStatus status) {
				// This covers runs that end with a failing status instead of delivering a label.
				// An ItemNotFoundException gets the item-not-found label, and any other error gets
				// the generic one.
				if (status.getException() instanceof ItemNotFoundException){
					asyncLabelAvailable(Messages.TranslatorLabelHelper_ITEM_NOT_FOUND, context.getTranslatorEntry());
				} else if (status.getSeverity() == IStatus.ERROR){
					asyncLabelAvailable(Messages.TranslatorLabelHelper_EXCEPTION_OCCURRED, context.getTranslatorEntry());
				}
			}
		};
		
		job.schedule();
	
	}
	
	/**
	 * Wrapper for labelAvailable(String, ITranslatorEntry) which ensures it is invoked from the ui thread
	 */
	protected void asyncLabelAvailable (final String label,final ITranslatorEntry translatorEntry) {
		// Display.getDefault() works from the job thread. asyncExec returns at once, and
		// labelAvailable runs later on the UI thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run () {		
				labelAvailable(label, translatorEntry);
			}
		});
	}
}
