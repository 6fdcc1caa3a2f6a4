/*
 * Deletes the language definitions in the current object selection from their repositories.
 * selectionChanged keeps the latest selection. run, inherited from
 * AbstractRepositoryActionDelegate, shows this class's confirmation message and then schedules a
 * job, and the job's performAction filters the selection and deletes each definition, with one
 * progress unit for each.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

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
 * Delete a language definition. 
 *
 */
public class DeleteLanguageDefinitionActionDelegate extends AbstractRepositoryActionDelegate implements IObjectActionDelegate {

	/**
	 * Latest selection from selectionChanged; performAction casts it to IStructuredSelection.
	 */
	private ISelection fSelection;

	public DeleteLanguageDefinitionActionDelegate() {
		super();
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	protected String getConfirmationMessage() {
		return LangDefUIActionMessages.DeleteLanguageDefinitionActionDelegate_0;
	}

	protected String getJobLabel() {
		return LangDefUIActionMessages.DeleteLanguageDefinitionActionDelegate_1;
	}

	/**
	 * Only elements that are ILanguageDefinition instances are kept; anything else in the
	 * selection is ignored, and an empty result deletes nothing.
	 */
	protected void performAction(IProgressMonitor progressMonitor) throws TeamRepositoryException {
		List<ILanguageDefinition> selectedLanguageDefinitions = new ArrayList<ILanguageDefinition>();
		
		IStructuredSelection selection = (IStructuredSelection)fSelection;
		Iterator iter = selection.iterator();
		while(iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof ILanguageDefinition) {
				selectedLanguageDefinitions.add(((ILanguageDefinition)element));
			}
		}
		
		removeLanguageDefinitions(selectedLanguageDefinitions, progressMonitor);
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.fSelection = selection;
	}
	
	private void removeLanguageDefinitions(List<ILanguageDefinition> langDefs, IProgressMonitor progressMonitor) 
		throws TeamRepositoryException {
		
		progressMonitor.beginTask(LangDefUIActionMessages.DeleteLanguageDefinitionActionDelegate_1, langDefs.size());
		try {
			for (ILanguageDefinition langDef: langDefs) {
				// The client is looked up for each definition from its origin, so a selection
				// spanning several repositories deletes each definition from its own repository.
				ITeamRepository teamRepository = (ITeamRepository)langDef.getOrigin();
				ILanguageDefinitionClient langDefClient = ClientFactory.getLanguageDefinitionClient(teamRepository);
				try {
					// A definition that is already gone counts as done. Any other repository
					// exception leaves the loop, skipping the remaining definitions, and
					// propagates to the job.
					langDefClient.delete(langDef, new SubProgressMonitor(progressMonitor, 1));
				}
				catch (ItemNotFoundException e) {
					//nothing to do
				}
			}
		}
		finally {
			progressMonitor.done();
		}
		
	}
}
