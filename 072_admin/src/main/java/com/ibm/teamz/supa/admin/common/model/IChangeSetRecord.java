package com.ibm.teamz.supa.admin.common.model;

/**
 * A record that keeps track of the changes transferred to the index. This record keeps track of
 * the last successfully transferred change set. It allows to determine the synchronization status
 * of the index.
 * 
 */
public interface IChangeSetRecord {
	/**
	 * Returns the change set id of the most recently added change set.
	 * 
	 * @return returns the id of the changeset that has been added most recent
	 */
	public String getChangeSetId();

	/**
	 * Sets the id of the changeset that has been added most recent.
	 * 
	 * @param changeSetId id of the changeset that has been added most recent
	 */
	public void setChangeSetId(String changeSetId);

	/**
	 * Returns the change set id of the change set that is known as second last successfully
	 * transferred change set. It can be used in case the index belonging to the current
	 * transferred change set fails to be loaded.
	 * 
	 * @return returns the id of the change that was known as second last change set that is known
	 *         to be already transferred to the index
	 */
	public String getPrevChangeSetId();

	/**
	 * Sets the change set id of the change set that is known as second last successfully
	 * transferred change set.
	 * 
	 * @param prevChangeSetId id of the second last change set that is known to be already
	 *            transferred to the index
	 */
	public void setPrevChangeSetId(String prevChangeSetId);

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
}
