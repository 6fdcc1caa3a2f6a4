// Stand-in for the team platform UI: a load of just the files chosen in a metadata query's results.
package com.ibm.team.enterprise.metadata.query.ui;

import com.ibm.team.filesystem.ide.ui.internal.wizards.load.LoadWizardInput;
import com.ibm.team.filesystem.ui.wrapper.WorkspaceComponentWrapper;
import com.ibm.team.scm.client.IWorkspaceConnection;

import java.util.Collection;

/** The items chosen are files, not folders: only they are loaded. */
public class SparseLoadWizardInput extends LoadWizardInput {

	public SparseLoadWizardInput(IWorkspaceConnection connection, Collection<WorkspaceComponentWrapper> components, SelectedFoldersSet selected) {
		super(connection, components, selected);
	}
}
