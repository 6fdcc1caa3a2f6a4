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

	/** Runs an item query over the saved build items. */
	default com.ibm.team.repository.common.query.IItemQueryPage queryItems(com.ibm.team.repository.common.query.IItemQuery query, Object[] parameters,
			int pageSize, IProgressMonitor monitor) throws TeamRepositoryException {
		return uncommittedQueryItems(query, parameters, pageSize, monitor);
	}

	/** Runs an item query over build items (saved or not). */
	com.ibm.team.repository.common.query.IItemQueryPage uncommittedQueryItems(com.ibm.team.repository.common.query.IItemQuery query,
			Object[] parameters, int pageSize, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Runs a data query over build items. */
	com.ibm.team.repository.common.query.IDataQueryPage queryData(com.ibm.team.repository.common.query.IDataQuery query, Object[] parameters,
			int pageSize, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The next page of a query run earlier. */
	com.ibm.team.repository.common.query.IQueryPage fetchPage(com.ibm.team.repository.common.UUID token, int startPosition, int pageSize,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** The contributions of the result of the extended type (all when null). */
	IBuildResultContribution[] getBuildResultContributions(IBuildResultHandle buildResult, String extendedContributionTypeId,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** The contributions of the result of any of the extended types. */
	default IBuildResultContribution[] getBuildResultContributions(IBuildResultHandle buildResult, String[] extendedContributionTypeIds,
			IProgressMonitor monitor) throws TeamRepositoryException {
		java.util.List<IBuildResultContribution> contributions = new java.util.ArrayList<IBuildResultContribution>();
		for (String type : extendedContributionTypeIds) {
			contributions.addAll(java.util.Arrays.asList(getBuildResultContributions(buildResult, type, monitor)));
		}
		return contributions.toArray(new IBuildResultContribution[contributions.size()]);
	}
}
