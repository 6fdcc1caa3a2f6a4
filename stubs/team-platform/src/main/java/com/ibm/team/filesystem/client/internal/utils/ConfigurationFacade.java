// Stand-in for the team platform: names one configuration (a component of a workspace connection).
package com.ibm.team.filesystem.client.internal.utils;

import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponentHandle;

public class ConfigurationFacade {

	private IConnection connection;

	private final com.ibm.team.repository.client.ITeamRepository repository;

	private final com.ibm.team.scm.common.IContextHandle context;

	private final IComponentHandle component;

	public ConfigurationFacade(IConnection connection, IComponentHandle component) {
		this.connection = connection;
		this.repository = connection.teamRepository();
		this.context = connection.getContextHandle();
		this.component = component;
	}

	/** The configuration of the component in the workspace (or baseline) of the repository; connected when first asked for. */
	public ConfigurationFacade(com.ibm.team.repository.client.ITeamRepository repository, com.ibm.team.scm.common.IContextHandle context,
			IComponentHandle component) {
		this.repository = repository;
		this.context = context;
		this.component = component;
	}

	public IConnection getConnection() {
		try {
			return getConnection(null);
		} catch (com.ibm.team.repository.common.TeamRepositoryException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** The connection to the workspace or baseline (made on first use). */
	public synchronized IConnection getConnection(org.eclipse.core.runtime.IProgressMonitor monitor) throws com.ibm.team.repository.common.TeamRepositoryException {
		if (connection == null) {
			com.ibm.team.scm.client.IWorkspaceManager manager = com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(repository);
			connection = context instanceof com.ibm.team.scm.common.IBaselineHandle
					? manager.getBaselineConnection((com.ibm.team.scm.common.IBaselineHandle) context, monitor)
					: manager.getWorkspaceConnection((com.ibm.team.scm.common.IWorkspaceHandle) context, monitor);
		}
		return connection;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	public IComponentHandle getComponentHandle() {
		return component;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ConfigurationFacade)) {
			return false;
		}
		ConfigurationFacade other = (ConfigurationFacade) obj;
		return other.component.sameItemId(component) && other.context.sameItemId(context);
	}

	@Override
	public int hashCode() {
		return component.getItemId().hashCode() * 31 + context.getItemId().hashCode();
	}
}
