// Stand-in for the team platform UI: opens work items in the work item editor.
package com.ibm.team.workitem.rcp.ui;

import com.ibm.team.repository.common.IItemHandle;

import org.eclipse.core.runtime.ILog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public final class WorkItemUI {

	/** The id the work item editor is registered with (org.eclipse.ui.editors). */
	public static final String EDITOR_ID = "com.ibm.team.workitem.editor"; //$NON-NLS-1$

	private WorkItemUI() {
	}

	/** Opens the work item in the work item editor; a failure to open is logged. */
	public static void openEditor(IWorkbenchPage page, IItemHandle workItem) {
		try {
			page.openEditor(new WorkItemEditorInput(workItem), EDITOR_ID);
		} catch (PartInitException | RuntimeException e) {
			ILog.of(WorkItemUI.class).error("Cannot open the work item editor", e); //$NON-NLS-1$
		}
	}
}
