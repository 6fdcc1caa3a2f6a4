// Stand-in for the team platform UI: the place chosen to share into (a component of a repository workspace).
package com.ibm.team.internal.filesystem.ui.wizards.sharing;

import com.ibm.team.filesystem.ui.wrapper.WorkspaceComponentWrapper;

public class TeamAreaSelection {

	private final WorkspaceComponentWrapper fComponent;

	public TeamAreaSelection(WorkspaceComponentWrapper component) {
		fComponent = component;
	}

	public WorkspaceComponentWrapper getComponent() {
		return fComponent;
	}
}
