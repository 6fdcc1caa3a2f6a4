/*
 * Fills the public static message field from the properties bundle when the class first loads.
 */
package com.ibm.teamz.fileagent.metadata.internal.messages;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.fileagent.metadata.internal.messages.messages"; //$NON-NLS-1$

	/**
	 * NLS sets this from the bundle key of the same name.
	 */
	public static String DATASET_METADATA_INVALID_FORMAT;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	private Messages() {
	}
}
