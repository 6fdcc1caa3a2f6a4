package com.ibm.teamz.supa.admin.common.model;

/**
 * Contains the distribution information for each SJX (Search Indexer Process). Either the IDs of
 * the IIndex.DISTRIBUTION_PROPERTY_JAZZ_INFO_ID or the :DISTRIBUTION_PROPERTY_LUCENE_FIELD can be
 * filtered.
 * 
 */
public interface ISJXDistributionConfiguration {
	/**
	 * Returns the index (specifies the nth SJX (search indexer). this IPerformanceProfile has been
	 * configured for.
	 * 
	 * @return the index (specifies the nth SJX (search indexer).
	 */
	public int getIndex();

	/**
	 * Sets the index (specifies the nth SJX (search indexer).
	 * 
	 * @param index index (specifies the nth SJX (search indexer).
	 */
	public void setIndex(int index);

	/**
	 * Returns a (deep) copy of the given performance profile for a SJX (search index jobs). These
	 * profiles are necessary to allow a SJX scaling. A number of all SJXs will build cluster to
	 * execute the search and index requests. Each SJX will collect statistics for it's request
	 * traffic. To allow a synchronization during cluster runtime, the statistics of the SJX are
	 * collected and held together by this profile.
	 * 
	 * @return returns a (deep) copy of the given performance profile for a SJX (search index jobs)
	 */
	public IPerformanceProfile getPerformanceProfile();

	/**
	 * Sets a (deep) copy of the given performance profile for a SJX (search index jobs).
	 * 
	 * @param performanceProfile a (deep) copy of the given performance profile for a SJX (search
	 *            index jobs)
	 */
	public void setPerformanceProfile(IPerformanceProfile performanceProfile);

}
