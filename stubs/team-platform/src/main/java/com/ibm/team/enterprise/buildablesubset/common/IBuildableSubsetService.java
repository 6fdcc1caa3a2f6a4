// Stand-in for the enterprise build extensions: the buildable subset service of the newer model, with its old-model entry points.
package com.ibm.team.enterprise.buildablesubset.common;

import com.ibm.team.repository.common.TeamRepositoryException;

public interface IBuildableSubsetService {

	/** Stores a subset given in the old model (RDF/XML); answers its slug. */
	String createBuildableSubsetBasedOnOldModel(String buildableSubsetXML) throws TeamRepositoryException;

	/** Replaces the subset with the one given in the old model; answers its slug. */
	String updateBuildableSubsetBasedOnOldModel(String slug, String buildableSubsetXML) throws TeamRepositoryException;

	/** The slug under which the subset known by an old-model slug is kept (the slug itself when none is mapped). */
	String getNewSlugFromSlugMappings(String oldSlug) throws TeamRepositoryException;

	/** The subset's document, or null when there is none. */
	String getBuildableSubset(String slug) throws TeamRepositoryException;

	/** The revision of the subset (it changes with each update), or null when there is none. */
	String getBuildableSubsetRevision(String slug) throws TeamRepositoryException;

	void deleteBuildableSubset(String slug) throws TeamRepositoryException;
}
