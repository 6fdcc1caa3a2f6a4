package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ISimpleItem;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;

import java.util.List;

/**
 * Holds statistical information for the search server or search admin, as performance profiles.
 * 
 */
public interface ISearchStatistics extends ISearchStatisticsHandle,
		ISimpleItem, ISearchAdminItem, ISearchAdminIndexItem {
	/**
	 * The common item type.
	 */
	public static final IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE
			.getItemType(AdminPackage.eINSTANCE.getSearchStatistics().getName(),
					"com.ibm.teamz.supa.admin");

	/**
	 * Property of the id.
	 */
	public static final String PROPERTY_ID = AdminPackage.eINSTANCE
			.getSearchStatistics_Id().getName();

	/**
	 * Returns the id of this statistics instance.
	 * 
	 * @return id of this statistics instance
	 */
	public String getId();

	/**
	 * Sets the id of this statistics instance.
	 * 
	 * @param id id of this statistics instance
	 */
	public void setId(String id);

	/**
	 * Returns the perfomance profiles that contain the statistics for the search index jobs. There
	 * should be a profile, per SJX (Search index job), configured. These profiles are necessary to
	 * allow a SJX scaling. A number of all SJXs will build cluster to execute the search and index
	 * requests. Each SJX will collect statistics for its request traffic. To allow a
	 * synchronization during cluster runtime, the statistics of the SJX are collected and hold
	 * together by the profile in the "search admin" project.
	 * 
	 * @return list of all configured IIndexStatistics for the index; some for every
	 *         configured part and document index
	 */
	public List getPerformanceProfiles();

	/**
	 * Returns the query statistics divided by hour. This information is used to show the query
	 * traffic during the last day.
	 * 
	 * @return the query statistics divided by hour
	 */
	public List getQueryStatisticsHourBased();

	/**
	 * Returns the query statistics divided by day. This information is used to show the query
	 * traffic during the last week.
	 * 
	 * @return the query statistics divided by day
	 */
	public List getQueryStatisticsDayBased();
}
