// Stand-in for the team platform UI: the editor of a repository workspace or stream (its name, description, flow target, components).
package com.ibm.team.filesystem.ui.views;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspaceHandle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/** Shows the workspace as the repository holds it; the stand-in edits nothing. */
public class TeamPlacePart2 extends EditorPart {

	public static final String ID = "com.ibm.team.filesystem.ui.editors.teamPlaceEditor"; //$NON-NLS-1$

	private Composite fArea;

	/** Opens (or brings up) the editor of the input in the page; null when it cannot be opened. */
	public static IEditorPart open(IWorkbenchPage page, TeamPlaceEditorInput input) {
		try {
			return page.openEditor(input, ID);
		} catch (PartInitException e) {
			return null;
		}
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		fArea = new Composite(parent, SWT.NONE);
		fArea.setLayout(new GridLayout(2, false));
		TeamPlaceEditorInput input = (TeamPlaceEditorInput) getEditorInput();
		row("Name:", input.getPlace().getName()); //$NON-NLS-1$
		row("Description:", input.getPlace().getWorkspace().getDescription()); //$NON-NLS-1$
		try {
			IWorkspaceConnection connection = input.getPlace().getWorkspaceConnection(null);
			IWorkspaceHandle target = connection.getResolvedWorkspace() instanceof com.ibm.team.scm.common.internal.Workspace
					? ((com.ibm.team.scm.common.internal.Workspace) connection.getResolvedWorkspace()).getFlowTarget() : null;
			row("Flow target:", target == null ? "" : ((com.ibm.team.scm.common.IWorkspace) input.getPlace().getRepository().itemManager() //$NON-NLS-1$ //$NON-NLS-2$
					.fetchCompleteItem(target, 0, null)).getName());
			new Label(fArea, SWT.NONE).setText("Components:"); //$NON-NLS-1$
			List components = new List(fArea, SWT.BORDER);
			components.setLayoutData(new GridData(GridData.FILL_BOTH));
			for (Object component : input.getPlace().getRepository().itemManager().fetchCompleteItems(connection.getComponents(), 0, null)) {
				components.add(((IComponent) component).getName());
			}
		} catch (TeamRepositoryException e) {
			row("", e.getMessage()); //$NON-NLS-1$
		}
	}

	private void row(String label, String value) {
		new Label(fArea, SWT.NONE).setText(label);
		new Label(fArea, SWT.NONE).setText(value == null ? "" : value); //$NON-NLS-1$
	}

	@Override
	public void setFocus() {
		fArea.setFocus();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
