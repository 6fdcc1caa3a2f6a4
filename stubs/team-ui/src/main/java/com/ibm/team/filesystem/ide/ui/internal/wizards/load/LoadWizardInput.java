// Stand-in for the team platform UI: what a load wizard is opened on: components of a workspace and, optionally, the items chosen in them.
package com.ibm.team.filesystem.ide.ui.internal.wizards.load;

import com.ibm.team.filesystem.ui.wrapper.WorkspaceComponentWrapper;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LoadWizardInput {

	/** The items chosen per component. */
	public static class SelectedFoldersSet {
		private final Map<UUID, Set<NamedSiloedItem>> fByComponent = new HashMap<UUID, Set<NamedSiloedItem>>();

		public void add(IComponentHandle component, NamedSiloedItem item) {
			fByComponent.computeIfAbsent(component.getItemId(), id -> new LinkedHashSet<NamedSiloedItem>()).add(item);
		}

		/** The items chosen in the component (none: an empty set). */
		public Set<NamedSiloedItem> getFoldersFor(IComponentHandle component) {
			Set<NamedSiloedItem> items = fByComponent.get(component.getItemId());
			return items == null ? Collections.<NamedSiloedItem> emptySet() : items;
		}
	}

	private final IWorkspaceConnection fConnection;
	private final Collection<WorkspaceComponentWrapper> fComponents;
	private final SelectedFoldersSet fSelected;

	/** @param selected the items chosen; null when whole components are loaded */
	public LoadWizardInput(IWorkspaceConnection connection, Collection<WorkspaceComponentWrapper> components, SelectedFoldersSet selected) {
		fConnection = connection;
		fComponents = new ArrayList<WorkspaceComponentWrapper>(components);
		fSelected = selected;
	}

	public IWorkspaceConnection getWorkspaceConnection() {
		return fConnection;
	}

	public Collection<WorkspaceComponentWrapper> getComponentWrappers() {
		return fComponents;
	}

	public SelectedFoldersSet getSelectedFolders() {
		return fSelected;
	}
}
