package com.ibm.teamz.supa.admin.common;

/**
 * Shared by the search service, which counts queries per component id, and the search
 * administration, which keeps one statistics item per id.
 */
public class SearchStatisticsCommon {

	/**
	 * Id under which the queries of the whole repository are counted, beside the per-component
	 * ids. It holds no UUIDSeparator, so it can never equal a component configuration id.
	 */
	public static final String gloablRepoSearchStatisticsId = "<Global-Repository>"; //$NON-NLS-1$
}
