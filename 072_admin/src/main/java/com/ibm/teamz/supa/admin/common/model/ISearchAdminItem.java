package com.ibm.teamz.supa.admin.common.model;

/**
 * The marker interface for items used in Admin (Configuration) server.
 * 
 */
public interface ISearchAdminItem {
}
