package com.ibm.teamz.internal.dsdef.ui.jobs;

/**
 * Common job family for data set definition jobs.
 */
public class DsDefJobFamily {

	/**
	 * Eager singleton; the private constructor keeps this the only instance, so identity checks
	 * against it hold.
	 */
	private static final DsDefJobFamily fInstance = new DsDefJobFamily();

	private DsDefJobFamily() {

	}

	public static DsDefJobFamily getInstance() {

		return fInstance;
	}
}
