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
}
