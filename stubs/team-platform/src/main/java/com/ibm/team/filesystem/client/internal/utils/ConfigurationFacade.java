// Stand-in for the team platform: names one configuration (a component of a workspace connection).
package com.ibm.team.filesystem.client.internal.utils;

import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponentHandle;

public class ConfigurationFacade {

	private final IConnection connection;

	private final IComponentHandle component;

	public ConfigurationFacade(IConnection connection, IComponentHandle component) {
		this.connection = connection;
		this.component = component;
	}

	public IConnection getConnection() {
		return connection;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ConfigurationFacade)) {
			return false;
		}
		ConfigurationFacade other = (ConfigurationFacade) obj;
		return other.component.sameItemId(component) && other.connection.getContextHandle().sameItemId(connection.getContextHandle());
	}

	@Override
	public int hashCode() {
		return component.getItemId().hashCode() * 31 + connection.getContextHandle().getItemId().hashCode();
	}
}
