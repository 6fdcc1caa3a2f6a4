// Stand-in for the team platform UI: the Pending Changes view (the unresolved local changes of the loaded workspaces).
package com.ibm.team.filesystem.ui.changes.views;

import com.ibm.team.filesystem.client.internal.rest.LocalDaemon;
import com.ibm.team.filesystem.common.internal.rest.client.sync.ComponentSyncDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.UnresolvedFolderSyncDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.WorkspaceSyncDTO;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/** Lists, per workspace and component, the folders with local changes not checked in. */
public class LocalWorkspaceChangesView extends ViewPart {

	public static final String ID = "com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView"; //$NON-NLS-1$

	private List fList;

	/** Shows the view (from any thread). */
	public static void requestShowPendingView() {
		Display.getDefault().asyncExec(() -> {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window != null && window.getActivePage() != null) {
				try {
					((LocalWorkspaceChangesView) window.getActivePage().showView(ID)).refresh();
				} catch (PartInitException e) {
					// nothing to show it in
				}
			}
		});
	}

	@Override
	public void createPartControl(Composite parent) {
		fList = new List(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		refresh();
	}

	/** Lists the changes as they are now. */
	public void refresh() {
		fList.removeAll();
		try {
			for (WorkspaceSyncDTO workspace : LocalDaemon.syncView(null).getWorkspaces()) {
				for (ComponentSyncDTO component : workspace.getComponents()) {
					fList.add(workspace.getWorkspaceName() + " / " + component.getComponentName()); //$NON-NLS-1$
					for (UnresolvedFolderSyncDTO folder : component.getUnresolved()) {
						fList.add("    " + folder.getPath()); //$NON-NLS-1$
					}
				}
			}
		} catch (TeamRepositoryException e) {
			fList.add(String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void setFocus() {
		fList.setFocus();
	}
}
