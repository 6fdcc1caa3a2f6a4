package com.ibm.teamz.buildmap.common;

/**
 * Represents an output for a build.
 */
public interface IOutput {

	/**
	 * Set artifact.
	 * 
	 * @param artifact
	 *            Artifact
	 */
	public void setArtifact(IBuildArtifact artifact);

	/**
	 * Get artifact.
	 * 
	 * @return Artifact.
	 */
	public IBuildArtifact getArtifact();

}
