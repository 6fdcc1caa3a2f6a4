package com.ibm.teamz.buildmap.common.impl;

import com.ibm.teamz.buildmap.common.IBuild;

/**
 * Holder for a BuildMap's build metadata. It is package-private, so other code reaches it as
 * IBuild through BuildMap.getBuild(). No setter checks or copies its argument, and null is stored
 * as given.
 */
class Build implements IBuild {

	private String fBuildDefinitionUUID;
	private String fBuildLabel;
	private String fBuildResultUUID;
	private String fDatasetPrefix;
	private String fLoadDirectory;
	private String fRepositoryAddress;
	private String fSnapshot;
	private String fWorkspaceUUID;
	private String fSourceBuildMapSlug;
	/**
	 * Every field is null until set, so a fresh Build returns null from every getter, including
	 * getWorkItems.
	 */
	private String[] fWorkItems;

	/**
	 * @return the buildDefinitionUUID
	 */
	public String getBuildDefinitionUUID() {
		return fBuildDefinitionUUID;
	}

	/**
	 * @return the buildLabel
	 */
	public String getBuildLabel() {
		return fBuildLabel;
	}

	/**
	 * @return the buildResultUUID
	 */
	public String getBuildResultUUID() {
		return fBuildResultUUID;
	}

	/**
	 * @return the datasetPrefix
	 */
	public String getDatasetPrefix() {
		return fDatasetPrefix;
	}

	/**
	 * @return the loadDirectory
	 */
	public String getLoadDirectory() {
		return fLoadDirectory;
	}

	/**
	 * @return the repositoryAddress
	 */
	public String getRepositoryAddress() {
		return fRepositoryAddress;
	}

	/**
	 * @return the snapshot
	 */
	public String getSnapshot() {
		return fSnapshot;
	}

	/**
	 * @return the workspaceUUID
	 */
	public String getWorkspaceUUID() {
		return fWorkspaceUUID;
	}

	/**
	 * @param buildDefinitionUUID
	 *            the buildDefinitionUUID to set
	 */
	public void setBuildDefinitionUUID(String buildDefinitionUUID) {
		fBuildDefinitionUUID = buildDefinitionUUID;
	}

	/**
	 * @param buildLabel
	 *            the buildLabel to set
	 */
	public void setBuildLabel(String buildLabel) {
		fBuildLabel = buildLabel;
	}

	/**
	 * @param buildResultUUID
	 *            the buildResultUUID to set
	 */
	public void setBuildResultUUID(String buildResultUUID) {
		fBuildResultUUID = buildResultUUID;
	}

	/**
	 * @param datasetPrefix
	 *            the datasetPrefix to set
	 */
	public void setDatasetPrefix(String datasetPrefix) {
		fDatasetPrefix = datasetPrefix;
	}

	/**
	 * @param loadDirectory
	 *            the loadDirectory to set
	 */
	public void setLoadDirectory(String loadDirectory) {
		fLoadDirectory = loadDirectory;
	}

	/**
	 * @param repositoryAddress
	 *            the repositoryAddress to set
	 */
	public void setRepositoryAddress(String repositoryAddress) {
		fRepositoryAddress = repositoryAddress;
	}

	/**
	 * @param snapshot
	 *            the snapshot to set
	 */
	public void setSnapshot(String snapshot) {
		fSnapshot = snapshot;
	}

	/**
	 * @param workspaceUUID
	 *            the workspaceUUID to set
	 */
	public void setWorkspaceUUID(String workspaceUUID) {
		fWorkspaceUUID = workspaceUUID;
	}

	/**
	 * Accessor to the build map slug.
	 * 
	 */
	public String getSourceBuildMapSlug() {
		return fSourceBuildMapSlug;
	}

	/**
	 * Mutator to the build map slug.
	 * 
	 */
	public void setSourceBuildMapSlug(String buildMapSlug) {
		fSourceBuildMapSlug = buildMapSlug;
	}

	/** {@inheritDoc} */
	public void setWorkItems(String[] aWorkItems) {
		// Keeps the caller's array itself, so later writes to that array show through
		// getWorkItems.
		fWorkItems = aWorkItems;
	}

	/** {@inheritDoc} */
	public String[] getWorkItems() {
		// Returns the stored array, not a copy; writing into it changes this build.
		return fWorkItems;
	}

}
