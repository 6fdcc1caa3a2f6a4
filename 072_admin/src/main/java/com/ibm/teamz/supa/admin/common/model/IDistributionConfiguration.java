package com.ibm.teamz.supa.admin.common.model;

import java.util.List;

/**
 * Respects the distribution of the index over different search indexer processes (SJX). If the
 * parts/documents associated to an index reside in multiple indexes they can be glued together by a
 * IIndexCombiner on one SJ process.
 * 
 */
public interface IDistributionConfiguration {
	/**
	 * Returns the search indexer processes and their part or document distribution.
	 * 
	 * @return list of IPerformanceProfile that contain the distribution configuration
	 */
	public List getSjxConfigurations();
}
