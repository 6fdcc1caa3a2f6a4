// Stand-in for the z/OS IDE platform: the base of a team's actions on MVS projects and their members.
package com.ibm.ftt.common.team.integration;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/** Keeps the selection the action runs on; running the delegate runs the action. */
public abstract class AbstractTeamAction extends Action implements IObjectActionDelegate {

	protected IStructuredSelection selection = StructuredSelection.EMPTY;

	protected IWorkbenchPart targetPart;

	public void selectionChanged(IAction action, ISelection newSelection) {
		if (newSelection instanceof IStructuredSelection) {
			selection = (IStructuredSelection) newSelection;
		}
	}

	public void setActivePart(IAction action, IWorkbenchPart part) {
		targetPart = part;
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	public void run(IAction action) {
		run();
	}
}
