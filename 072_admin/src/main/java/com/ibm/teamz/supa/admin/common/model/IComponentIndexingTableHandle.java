package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.repository.common.ISimpleItemHandle;

/**
 * A handle for the component indexing table.
 * 
 */
public interface IComponentIndexingTableHandle extends ISimpleItemHandle,
		ISearchAdminItemHandle, ISearchAdminIndexItemHandle {

}
