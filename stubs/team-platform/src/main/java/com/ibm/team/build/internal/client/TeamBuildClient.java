// Stand-in for the team build toolkit: the build client library, calling the build service.
package com.ibm.team.build.internal.client;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.common.ITeamBuildService;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public class TeamBuildClient implements ITeamBuildClient, ITeamBuildRecordClient {

	private final IClientLibraryContext context;

	public TeamBuildClient(IClientLibraryContext context) {
		this.context = context;
	}

	public IBuildResultContribution[] addBuildResultContributions(final IBuildResultHandle buildResult,
			final IBuildResultContribution[] contributions, IProgressMonitor monitor) throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		return (IBuildResultContribution[]) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.addBuildResultContributions(buildResult, contributions);
			}
		}, monitor);
	}

	/** Registered for ITeamBuildClient in the platform's plugin.xml. */
	public com.ibm.team.build.common.model.IBuildDefinition getBuildDefinition(final String buildDefinitionId, IProgressMonitor monitor)
			throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		return (com.ibm.team.build.common.model.IBuildDefinition) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.getBuildDefinition(buildDefinitionId);
			}
		}, monitor);
	}

	public com.ibm.team.build.common.model.IBuildDefinition save(final com.ibm.team.build.common.model.IBuildDefinition buildDefinition,
			IProgressMonitor monitor) throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		return (com.ibm.team.build.common.model.IBuildDefinition) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.saveBuildDefinition(buildDefinition);
			}
		}, monitor);
	}

	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new TeamBuildClient(context);
		}
	}

	public com.ibm.team.repository.common.query.IItemQueryPage uncommittedQueryItems(final com.ibm.team.repository.common.query.IItemQuery query,
			final Object[] parameters, final int pageSize, IProgressMonitor monitor) throws TeamRepositoryException {
		final com.ibm.team.repository.common.service.IQueryService service = (com.ibm.team.repository.common.service.IQueryService) context
				.getServiceInterface(com.ibm.team.repository.common.service.IQueryService.class);
		return (com.ibm.team.repository.common.query.IItemQueryPage) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.uncommittedQueryItems(query, parameters, pageSize);
			}
		}, monitor);
	}

	public com.ibm.team.repository.common.query.IDataQueryPage queryData(final com.ibm.team.repository.common.query.IDataQuery query,
			final Object[] parameters, final int pageSize, IProgressMonitor monitor) throws TeamRepositoryException {
		final com.ibm.team.repository.common.service.IQueryService service = (com.ibm.team.repository.common.service.IQueryService) context
				.getServiceInterface(com.ibm.team.repository.common.service.IQueryService.class);
		return (com.ibm.team.repository.common.query.IDataQueryPage) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.queryData(query, parameters, pageSize);
			}
		}, monitor);
	}

	public com.ibm.team.repository.common.query.IQueryPage fetchPage(final com.ibm.team.repository.common.UUID token, final int startPosition,
			final int pageSize, IProgressMonitor monitor) throws TeamRepositoryException {
		final com.ibm.team.repository.common.service.IQueryService service = (com.ibm.team.repository.common.service.IQueryService) context
				.getServiceInterface(com.ibm.team.repository.common.service.IQueryService.class);
		return (com.ibm.team.repository.common.query.IQueryPage) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.fetchPage(token, startPosition, pageSize);
			}
		}, monitor);
	}

	public IBuildResultContribution[] getBuildResultContributions(final IBuildResultHandle buildResult, final String extendedContributionTypeId,
			IProgressMonitor monitor) throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		return (IBuildResultContribution[]) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.getBuildResultContributions(buildResult,
						extendedContributionTypeId == null ? null : new String[] { extendedContributionTypeId });
			}
		}, monitor);
	}
}
