package com.ibm.teamz.supa.admin.common;

/**
 * Shared string constants for the search administration plugin.
 */
public class Constants {

	/**
	 * Admin plugin id
	 */
	public static final String PLUGIN_ID = "com.ibm.teamz.supa.admin.common"; //$NON-NLS-1$

	/**
	 * Default synonyms loaded on creation of a new search configuration
	 */
	public static final String SYNONYM_RELATIVE_PATH = "synonyms/synonyms.xml"; //$NON-NLS-1$
}
