package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.repository.common.ISimpleItemHandle;

/**
 * A handle for the search configuration data.
 * 
 * 
 */
public interface ISearchConfigurationHandle extends ISimpleItemHandle,
		ISearchAdminItemHandle {

}
