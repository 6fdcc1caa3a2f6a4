// Stand-in for the team platform: a configuration (component of a workspace) loaded into a sandbox.
package com.ibm.team.filesystem.client.internal.utils;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;

public class LoadedConfigurationDescriptor {

	/** The id of the repository it is loaded from. */
	public final UUID id;

	public final String repositoryURI;

	public final IContextHandle connectionHandle;

	public final String connectionName;

	public final IComponentHandle componentHandle;

	public final String componentName;

	public LoadedConfigurationDescriptor(UUID id, String repositoryURI, IContextHandle connectionHandle, String connectionName,
			IComponentHandle componentHandle, String componentName) {
		this.id = id;
		this.repositoryURI = repositoryURI;
		this.connectionHandle = connectionHandle;
		this.connectionName = connectionName;
		this.componentHandle = componentHandle;
		this.componentName = componentName;
	}
}
