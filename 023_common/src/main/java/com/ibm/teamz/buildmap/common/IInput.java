package com.ibm.teamz.buildmap.common;

/**
 * Represents an input/dependency for a build.
 */
public interface IInput {

	/**
	 * Set the artifact.
	 * 
	 * @param artifact
	 *            To set
	 */
	public void setArtifact(IBuildArtifact artifact);

	/**
	 * Gets the artifact.
	 * 
	 * @return artifact.
	 */
	public IBuildArtifact getArtifact();
}
