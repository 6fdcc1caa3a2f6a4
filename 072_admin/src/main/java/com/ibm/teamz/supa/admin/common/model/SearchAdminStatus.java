package com.ibm.teamz.supa.admin.common.model;

/**
 * This enum lists all status built from the messages belonging to the schema
 */
public enum SearchAdminStatus {
	OK, INFO, WARNING, ERROR;

	/**
	 * Relies on the declaration order OK < INFO < WARNING < ERROR. An equal status returns false,
	 * and null throws.
	 */
	public boolean isMoreSevere(SearchAdminStatus oldStatus) {
		if (this.compareTo(oldStatus) > 0) {
			return true;
		}
		return false;
	}
};
