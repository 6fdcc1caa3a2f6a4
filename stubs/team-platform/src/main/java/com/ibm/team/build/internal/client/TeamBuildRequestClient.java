// Stand-in for the team build toolkit: the build request client library, calling the build service.
package com.ibm.team.build.internal.client;

import com.ibm.team.build.client.ITeamBuildRequestClient;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.internal.common.ITeamBuildService;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public class TeamBuildRequestClient implements ITeamBuildRequestClient {

	private final IClientLibraryContext context;

	public TeamBuildRequestClient(IClientLibraryContext context) {
		this.context = context;
	}

	/** Duplicate requests are allowed here (nothing queues builds). */
	public IBuildRequest requestBuild(final IBuildDefinition buildDefinition, final IBuildProperty[] changedProperties,
			IBuildProperty[] deletedProperties, boolean allowDuplicateRequests, final boolean personalBuild, IProgressMonitor monitor)
			throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		final String[] deleted = new String[deletedProperties == null ? 0 : deletedProperties.length];
		for (int i = 0; i < deleted.length; i++) {
			deleted[i] = deletedProperties[i].getName();
		}
		return (IBuildRequest) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.requestBuild(buildDefinition, changedProperties == null ? new IBuildProperty[0] : changedProperties, deleted,
						personalBuild);
			}
		}, monitor);
	}

	public IBuildRequest[] getBuildRequests(final com.ibm.team.build.common.model.IBuildDefinitionHandle buildDefinition, IProgressMonitor monitor)
			throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		return (IBuildRequest[]) context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				return service.getBuildRequests(buildDefinition);
			}
		}, monitor);
	}

	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new TeamBuildRequestClient(context);
		}
	}

	/**
	 * In this stub the properties argument is ignored and the complete request is fetched again
	 * after the cancel, whereas the toolkit's client answers the request with just the listed
	 * properties.
	 */
	public IBuildRequest cancelPendingRequest(final com.ibm.team.build.common.model.IBuildRequestHandle request, final String[] properties,
			IProgressMonitor monitor) throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				service.cancelPendingRequest(request);
				return null;
			}
		}, monitor);
		return (IBuildRequest) context.teamRepository().itemManager().fetchCompleteItem(request, com.ibm.team.repository.client.IItemManager.REFRESH,
				monitor);
	}

	/**
	 * As with cancelPendingRequest, the properties argument is ignored here and the complete
	 * result is refetched, whereas the toolkit's client answers the result with just the listed
	 * properties.
	 */
	public com.ibm.team.build.common.model.IBuildResult makeBuildIncomplete(final com.ibm.team.build.common.model.IBuildResultHandle result,
			String[] properties, IProgressMonitor monitor) throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				service.makeBuildIncomplete(result);
				return null;
			}
		}, monitor);
		return (com.ibm.team.build.common.model.IBuildResult) context.teamRepository().itemManager().fetchCompleteItem(result,
				com.ibm.team.repository.client.IItemManager.REFRESH, monitor);
	}

	public void delete(final com.ibm.team.build.common.model.IBuildResultHandle result, IProgressMonitor monitor) throws TeamRepositoryException {
		final ITeamBuildService service = (ITeamBuildService) context.getServiceInterface(ITeamBuildService.class);
		context.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor m) throws TeamRepositoryException {
				service.deleteBuildResult(result);
				return null;
			}
		}, monitor);
	}
}
