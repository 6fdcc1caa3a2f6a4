/*
 * Client-side implementation of the dependency set call. It turns the optional build properties
 * map into a JSON string, then runs the request against the service interface as a cancelable
 * service call under the caller's progress monitor. The client library context handed in by the
 * factory is its only state.
 */
package com.ibm.teamz.internal.dependencyset.client;

import com.ibm.team.json.JSONObject;
import com.ibm.team.repository.client.util.EventSource;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dependencyset.client.IDependencySetClient;
import com.ibm.teamz.dependencyset.common.IDependencySetService;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see IDependencySetClient
 */
public class DependencySetClient extends EventSource implements IDependencySetClient {

	private final IClientLibraryContext fContext;

	public DependencySetClient(IClientLibraryContext context) {
		fContext = context;
	}

	/**
	 * The build properties travel to the service as a JSON object; no properties give an empty one.
	 */
	@SuppressWarnings("unchecked")
	public String buildDependencySet2(final String fileItemId, final String languageDefinitionId, final String componentName,
			final String streamId, Map<String, String> buildProperties, IProgressMonitor monitor) throws TeamRepositoryException {
		JSONObject properties = new JSONObject();
		if (buildProperties != null) {
			properties.putAll(buildProperties);
		}
		// The JSON text is built before the runnable so the anonymous class captures a final
		// value; the service interface is looked up inside run on each call.
		final String propertiesJSON = properties.toString();
		// The service's return value is cast to String; the caller receives the dependency set as
		// XML.
		return (String) fContext.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor progressMonitor) throws TeamRepositoryException {
				IDependencySetService service = (IDependencySetService) fContext.getServiceInterface(IDependencySetService.class);
				return service.buildDependencySet2(fileItemId, languageDefinitionId, componentName, streamId, propertiesJSON);
			}
		}, monitor);
	}
}
