package com.ibm.teamz.supa.admin.common.model;

/**
 * The marker interface for items used in the index server.
 * 
 */
public interface ISearchAdminIndexItem {
}
