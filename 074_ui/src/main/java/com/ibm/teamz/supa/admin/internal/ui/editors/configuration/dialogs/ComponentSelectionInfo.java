/*
 * Wraps one component listed from a workspace as a selectable table row, holding the workspace,
 * the component, a label built once in the constructor and a selected flag. Identity rests only on
 * the component UUID, so the same component listed under two workspaces counts as equal.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;

public class ComponentSelectionInfo {
	private IWorkspace workspace;
	private IComponent component;
	private String componentUUID;
	private String componentDes;
	private boolean selected;

	public ComponentSelectionInfo(IWorkspace workspace, IComponent component, boolean selected) {
		this.workspace = workspace;
		this.component = component;
		String wrkName = null;
		if (this.workspace != null) {
			wrkName = this.workspace.getName();
		}
		
		// hold a ref of component uuid
		this.componentUUID = this.component.getItemId().getUuidValue();

		// use the component name and workspace name (if available) to
		// represent component.
		String componentName = this.component.getName();
		// The label is fixed here: component "Core" in workspace "Dev" gives "Core (Dev)", and a
		// null workspace gives just "Core".
		componentDes = wrkName == null ? componentName : componentName + " (" + wrkName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.selected = selected;
	}

	public IComponent getComponent() {
		return this.component;
	}

	public IWorkspace getWorkspace() {
		return this.workspace;
	}

	public void setComponent(IComponent component) {
		this.component = component;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public String getComponentUUID() {
		return componentUUID;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	// used to display
	public String toString() {
		return this.componentDes;
	}

	/**
	 * Hashes the same UUID that equals compares, keeping both consistent for HashMap lookups and
	 * list contains checks.
	 */
	public int hashCode() {
		return componentUUID.hashCode();
	}

	// equal when the component UUIDs match
	public boolean equals(Object obj) {
		if (obj instanceof ComponentSelectionInfo) {
			return ((ComponentSelectionInfo) obj).getComponentUUID().equals(componentUUID);
		}

		return false;
	}
}
