package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.repository.common.ISimpleItemHandle;

/**
 * A handle for the index on index server statics.
 * 
 */
public interface ISearchStatisticsHandle extends ISimpleItemHandle,
		ISearchAdminItemHandle, ISearchAdminIndexItemHandle {
}
