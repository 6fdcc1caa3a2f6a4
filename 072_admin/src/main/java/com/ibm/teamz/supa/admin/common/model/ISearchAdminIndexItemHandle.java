package com.ibm.teamz.supa.admin.common.model;

/**
 * The marker interface for handles used in the index server.
 * 
 */
public interface ISearchAdminIndexItemHandle {

}
