// Stand-in for the team platform UI: a component of a repository workspace (owned by a contributor).
package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;

public class ContributorPlaceComponentWrapper extends WorkspaceComponentWrapper {

	public ContributorPlaceComponentWrapper(IWorkspaceConnection connection, IComponent component) {
		super(connection, component);
	}
}
