package com.ibm.teamz.buildmap.common;

/**
 * A artifact file.
 */
public interface IBuildFile extends IBuildArtifact {

	/**
	 * @return required
	 */
	public String getType();

	/**
	 * @param dataSetName (optional)
	 */
	public void setDataSetName(String dataSetName);

	/**
	 * @return optional
	 */
	public String getDataSetName();

	/**
	 * @param memberName (optional)
	 */
	public void setMemberName(String memberName);

	/**
	 * @return optional
	 */
	public String getMemberName();

	/**
	 * @param projectName (optional)
	 */
	public void setProjectName(String projectName);

	/**
	 * @return optional
	 */
	public String getProjectName();

	/**
	 * @param componentName (optional)
	 */
	public void setComponentName(String componentName);

	/**
	 * @return optional
	 */
	public String getComponentName();

	/**
	 * @param pathName (optional)
	 */
	public void setPathName(String pathName);

	/**
	 * @return optional
	 */
	public String getPathName();

	/**
	 * @param timestamp (optional)
	 */
	public void setTimestamp(long timestamp);

	/**
	 * @return optional
	 */
	public long getTimestamp();

	/**
	 * Compare method.
	 *
	 * @param buildFile build file to compare.
	 *
	 * @return (optional) TRUE if they are equal and FALSE them not equal
	 */
	public boolean equals(IBuildFile buildFile);

	/**
	 * Equals method. This will do a normal equals then compare the state if desired.
	 *
	 * @param buildFile build file to compare.
	 * @param compareState True if state matter and FALSE if it does not
	 *
	 * @return True if the are equal, FALSE if not.
	 */
	public boolean equals(IBuildFile buildFile, boolean compareState);

	/**
	 * Gets the file UUID.
	 *
	 * @return (optional) the file UUID
	 */
	public String getFileUUID();

	/**
	 * Sets the file UUID.
	 *
	 * @param uuid (optional)
	 */
	public void setFileUUID(String uuid);

	/**
	 * Gets the file state UUID.
	 *
	 * @return (optional) the fileStateUUID
	 */
	public String getFileStateUUID();

	/**
	 * Sets the fileStateUUID.
	 *
	 * @param fFileStateUUID (optional)
	 */
	public void setFileStateUUID(String fFileStateUUID);

	/**
	 * Gets the dataset definition UUID.
	 *
	 * @return (optional)
	 */
	public String getDataSetDefinitionUUID();

	/**
	 * Sets the dataset definition UUID.
	 *
	 * @param uuid (optional)
	 */
	public void setDataSetDefinitionUUID(String uuid);

	/**
	 * Gets the dataset definition state UUID.
	 *
	 * @return (optional)
	 */
	public String getDataSetDefinitionStateUUID();

	/**
	 * Sets the dataset definition state UUID.
	 *
	 * @param uuid (optional)
	 */
	public void setDataSetDefinitionStateUUID(String uuid);

	/**
	 * Clones the IBuildFile.
	 *
	 * @return A clone of this object.
	 */
	public IBuildFile clone();
}
