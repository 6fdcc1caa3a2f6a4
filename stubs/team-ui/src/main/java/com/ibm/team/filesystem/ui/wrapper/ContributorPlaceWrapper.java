// Stand-in for the team platform UI: a repository workspace (owned by a contributor).
package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IWorkspace;

public class ContributorPlaceWrapper extends AbstractPlaceWrapper {

	public ContributorPlaceWrapper(ITeamRepository repository, IWorkspace workspace) {
		super(repository, workspace);
	}
}
