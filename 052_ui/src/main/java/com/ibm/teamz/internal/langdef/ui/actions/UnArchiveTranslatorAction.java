/*
 * Offers a workbench action that clears the archived flag on each selected translator and saves it
 * back to its repository. isActive checks a selection in advance: it passes only when every
 * element is a TranslatorNodeEE whose translator is archived. run asks the user to confirm, then
 * hands each translator to unArchiveTranslator. That method schedules a separate background job
 * per translator, so run returns before the saves finish and each save succeeds or fails on its
 * own.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.domain.TranslatorNodeEE;
import com.ibm.teamz.internal.langdef.ui.helper.LangDefUIHelper;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;

public class UnArchiveTranslatorAction extends Action {

	private final IWorkbenchPartSite fPartSite;
	private final IStructuredSelection fSelection;

	/**
	 * Check if an action can be run with it's current selection
	 * @param selection The current selection
	 * @return true if all selected elements are TranslatorNodeEE's, and
	 *         if they are already archived.
	 */
	public static boolean isActive(IStructuredSelection selection) {
		// Starts true, so an empty selection also yields true; the loop stops at the first element
		// that is not a translator node or whose translator is not archived.
		boolean result = true;
		if (selection.size() > 0) {
			Iterator iterator = selection.iterator();
			while (iterator.hasNext() && result) {
				Object object = iterator.next();
				if (object instanceof TranslatorNodeEE) {
					ITranslator translator = ((TranslatorNodeEE) object).getTranslator();
					if (!translator.isArchived()) {
						result = false;
					}
				} else {
					result = false;
				}
			}
		}
		return result;
	}
	public UnArchiveTranslatorAction(IWorkbenchPartSite site, IStructuredSelection selection) {
		super(LangDefUIActionMessages.UnArchiveLanguageDefinitionAction_0);
		fPartSite = site;
		fSelection = selection;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {

		// Get the current site and page.
		IWorkbenchWindow wb = fPartSite.getWorkbenchWindow();
		IWorkbenchPage page = null;
		if(wb != null) {
			page = wb.getActivePage();
		}
		
		// With no workbench window or no active page, the action returns before the confirmation
		// dialog is shown and nothing is changed.
		if(page == null) {
			return;
		}

		boolean shouldRun = LangDefUIHelper.showQueryDialog(LangDefUIActionMessages.AbstractRepositoryActionDelegate_0,
				LangDefUIActionMessages.UnArchiveTranslatorAction_2);
		
		
		if(shouldRun) {
			Iterator iterator = fSelection.iterator();
			while(iterator.hasNext()) {
				Object object = iterator.next();
				// Selected elements that are not TranslatorNodeEE are skipped without notice.
				if(object instanceof TranslatorNodeEE) {
					unArchiveTranslator(((TranslatorNodeEE) object).getTranslator());
				}
			}
		}
	}
	/**
	 * Always reports enabled; the selection check is in isActive, which this method does not call.
	 */
	public boolean isEnabled() {
		return true;
	}
	
	public static void unArchiveTranslator(final ITranslator fTranslator) {
	
		Job job = new Job(LangDefUIActionMessages.ArchiveAction_ACTION_LABEL) {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime
			 * .IProgressMonitor)
			 */
			protected IStatus run(IProgressMonitor monitor) {
				try {
					// The flag is changed on a working copy, which is what gets saved; the
					// translator passed in is not modified here.
					ITranslator working_copy = (ITranslator) fTranslator.getWorkingCopy();
				
					working_copy.setArchived(false);
				
					// Save the object
					monitor.beginTask(LangDefUIActionMessages.UnArchiveTranslatorAction_3, 2);
					// The translator's origin is cast to the repository it came from, and that
					// repository's language definition client performs the save; both units of
					// work begun above go to the sub-monitor.
					ITeamRepository repository = (ITeamRepository) fTranslator.getOrigin();
					
					ILanguageDefinitionClient client = (ILanguageDefinitionClient) repository
							.getClientLibrary(ILanguageDefinitionClient.class);
					client.save(working_copy, new SubProgressMonitor(monitor, 2));
				} catch (TeamRepositoryException e) {
				
					// An error has occurred while trying to save this object
					return new Status(IStatus.ERROR, LangDefUIPlugin.getUniqueIdentifier(), LangDefUIActionMessages.UnArchiveTranslatorAction_4, e);
				} finally {
					// Runs on both the success path and the error path, so the monitor is closed
					// either way.
					monitor.done();
				}
	
				return Status.OK_STATUS;
			}
		};
		// Marks the job as user-initiated, so the workbench may show its progress to the user.
		job.setUser(true);
		job.schedule();
	}

}
