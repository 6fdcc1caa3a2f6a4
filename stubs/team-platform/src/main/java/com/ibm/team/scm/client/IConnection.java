// Stand-in for the team platform: a connection to a context (workspace, stream or baseline) of a repository.
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IContextHandle;

public interface IConnection {

	ITeamRepository teamRepository();

	IContextHandle getContextHandle();

	/** The name of the workspace or baseline connected to. */
	default String getName() {
		return String.valueOf(getContextHandle().getItemId());
	}
}
