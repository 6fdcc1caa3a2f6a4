/*
 * Handle-side EMF item for search statistics that adds no features beyond those of
 * SimpleItemHandleImpl and only tells EMF which model class it belongs to.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemHandleImpl;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.SearchStatisticsHandle;

import org.eclipse.emf.ecore.EClass;

/**
 * Search Statistics
 */
@SuppressWarnings("serial")
public class SearchStatisticsHandleImpl extends SimpleItemHandleImpl implements SearchStatisticsHandle {
	/**
	 * <em><b>All</b></em> flags
	 */
	protected int ALL_FLAGS = 0;

	protected SearchStatisticsHandleImpl() {
		super();
	}

	/**
	 * EMF looks up features through this class, so a handle reports SEARCH_STATISTICS_HANDLE, not
	 * the full SEARCH_STATISTICS item class.
	 */
	protected EClass eStaticClass() {
		return AdminPackage.Literals.SEARCH_STATISTICS_HANDLE;
	}

}
