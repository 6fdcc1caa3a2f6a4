package com.ibm.teamz.buildmap.common;

/**
 * Per-build metadata. BuildMap holds one instance and forwards its own build setters and getters
 * to it, so values set through either view are the same values.
 */
public interface IBuild {

	/**
	 * @param repositoryAddress the repositoryAddress to set
	 */
	public void setRepositoryAddress(String repositoryAddress);

	/**
	 * @return the repositoryAddress
	 */
	public String getRepositoryAddress();

	/**
	 * @param buildDefinitionUUID the buildDefinitionUUID to set
	 */
	public void setBuildDefinitionUUID(String buildDefinitionUUID);

	/**
	 * @return the buildDefinitionUUID
	 */
	public String getBuildDefinitionUUID();

	/**
	 * @param buildResultUUID the buildResultUUID to set
	 */
	public void setBuildResultUUID(String buildResultUUID);

	/**
	 * @return the buildResultUUID
	 */
	public String getBuildResultUUID();

	/**
	 * @param buildLabel the buildLabel to set
	 */
	public void setBuildLabel(String buildLabel);

	/**
	 * @return the buildLabel
	 */
	public String getBuildLabel();

	/**
	 * @param workspaceUUID the workspaceUUID to set
	 */
	public void setWorkspaceUUID(String workspaceUUID);

	/**
	 * @return the workspaceUUID
	 */
	public String getWorkspaceUUID();

	/**
	 * @param snapshot the snapshot to set
	 */
	public void setSnapshot(String snapshot);

	/**
	 * @return the snapshot
	 */
	public String getSnapshot();

	/**
	 * @param datasetPrefix the datasetPrefix to set
	 */
	public void setDatasetPrefix(String datasetPrefix);

	/**
	 * @return the datasetPrefix
	 */
	public String getDatasetPrefix();

	/**
	 * @param loadDirectory the loadDirectory to set
	 */
	public void setLoadDirectory(String loadDirectory);

	/**
	 * @return the loadDirectory
	 */
	public String getLoadDirectory();

	/**
	 * The slug of the build map from which this build map is derived.
	 * 
	 * @param buildMapSlug
	 */
	public void setSourceBuildMapSlug(String buildMapSlug);

	/**
	 * Returns whatever setSourceBuildMapSlug last stored; nothing here derives it from the build
	 * map.
	 */
	public String getSourceBuildMapSlug();

	/**
	 * Sets all the work items associated with an Enterprise build.
	 * 
	 * @param aWorkItems
	 */
	public void setWorkItems(String[] aWorkItems);

	/**
	 * Retrieves all the work items associated with an Enterprise build.
	 * 
	 * @return the work items
	 */
	public String[] getWorkItems();

}
