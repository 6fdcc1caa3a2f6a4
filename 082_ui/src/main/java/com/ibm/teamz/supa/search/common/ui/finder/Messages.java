/*
 * Binds each public static String field to the same-named key in the messages bundle through NLS
 * when the class loads; the private constructor keeps the class from being instantiated.
 */
package com.ibm.teamz.supa.search.common.ui.finder;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.search.common.ui.finder.messages"; //$NON-NLS-1$

	public static String FinderOutputSelections_UNRESOLVED_WORKITEM_SEARCH_DESCRIPTION;
	public static String FinderOutputSelections_WORKITEM_SEARCH_DESCRIPTION;
	public static String OutputSelections_UNRESOLVED_WORKITEM_SEARCH_LABEL;
	public static String OutputSelections_WORKITEM_SEARCH_LABEL;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
