package com.ibm.teamz.buildmap.common;

import java.util.Set;

/**
 * Stores and reads build maps as XML. A map is found either by buildable file UUID plus build
 * definition UUID, or by slug, and most operations come in both forms.
 */
public interface IBuildMapService {

	/**
	 * Get the XML BuildMap file for the given build.
	 * 
	 * @param buildableFileUUID
	 *            The universal ID for the buildable file
	 * @param buildDefinitionUUID
	 *            The universal ID for the build definition.
	 * @return The XML BuildMap file
	 */
	public String getBuildMap(String buildableFileUUID, String buildDefinitionUUID);

	/**
	 * Returns flag showing if a buildmap exists for the combination of
	 * buildable file UUID and build definition UUID.
	 */
	public boolean exists(final String buildableFileUUID, final String buildDefinitionUUID);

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
	 * @param buildableFileUUID
	 *            The Buildable File UUID
	 * @param buildDefinitionUUID
	 *            The Build Definition UUID
	 * @return The set of inputs
	 */
	public Set<IInput> getBuildMapInputs(final String buildableFileUUID, final String buildDefinitionUUID);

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
	 * @param buildableFileUUID
	 *            The Buildable File UUID
	 * @param buildDefinitionUUID
	 *            The Build Definition UUID
	 * @return
	 */
	public Set<IOutput> getBuildMapOutputs(final String buildableFileUUID, final String buildDefinitionUUID);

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
	 * @param buildableFileUUID
	 *            The Buildable File UUID
	 * @param buildDefinitionUUID
	 *            The Build Definition UUID
	 * @return
	 */
	public Object getBuildMapParserOutputs(final String buildableFileUUID, final String buildDefinitionUUID);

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
	 * Deletes the build map of the given buildable file and build definition.
	 * 
	 * @param buildableFileUUID
	 *            The Buildable File UUID
	 * @param buildDefinitionUUID
	 *            The Build Definition UUID
	 */
	public void deleteBuildMap(final String buildableFileUUID, final String buildDefinitionUUID);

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
	 * @param buildableFileUUID
	 * @param buildDefinitionUUID
	 * @return
	 */
	public String getBuildMapRevisionParameters(final String buildableFileUUID,
			final String buildDefinitionUUID);

	/**
	 * The result is returned as a plain string; its format is left to the implementation.
	 */
	public String runSelectQuery(final String sparql, String ifModifiedSince);

	/**
	 * Stores changedFilesXML as the changed-files resource of the build result buildResultUUID.
	 * deleteChangedFilesResource takes the same build result UUID.
	 */
	public String saveChangedFilesResource(String changedFilesXML, String buildResultUUID);
	
	public void deleteChangedFilesResource(String buildResultUUID);
	
	/**
	 * Like runSelectQuery, but it also names the query syntax.
	 */
	public String runSelectQueryWithSyntax(final String sparql, String ifModifiedSince, String syntax);
}
