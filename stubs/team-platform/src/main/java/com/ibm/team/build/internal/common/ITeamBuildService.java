// Stand-in for the team build toolkit: the build service clients call.
package com.ibm.team.build.internal.common;

import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface ITeamBuildService {

	/** Adds the contributions to the build result and answers them as stored. */
	IBuildResultContribution[] addBuildResultContributions(IBuildResultHandle buildResult, IBuildResultContribution[] contributions)
			throws TeamRepositoryException;

	/** The build definition with this id, or null. */
	com.ibm.team.build.common.model.IBuildDefinition getBuildDefinition(String buildDefinitionId) throws TeamRepositoryException;

	com.ibm.team.build.common.model.IBuildDefinition saveBuildDefinition(com.ibm.team.build.common.model.IBuildDefinition buildDefinition)
			throws TeamRepositoryException;

	/** Saves a build request of the definition with the changed and deleted properties. */
	com.ibm.team.build.common.model.IBuildRequest requestBuild(com.ibm.team.build.common.model.IBuildDefinitionHandle buildDefinition,
			com.ibm.team.build.common.model.IBuildProperty[] changedProperties, String[] deletedPropertyNames, boolean personalBuild)
			throws TeamRepositoryException;

	/** The build requests of the definition. */
	com.ibm.team.build.common.model.IBuildRequest[] getBuildRequests(com.ibm.team.build.common.model.IBuildDefinitionHandle buildDefinition)
			throws TeamRepositoryException;

	/** Cancels a request whose build has not started: its result becomes CANCELED. */
	void cancelPendingRequest(com.ibm.team.build.common.model.IBuildRequestHandle request) throws TeamRepositoryException;

	/** Marks a build that will not finish as INCOMPLETE. */
	void makeBuildIncomplete(IBuildResultHandle result) throws TeamRepositoryException;

	/** Deletes a build result (and its requests). */
	void deleteBuildResult(IBuildResultHandle result) throws TeamRepositoryException;

	/** The contributions of the result whose extended type is one of the given ids (all when null). */
	IBuildResultContribution[] getBuildResultContributions(IBuildResultHandle buildResult, String[] extendedContributionTypeIds)
			throws TeamRepositoryException;
}
