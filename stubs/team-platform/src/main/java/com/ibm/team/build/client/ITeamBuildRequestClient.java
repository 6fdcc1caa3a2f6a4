// Stand-in for the team build toolkit: requests builds.
package com.ibm.team.build.client;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ITeamBuildRequestClient {

	/**
	 * Requests a build of the definition with the changed (added or new-valued) and deleted
	 * properties; answers the saved request.
	 */
	IBuildRequest requestBuild(IBuildDefinition buildDefinition, IBuildProperty[] changedProperties, IBuildProperty[] deletedProperties,
			boolean allowDuplicateRequests, boolean personalBuild, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The requests of builds of the definition, oldest first. */
	IBuildRequest[] getBuildRequests(com.ibm.team.build.common.model.IBuildDefinitionHandle buildDefinition, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Cancels a request whose build has not started; answers the request with the given properties. */
	IBuildRequest cancelPendingRequest(com.ibm.team.build.common.model.IBuildRequestHandle request, String[] properties, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Marks a build that will not finish as incomplete; answers the result with the given properties. */
	com.ibm.team.build.common.model.IBuildResult makeBuildIncomplete(com.ibm.team.build.common.model.IBuildResultHandle result, String[] properties,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** Deletes a build result and its requests. */
	void delete(com.ibm.team.build.common.model.IBuildResultHandle result, IProgressMonitor monitor) throws TeamRepositoryException;
}
