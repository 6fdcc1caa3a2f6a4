/*
 * Deletes the data set definitions in the current object selection. It uses its base class's
 * confirm-then-run flow, where getConfirmationMessage, getJobLabel and performAction are called in
 * that order. selectionChanged stores the selection, and performAction reads it later inside the
 * background job.
 */
package com.ibm.teamz.internal.dsdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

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

public class DeleteDataSetDefinitionActionDelegate extends AbstractRepositoryActionDelegate implements IObjectActionDelegate {

	private ISelection fSelection;
		
	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// nothing
	}

	@Override
	protected String getConfirmationMessage() {
		return DsDefUIActionMessages.DeleteDataSetDefinitionActionDelegate_0;
	}

	@Override
	protected String getJobLabel() {
		return DsDefUIActionMessages.DeleteDataSetDefinitionActionDelegate_1;
	}

	/**
	 * Elements that are not IDataSetDefinition instances are dropped, so a mixed selection deletes
	 * only the definitions. An empty result still runs removeDataSetDefinitions.
	 */
	@Override
	protected void performAction(IProgressMonitor progressMonitor) throws TeamRepositoryException {
		List<IDataSetDefinition> selectedDataSetDefinitions = new ArrayList<IDataSetDefinition>();
		IStructuredSelection selection = (IStructuredSelection) fSelection;
		for (Iterator iter = selection.iterator(); iter.hasNext();) {
			Object element = iter.next();
			if (element instanceof IDataSetDefinition)
				selectedDataSetDefinitions.add((IDataSetDefinition) element);
		}
		removeDataSetDefinitions(selectedDataSetDefinitions, progressMonitor);
	}
	
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		fSelection=selection;
	}

	/**
	 * The task has one unit per definition, and each delete call takes one unit. Each definition
	 * is deleted through a client for its own origin repository, so a selection spanning
	 * repositories is handled. A missing item is skipped. Any other TeamRepositoryException ends
	 * the loop, leaving later definitions undeleted, and passes to the job.
	 */
	private void removeDataSetDefinitions(List<IDataSetDefinition> dsDefs, IProgressMonitor progressMonitor) throws TeamRepositoryException {
		progressMonitor.beginTask(DsDefUIActionMessages.DeleteDataSetDefinitionActionDelegate_1, dsDefs.size());
	    try {
			for (IDataSetDefinition dsDef : dsDefs) {
				ITeamRepository teamRepository = (ITeamRepository)dsDef.getOrigin();
				IDataSetDefinitionClient dsDefClient = ClientFactory.getDataSetDefinitionClient(teamRepository);
				try {
					dsDefClient.delete(dsDef, new SubProgressMonitor(progressMonitor, 1));
				} catch (ItemNotFoundException e) {
					// the data set definition has already been deleted,
					// so just ignore the exception.
				}
			}
		} finally {
		    progressMonitor.done();
		}
	}		
}
