/*
 * Deletes the translators in the current object selection from their repositories.
 * selectionChanged records the selection, and the inherited run confirms with the user and
 * schedules a job. The job's performAction keeps only the ITranslator elements and deletes them
 * one by one, with one progress unit for each.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Delete a translator. 
 *
 */
public class DeleteTranslatorActionDelegate extends AbstractRepositoryActionDelegate implements IObjectActionDelegate {

	/**
	 * Most recent selection, cast to IStructuredSelection when the job runs.
	 */
	private ISelection fSelection;

	public DeleteTranslatorActionDelegate() {
		super();
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	protected String getConfirmationMessage() {
		return LangDefUIActionMessages.DeleteTranslatorActionDelegate_0;
	}

	protected String getJobLabel() {
		return LangDefUIActionMessages.DeleteTranslatorActionDelegate_1;
	}

	/**
	 * Non-translator elements are dropped, so a selection with no translators finishes at once
	 * with nothing deleted.
	 */
	protected void performAction(IProgressMonitor progressMonitor) throws TeamRepositoryException {
		List<ITranslator> selectedTranslators = new ArrayList<ITranslator>();

		IStructuredSelection selection = (IStructuredSelection)fSelection;
		Iterator iter = selection.iterator();
		while(iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof ITranslator) {
				selectedTranslators.add(((ITranslator)element));
			}
		}

		removeTranslators(selectedTranslators, progressMonitor);
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.fSelection = selection;
	}

	private void removeTranslators(List<ITranslator> translators, IProgressMonitor progressMonitor) 
	throws TeamRepositoryException {

		progressMonitor.beginTask(LangDefUIActionMessages.DeleteTranslatorActionDelegate_1, translators.size());
		try {
			for (ITranslator translator: translators) {
				// Each translator's own origin picks the repository and client it is deleted from.
				ITeamRepository teamRepository = (ITeamRepository)translator.getOrigin();
				ILanguageDefinitionClient langDefClient = ClientFactory.getLanguageDefinitionClient(teamRepository);
				try {
					// A translator that no longer exists is skipped. Any other exception aborts
					// the rest of the loop and surfaces in the job.
					langDefClient.delete(translator, new SubProgressMonitor(progressMonitor, 1));
				}
				catch (ItemNotFoundException e) {
					//nothing to do
				}
			}
		}
		finally {
			// Closes the monitor whether the loop completes or fails.
			progressMonitor.done();
		}

	}
}
