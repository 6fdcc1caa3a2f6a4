package com.ibm.teamz.metadata.api.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Internationalization support for this framework
 *
 */
public class Messages extends NLS {
	/**
	 * NLS fills each public static field below from the bundle key of the same name.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.metadata.api.nls.messages"; //$NON-NLS-1$

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
	
	// Error message for when no validator can be found for a given metadata key
	public static String AbstractMetadata_NO_VALIDATOR;
	
}
