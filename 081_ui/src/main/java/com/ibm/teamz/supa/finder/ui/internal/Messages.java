/*
 * Localized strings for FinderActivator; the static block fills each public field from the entry
 * of the same name in this package's messages bundle.
 */
package com.ibm.teamz.supa.finder.ui.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.finder.ui.internal.messages"; //$NON-NLS-1$

	public static String FinderActivator_EXCEPTION_EXECUTING;
	public static String FinderActivator_INTERRUPTED_EXECUTING;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
