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

	public IWorkbenchPage getPage() {
		return fPart.getSite().getPage();
	}

	public Shell getShell() {
		return fPart.getSite().getShell();
	}

	public Display getDisplay() {
		return getShell().getDisplay();
	}
}
