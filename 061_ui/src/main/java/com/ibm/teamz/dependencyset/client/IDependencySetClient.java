package com.ibm.teamz.dependencyset.client;

import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Client library of the dependency set service: the physical inputs the build would use for a
 * source file.
 */
public interface IDependencySetClient {

	/**
	 * Builds the dependency set of the file on the server.
	 * 
	 * @param fileItemId the UUID of the source file
	 * @param languageDefinitionId the UUID of the language definition the file is built with
	 * @param componentName the name of the file's component
	 * @param streamId the UUID of the stream (or workspace) the file is read from
	 * @param buildProperties the build properties the data set names are resolved with; can be null
	 * @return the dependency set as XML
	 */
	String buildDependencySet2(String fileItemId, String languageDefinitionId, String componentName, String streamId,
			Map<String, String> buildProperties, IProgressMonitor monitor) throws TeamRepositoryException;
}
