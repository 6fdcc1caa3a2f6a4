// Stand-in for the team platform UI: edits and labels build properties whose value is a repository workspace (its UUID).
package com.ibm.team.scm.internal.ui.properties;

import com.ibm.team.build.ui.properties.AbstractBuildPropertyEditor;
import com.ibm.team.build.ui.properties.IBuildPropertyEditorContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;

/** The label is the workspace's name; the value is edited as the UUID text. */
public class WorkspacePropertyEditor extends AbstractBuildPropertyEditor {

	@Override
	public String getValueLabel(IBuildPropertyEditorContext context, IProgressMonitor monitor) throws TeamRepositoryException {
		IWorkspaceHandle handle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(context.getProperty().getValue()), null);
		return ((IWorkspace) context.getTeamRepository().itemManager().fetchCompleteItem(handle, 0, monitor)).getName();
	}

	@Override
	public String editValue(IBuildPropertyEditorContext context) {
		InputDialog dialog = new InputDialog(context.getShell(), context.getProperty().getName(), "Repository workspace UUID:", //$NON-NLS-1$
				context.getProperty().getValue(), null);
		return dialog.open() == Window.OK ? dialog.getValue() : null;
	}
}
