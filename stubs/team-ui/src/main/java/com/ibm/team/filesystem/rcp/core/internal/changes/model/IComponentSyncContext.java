// Stand-in for the team platform UI: a component loaded in the local sandboxes, with the workspace it was loaded from.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;

public interface IComponentSyncContext {

	IComponent getComponent();

	/** The workspace the component was loaded from (its changes go out from there). */
	IWorkspaceConnection getOutgoingTeamPlace();
}
