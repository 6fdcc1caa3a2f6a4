// Stand-in for the team platform UI: a stream (owned by a project or team area).
package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IWorkspace;

public class TeamPlaceWrapper extends AbstractPlaceWrapper {

	public TeamPlaceWrapper(ITeamRepository repository, IWorkspace workspace) {
		super(repository, workspace);
	}
}
