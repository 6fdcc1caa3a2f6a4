// Stand-in for the team build toolkit: the build service other server services call.
package com.ibm.team.build.internal.service;

import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IInternalTeamBuildService {

	/** Adds the contributions with no process checks; answers the saved result. */
	IBuildResult addBuildResultContributionsWithoutProcess(IBuildResultHandle buildResult, IBuildResultContribution[] contributions,
			String[] properties) throws TeamRepositoryException;

	/** The contributions of the result whose extended type is one of the given ids (all when null). */
	IBuildResultContribution[] getBuildResultContributions(IBuildResultHandle buildResult, String[] extendedContributionTypeIds)
			throws TeamRepositoryException;

	/** Starts an activity (under the parent activity when given) on the running build; answers its id. */
	com.ibm.team.build.common.model.IBuildActivityId startBuildActivityWithoutProcess(IBuildResultHandle buildResult, String label,
			String parentActivityId, boolean autoComplete) throws TeamRepositoryException;

	/** Completes the activity of that id (and the activities under it). */
	void completeBuildActivityWithoutProcess(IBuildResultHandle buildResult, String activityId) throws TeamRepositoryException;

	/** Removes those contributions from the result; answers the saved result. */
	IBuildResult deleteBuildResultContributionsWithoutProcess(IBuildResultHandle buildResult, IBuildResultContribution[] contributions)
			throws TeamRepositoryException;
}
