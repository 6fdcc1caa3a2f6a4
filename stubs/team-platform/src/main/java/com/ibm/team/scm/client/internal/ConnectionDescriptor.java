// Stand-in for the team platform: a workspace or stream a workspace flows to or from, and its repository.
package com.ibm.team.scm.client.internal;

import com.ibm.team.scm.common.IContextHandle;

public class ConnectionDescriptor {

	public final IContextHandle connectionHandle;
	public final String repositoryURI;

	public ConnectionDescriptor(IContextHandle connectionHandle, String repositoryURI) {
		this.connectionHandle = connectionHandle;
		this.repositoryURI = repositoryURI;
	}
}
