// Stand-in for the team build UI: the "Request Build..." action of a build definition.
package com.ibm.team.build.internal.ui.actions;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.internal.ui.dialogs.RequestBuildDialog;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/** Opens the request build dialog on the selected definition. */
public class RequestBuildAction implements IObjectActionDelegate {

	private IWorkbenchPart fPart;
	private IBuildDefinition fDefinition;

	public void setActivePart(IAction action, IWorkbenchPart part) {
		fPart = part;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		Object element = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
		fDefinition = element instanceof IBuildDefinition ? (IBuildDefinition) element
				: element == null ? null : Platform.getAdapterManager().getAdapter(element, IBuildDefinition.class);
		action.setEnabled(fDefinition != null);
	}

	public void run(IAction action) {
		if (fDefinition != null) {
			new RequestBuildDialog(fPart != null ? fPart.getSite().getShell() : null, fDefinition).open();
		}
	}
}
