// Stand-in for the team platform: names the configuration (a component in a workspace) a server-side SCM read works on.
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

public final class ServiceConfigurationProvider {

	/** Creates providers. */
	public static final Factory FACTORY = new Factory();

	public static final class Factory {
		private Factory() {
		}

		public ServiceConfigurationProvider create(IWorkspaceHandle workspace, IComponentHandle component) {
			return new ServiceConfigurationProvider(workspace, component);
		}
	}

	private final IWorkspaceHandle workspace;
	private final IComponentHandle component;

	private ServiceConfigurationProvider(IWorkspaceHandle workspace, IComponentHandle component) {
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
