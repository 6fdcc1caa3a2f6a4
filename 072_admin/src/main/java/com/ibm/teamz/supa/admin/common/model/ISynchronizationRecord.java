package com.ibm.teamz.supa.admin.common.model;

/**
 * Holds the information about the indexing status or version of the index with the given indexing
 * configuration. This is useful for the user to determine which Jazz SCM change sets are contained
 * and which are not contained in the indexing status.
 * 
 */
public interface ISynchronizationRecord {
	/**
	 * Returns the indexing configuration that has been processed to build this index. The
	 * significant characteristics of the indexing configuration are version, include and exclude
	 * patterns, include and exclude folder list and the project dir list. It is returned as at the
	 * last indexing run.
	 * 
	 * @return indexing configuration
	 */
	public IIndexingConfiguration getIndexingConfiguration();

	/**
	 * Sets the indexing configuration that has been processed to build this index. The significant
	 * characteristics of the indexing configuration are version, include and exclude patterns,
	 * include and exclude folder list and the project dir list. It is returned as at the last
	 * indexing run.
	 * 
	 * @param indexingConfiguration indexing configuration
	 */
	public void setIndexingConfiguration(
			IIndexingConfiguration indexingConfiguration);

	/**
	 * Returns the most recent change set of the component's streams.
	 * 
	 * @return returns the most recent change set of the component's streams
	 */
	public String getChangeSetId();

	/**
	 * Sets the most recent change set of the component's streams.
	 * 
	 * @param changeSetId returns the most recent change set of the component's streams
	 */
	public void setChangeSetId(String changeSetId);

	/**
	 * Return the current version of the baseline associated with the current indexing run. The
	 * version is incremented, if a new base line line is added to the indexing table. It is used to
	 * identify relevant change sets that are associated with this baseline. While searching for
	 * relevant change sets, this user can determine if there is a newer base line that possible
	 * deletes this change set.
	 * 
	 * @return version the current version of the base line.
	 */
	public long getVersion();

	/**
	 * Sets the current version of the base line associated with the current indexing run.
	 * 
	 * @param version set version.
	 */
	public void setVersion(long version);

	/**
	 * Returns the version of the baseline associated with the current indexing run as string.
	 * 
	 * @return version as string
	 */
	public String getVersionAsString();

	/**
	 * Returns a (deep) copy of the given distribution configuration (JSX).
	 * 
	 * @return returns a (deep) copy of the distribution configuration
	 */
	public IDistributionConfiguration getDistributionConfiguration();

	/**
	 * Sets a (deep) copy of the given distribution configuration.
	 * 
	 * @param distributionConfiguration a (deep) copy of the distribution configuration
	 */
	public void setDistributionConfiguration(
			IDistributionConfiguration distributionConfiguration);

	/**
	 * Returns the synchronization cause of the last indexing. It describes the basic reason
	 * indexing has happened. Here the user can differentiate between relevant synchronization and
	 * the initiating one.
	 * 
	 * @return synchronization cause
	 */
	public String getSynchronizationCause();

	/**
	 * Sets the synchronization cause of the last indexing. It describes the basic reason indexing
	 * has happened. Here the user can differentiate between relevant synchronization and the
	 * initiating one.
	 * 
	 * @param synchronizationCause synchronization cause
	 * @see SynchronizationCause
	 */
	public void setSynchronizationCause(String synchronizationCause);

	/**
	 * Returns true if a completely successful indexing has happened and no more item related change
	 * sets are relevant during this change set record.
	 * 
	 * @return returns true if a completely successful indexing has happened and no more item
	 *         related change sets are relevant during this change set record; false otherwise
	 */
	public boolean isInitialized();

	/**
	 * Sets true if a completely successful indexing has happened and no more item related change
	 * sets are relevant during this change set record.
	 * 
	 * @param initialized indicating if a completely successful indexing has happened and no more
	 *            item related change sets are relevant during this change set record
	 */
	public void setInitialized(boolean initialized);

	/**
	 * This enum contains all causes for the synchronization of the component associated to this
	 * indexing record.
	 * 
	 */
	enum SynchronizationCause {
		/**
		 * The synchronization cause if the configuration has been changed.
		 */
		CONFIGURATION_CHANGES,
		/**
		 * The synchronization cause if simply the initialization is done by an OSGi service start.
		 */
		INITIATION;
	}
}
