/*
 * One shared marker instance; SearchAdminJob.belongsTo matches any instance of this class as its
 * family.
 */
package com.ibm.teamz.supa.admin.internal.ui.job;

public class SearchAdminJobFamily {
	private static final SearchAdminJobFamily fInstance = new SearchAdminJobFamily();

	private SearchAdminJobFamily() {

	}

	public static SearchAdminJobFamily getInstance() {
		return fInstance;
	}
}
