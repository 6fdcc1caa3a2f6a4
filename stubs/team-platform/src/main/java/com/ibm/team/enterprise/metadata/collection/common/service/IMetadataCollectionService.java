// Stand-in for the enterprise build extensions: the service that keeps the source metadata (dependency index) and its build baselines.
package com.ibm.team.enterprise.metadata.collection.common.service;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IWorkspace;

public interface IMetadataCollectionService {

	/**
	 * Marks the current dependency index as the baseline of a build; answers its URI, its last
	 * modified time and its URL.
	 */
	String[] createBuildBaseline(IWorkspace stream, String buildDefinitionUUID, String buildResultUUID) throws TeamRepositoryException;

	/** Removes the baseline with that URL. */
	void deleteMetadataBaseline(String baselineURL) throws TeamRepositoryException;

	/** Removes the source metadata of the stream. */
	void deleteMetadataWorkspace(String streamId) throws TeamRepositoryException;

	/** Removes the source metadata resources and baselines with those slugs. */
	void deleteResourcesBySlug(String[] slugs) throws TeamRepositoryException;

	/**
	 * Brings the source metadata of the stream's files up to date (all of them when forced, else
	 * those whose state changed). The stream must hold the scan key (stream property
	 * team.enterprise.scan.key).
	 */
	void updateMetadataForStream(IWorkspace stream, boolean force, String scanlockKey) throws TeamRepositoryException;

	/** For each component of the stream, the revision of its source metadata (volume to revision). */
	java.util.Map<String, java.util.Map<Integer, String>> getMetadataComponentVersionsForStreams(IWorkspace stream) throws TeamRepositoryException;
}
