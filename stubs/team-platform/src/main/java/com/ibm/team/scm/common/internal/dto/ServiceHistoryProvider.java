// Stand-in for the team platform: names the change history (a component in a workspace) a server-side SCM read works on.
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

public final class ServiceHistoryProvider {

	/** Creates providers. */
	public static final Factory FACTORY = new Factory();

	public static final class Factory {
		private Factory() {
		}

		public ServiceHistoryProvider create(IWorkspaceHandle workspace, IComponentHandle component) {
			return new ServiceHistoryProvider(workspace, component);
		}
	}

	private final IWorkspaceHandle workspace;
	private final IComponentHandle component;

	private ServiceHistoryProvider(IWorkspaceHandle workspace, IComponentHandle component) {
		this.workspace = workspace;
		this.component = component;
	}

	public IWorkspaceHandle getWorkspace() {
		return workspace;
	}

	public IComponentHandle getComponent() {
		return component;
	}
}
