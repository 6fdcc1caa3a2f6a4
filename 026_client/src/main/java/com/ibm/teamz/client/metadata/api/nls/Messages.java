/*
 * Loads localized text from the named resource bundle into the public static string fields when
 * the class is first initialized.
 */
package com.ibm.teamz.client.metadata.api.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.client.metadata.api.nls.messages";//$NON-NLS-1$

	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Filled from the bundle key with this field's name, and reported when a metadata key has no
	 * validator.
	 */
	public static String AbstractMetadata_NO_VALIDATOR;


}
