// Stand-in for the team platform UI: the part (and so the shell and page) an action or wizard of the team UI works in.
package com.ibm.team.repository.rcp.ui.utils;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public final class UIContext {

	private final IWorkbenchPart fPart;

	private UIContext(IWorkbenchPart part) {
		fPart = part;
	}

	/** The context of the part (an editor, a view, or an editor's page). */
	public static UIContext createPartContext(IWorkbenchPart part) {
		return new UIContext(part);
	}

	public IWorkbenchPart getPart() {
		return fPart;
	}

	/** The part's page (the active window's without a part). */
	public IWorkbenchPage getPage() {
		return fPart != null ? fPart.getSite().getPage() : org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** The part's shell (the active window's without a part). */
	public Shell getShell() {
		return fPart != null ? fPart.getSite().getShell() : org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	public Display getDisplay() {
		return getShell().getDisplay();
	}
}
