// Stand-in for the team platform's UI: the base of the team actions contributed to menus (object contributions).
package com.ibm.team.repository.rcp.ui.utils;

import com.ibm.team.repository.rcp.ui.operations.OperationRunner;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Keeps the part the action was contributed to and the last structured selection; running the
 * action calls {@link #run(Shell, IWorkbenchPage, IStructuredSelection)} with the part's shell and
 * page, or the active window's when there is no part.
 */
public abstract class AbstractActionDelegate implements IObjectActionDelegate {

	private IWorkbenchPart fPart;
	private IStructuredSelection fSelection = StructuredSelection.EMPTY;

	public abstract void run(Shell shell, IWorkbenchPage page, IStructuredSelection selection);

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fPart = targetPart;
	}

	public IWorkbenchPart getPart() {
		return fPart;
	}

	/** The context of the part the action was contributed to (the active part when there is none). */
	public UIContext getContext() {
		return UIContext.createPartContext(fPart != null ? fPart : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart());
	}

	/** Runs the action's operations in the background. */
	public OperationRunner getOperationRunner() {
		return new OperationRunner();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		fSelection = selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY;
	}

	public void run(IAction action) {
		if (fPart != null) {
			run(fPart.getSite().getShell(), fPart.getSite().getPage(), fSelection);
		} else {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			run(window.getShell(), window.getActivePage(), fSelection);
		}
	}
}
