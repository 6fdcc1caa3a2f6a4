package com.ibm.teamz.supa.admin.common.model;

import com.ibm.team.repository.common.ISimpleItemHandle;

/**
 * A handle for the search engine data.
 * 
 * 
 */
public interface ISearchEngineHandle extends ISimpleItemHandle,
		ISearchAdminItemHandle {

}
