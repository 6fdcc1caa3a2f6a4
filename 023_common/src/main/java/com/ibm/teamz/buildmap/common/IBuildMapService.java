package com.ibm.teamz.buildmap.common;

import java.util.Set;

/**
 * Stores and reads build maps as XML. A map is found either by repository address plus build
 * result UUID, or by slug, and most operations come in both forms.
 */
public interface IBuildMapService {

	/**
	 * Get the XML BuildMap file for the given build.
	 * 
	 * @param repositoryAddress
	 *            The repository addresss
	 * @param buildResultUUID
	 *            The universal ID for the build record.
	 * @return The XML BuildMap file
	 */
	public String getBuildMap(String repositoryAddress, String buildResultUUID);

	/**
	 * Returns flag showing if a buildmap exists for the combination of
	 * repository address and build record UUID.
	 */
	public boolean exists(final String repositoryAddress, final String buildRecordUUID);

	/**
	 * Get the XML BuildMap file for the given slug.
	 * 
	 * @param slug
	 *            The slug
	 * @return The XML BuildMap file
	 */
	public String getBuildMapForSlug(String slug);

	/**
	 * Accessor to the given build map's inputs.
	 * 
	 * @param repositoryAddress
	 *            The repositoryAddress
	 * @param buildResultUUID
	 *            The Build Result UUID
	 * @return The set of inputs
	 */
	public Set<IInput> getBuildMapInputs(final String repositoryAddress, final String buildResultUUID);

	/**
	 * Accessor for the inputs for the buildmap for the slug specified.
	 * 
	 * @param theSlug
	 *            The slug
	 * @return
	 */
	public Set<IInput> getBuildMapInputsForSlug(final String theSlug);

	/**
	 * Accessor to the given build map's outputs.
	 * 
	 * @param repositoryAddress
	 *            The repositoryAddress
	 * @param buildResultUUID
	 *            The Buils Result UUID
	 * @return
	 */
	public Set<IOutput> getBuildMapOutputs(final String repositoryAddress, final String buildResultUUID);

	/**
	 * Accessor for the outputs for the buildmap for the slug specified.
	 * 
	 * @param theSlug
	 *            The slug
	 * @return
	 */
	public Set<IOutput> getBuildMapOutputsForSlug(final String theSlug);

	/**
	 * Accessor to the given build map's parser output.
	 * 
	 * @param repositoryAddress
	 *            The repositoryAddress
	 * @param buildResultUUID
	 *            The Build Result UUID for the build record.
	 * @return
	 */
	public Object getBuildMapParserOutputs(final String repositoryAddress, final String buildResultUUID);

	/**
	 * Accessor for the parser outputs for the buildmap for the slug specified.
	 * 
	 * @param theSlug
	 *            The slug
	 * @return
	 */
	public Object getBuildMapParserOutputsForSlug(final String theSlug);

	/**
	 * Saves the given XML BuildMap String.
	 * 
	 * @param xml
	 *            The XML BuildMap file string
	 */
	public String saveBuildMap(final String xml);

	/**
	 * Deletes the build map at the specified URI.
	 * 
	 * @param repositoryAddress
	 *            The RTC Repository address
	 * @param buildResultUUID
	 *            The URI of the build map to delete
	 */
	public void deleteBuildMap(final String repositoryAddress, final String buildResultUUID);

	/**
	 * Deletes the build map at the specified URI.
	 * 
	 * @param theSlug
	 *            The slug of the build map to delete
	 */
	public void deleteBuildMapFromSlug(final String theSlug);

	/**
	 * Create a quick buildmap/SCM revision.
	 * 
	 * @param slug
	 * @return
	 */
	public String getBuildMapRevision(final String slug);

	/**
	 * Create a revision for getting back to a BuildMap using the given content
	 * paramteres/quotes.
	 * 
	 * @param repositoryAddress
	 * @param params
	 * @return
	 */
	public String getBuildMapRevisionParameters(final String repositoryAddress,
			final String params);

	/**
	 * The result is returned as a plain string; its format is left to the implementation.
	 */
	public String runSelectQuery(final String query, String queryUri);

	/**
	 * Stores aText against the build map at aBuildMapUri. deleteChangedFilesResource takes the
	 * changed-files URI, not the build map URI, so keep the string this returns.
	 */
	public String saveChangedFilesResource(String aBuildMapUri, String aText);
	
	public void deleteChangedFilesResource(String aBuildMapChangedFilesUri);
	
	/**
	 * Like runSelectQuery, but it names the query syntax and targets a repository address rather
	 * than a query URI.
	 */
	public String runSelectQueryWithSyntax(final String query, String syntax, String repositoryAddress);
}
