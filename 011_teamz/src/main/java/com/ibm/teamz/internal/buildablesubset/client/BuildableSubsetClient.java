/*
 * Implements the buildable subset client by wrapping each operation in a runnable that the client
 * library context runs against the remote buildable subset service. Create and update turn the
 * subset into its storage form for this repository's URI. Get parses the returned XML back into a
 * subset. Delete and query pass their strings straight through. Every operation passes null as the
 * progress monitor.
 */
package com.ibm.teamz.internal.buildablesubset.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.client.util.IClientLibraryContext.IServiceRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.buildablesubset.client.IBuildableSubsetClient;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.buildablesubset.common.util.BuildableSubsetParser;

import org.eclipse.core.runtime.IProgressMonitor;

public class BuildableSubsetClient extends EventSource implements
		IBuildableSubsetClient {

	/**
	 * Context supplied when the client library is created; it is the only source of the repository
	 * and the service proxies used below.
	 */
	private IClientLibraryContext fContext;

	public BuildableSubsetClient(IClientLibraryContext context) {
		fContext = context;
	}

	protected IClientLibraryContext getContext() {
		return fContext;
	}

	protected ITeamRepository getRepository() {
		return fContext.teamRepository();
	}

	@SuppressWarnings("unchecked")
	protected <T> T getService(Class<T> clazz) {
		// The cast is unchecked, so a context returning the wrong type would fail only where the
		// result is used.
		return (T) getContext().getServiceInterface(clazz);
	}

	/**
	 * Calls the given service runnable through the client library context.
	 *
	 * @param progressMonitor the progress monitor, may be <code>null</code>
	 * @param serviceRunnable the service runnable to call.
	 * @return the result of calling the runnable.
	 * @throws TeamRepositoryException
	 */
	protected Object callCancelableService(
			IProgressMonitor progressMonitor,
			IServiceRunnable serviceRunnable) throws TeamRepositoryException {
		// The context takes the runnable first and the monitor second, the reverse of this
		// method's parameter order.
		return getContext().callCancelableService(serviceRunnable,
				progressMonitor);
	}

	public void createBuildableSubset(final IBuildableSubset buildableSubset)
			throws TeamRepositoryException
			{
		callCancelableService(null, new IServiceRunnable() {

			public Object run(IProgressMonitor monitor)
					throws TeamRepositoryException {
				// The storage representation depends on the connected repository's URI, so the
				// same subset may serialize differently per repository.
				getService(IBuildableSubsetService.class)
						.createBuildableSubset(
								buildableSubset.getStorageRepresentation(getRepository().getRepositoryURI()));
				// The caller discards this return value, since the public method returns void.
				return buildableSubset;
			}
		});
	}


	public void deleteBuildableSubset(final String buildableSubsetSlug)
			throws TeamRepositoryException {

		callCancelableService(null, new IServiceRunnable() {

			public Object run(IProgressMonitor monitor)
					throws TeamRepositoryException {
				getService(IBuildableSubsetService.class).deleteBuildableSubset(
						buildableSubsetSlug);
				return buildableSubsetSlug;
			}
		});
	}

	public IBuildableSubset getBuildableSubset( final String buildableSubsetSlug)
			throws TeamRepositoryException {
		IBuildableSubset result = (IBuildableSubset) callCancelableService(
				null, new IServiceRunnable() {

					public Object run(IProgressMonitor monitor)
							throws TeamRepositoryException {
						String buildableSubsetXML = getService(IBuildableSubsetService.class).getBuildableSubset(
								buildableSubsetSlug);

						// A null or empty reply means no stored subset, and the method then
						// returns null instead of throwing.
						if ( buildableSubsetXML != null && buildableSubsetXML.length() > 0){
							try {
								BuildableSubsetParser parser = new BuildableSubsetParser();
								return parser.parse(buildableSubsetXML);
							} catch (Exception e){
								// Any parser failure is wrapped so callers only ever see
								// TeamRepositoryException.
								throw new TeamRepositoryException("An error occurred parsing the buildable subset XML.", e);
							}
						} 

						return null;
					}
				});
		return result;
	}


	public void updateBuildableSubset(final String buildableSubsetSlug, 
			final IBuildableSubset buildableSubset)
					throws TeamRepositoryException {
		callCancelableService(null, new IServiceRunnable() {

			public Object run(IProgressMonitor monitor)
					throws TeamRepositoryException {
				getService(IBuildableSubsetService.class).updateBuildableSubset(
						buildableSubsetSlug, 
						buildableSubset.getStorageRepresentation(getRepository().getRepositoryURI()));
				return buildableSubset;
			}
		});
	}


	public String runSelectQuery( final String sparqlQuery)
			throws TeamRepositoryException {
		Object result = callCancelableService(null,
				new IServiceRunnable() {

					public Object run(IProgressMonitor monitor)
							throws TeamRepositoryException {

						String result = getService(
								IBuildableSubsetService.class).runSelectQuery(sparqlQuery);
						return result;

					}
				});
		// The runnable returns the service's String unchanged, so this cast holds, and a null
		// reply comes back as null.
		return (String)result;
	}
	
}
