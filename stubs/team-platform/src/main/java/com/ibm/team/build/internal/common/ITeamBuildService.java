// Stand-in for the team build toolkit: the build service clients call.
package com.ibm.team.build.internal.common;

import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface ITeamBuildService {

	/** Adds the contributions to the build result and answers them as stored. */
	IBuildResultContribution[] addBuildResultContributions(IBuildResultHandle buildResult, IBuildResultContribution[] contributions)
			throws TeamRepositoryException;
}
