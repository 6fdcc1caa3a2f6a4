/*
 * Declares one public string constant for use by other classes.
 */
package com.ibm.teamz.supa.server.internal.v1;

public class ProcessConstants {
	/**
	 * A compile-time constant, so callers that read it must be recompiled after any change.
	 */
	public static final String SEARCH_OPERATION_ID = "com.ibm.teamz.supa.search";
}
