// Stand-in for the team build toolkit: the build client library.
package com.ibm.team.build.client;

import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ITeamBuildClient {

	IBuildResultContribution[] addBuildResultContributions(IBuildResultHandle buildResult, IBuildResultContribution[] contributions,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** The build definition with this id, or null. */
	com.ibm.team.build.common.model.IBuildDefinition getBuildDefinition(String buildDefinitionId, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Saves a new or changed build definition; answers the saved one. */
	com.ibm.team.build.common.model.IBuildDefinition save(com.ibm.team.build.common.model.IBuildDefinition buildDefinition, IProgressMonitor monitor)
			throws TeamRepositoryException;
}
