// Stand-in for the team platform: a component of a workspace as a namespace of its history.
package com.ibm.team.filesystem.client.internal.namespace;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;

public final class WorkspaceNamespace {

	private final IWorkspaceConnection workspace;

	private final IComponentHandle component;

	private WorkspaceNamespace(IWorkspaceConnection workspace, IComponentHandle component) {
		this.workspace = workspace;
		this.component = component;
	}

	public static WorkspaceNamespace getNamespace(IWorkspaceConnection workspace, IComponentHandle component) {
		return new WorkspaceNamespace(workspace, component);
	}

	public IWorkspaceConnection getWorkspace() {
		return workspace;
	}

	public IComponentHandle getComponent() {
		return component;
	}
}
