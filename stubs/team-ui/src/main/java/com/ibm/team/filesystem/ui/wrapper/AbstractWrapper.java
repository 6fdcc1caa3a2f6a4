// Stand-in for the team platform UI: the base of what the team views show of a repository (workspaces, streams, their components).
package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.repository.client.ITeamRepository;

public abstract class AbstractWrapper {

	/** The repository the wrapped object belongs to. */
	public abstract ITeamRepository getRepository();
}
