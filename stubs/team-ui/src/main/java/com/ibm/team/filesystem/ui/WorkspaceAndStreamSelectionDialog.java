// Stand-in for the team platform UI: lets the user pick a repository workspace or stream of a repository.
package com.ibm.team.filesystem.ui;

import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/** A list of the repository's workspaces or streams (filtered by name as the user types); the one chosen is answered. */
public final class WorkspaceAndStreamSelectionDialog {

	private WorkspaceAndStreamSelectionDialog() {
	}

	/**
	 * The workspace or stream the user picks, or null when the dialog is cancelled. The title
	 * defaults to the kind offered; the initial filter text may be null.
	 */
	public static AbstractPlaceWrapper getWorkspaceOrStream(Shell shell, ITeamRepository repository, String title, String message,
			WORKSPACES_OR_STREAMS kind, boolean multipleSelection, String filter, IWorkspaceHandle initialSelection) {
		// one place is answered: the list offers single selection only
		return getWorkspaceOrStream(shell, repository, title, kind, filter);
	}

	public static AbstractPlaceWrapper getWorkspaceOrStream(Shell shell, ITeamRepository repository, String title, WORKSPACES_OR_STREAMS kind,
			String filter) {
		List<AbstractPlaceWrapper> places = new ArrayList<AbstractPlaceWrapper>();
		try {
			IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(WORKSPACES_OR_STREAMS.searchKind(kind));
			List<IWorkspaceHandle> handles = SCMPlatform.getWorkspaceManager(repository).findWorkspaces(criteria, Integer.MAX_VALUE, null);
			for (Object item : repository.itemManager().fetchCompleteItems(handles, 0, null)) {
				places.add(AbstractPlaceWrapper.newWrapper(repository, (IWorkspace) item));
			}
		} catch (TeamRepositoryException e) {
			// nothing can be listed: the list stays empty
		}
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, new LabelProvider());
		dialog.setTitle(title != null ? title : kind == WORKSPACES_OR_STREAMS.STREAMS ? "Select a Stream" : "Select a Repository Workspace"); //$NON-NLS-1$ //$NON-NLS-2$
		dialog.setMessage("Type a name or choose from the list:"); //$NON-NLS-1$
		dialog.setElements(places.toArray());
		if (filter != null) {
			dialog.setFilter(filter);
		}
		return dialog.open() == Window.OK ? (AbstractPlaceWrapper) dialog.getFirstResult() : null;
	}
}
