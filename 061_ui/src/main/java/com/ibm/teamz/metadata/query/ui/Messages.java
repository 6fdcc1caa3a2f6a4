/*
 * NLS fills the static message fields from the messages bundle when the class loads, and
 * Activator.run binds a task name into them.
 */
package com.ibm.teamz.metadata.query.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.ibm.teamz.metadata.query.ui.messages"; //$NON-NLS-1$
	
	public static String Activator_EXCEPTION_EXECUTING;
	public static String Activator_INTERRUPTED_EXECUTING;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
