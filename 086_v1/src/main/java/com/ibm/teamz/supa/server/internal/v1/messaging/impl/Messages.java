/*
 * Loads localized strings from the messages bundle into public static fields through Eclipse NLS.
 */
package com.ibm.teamz.supa.server.internal.v1.messaging.impl;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.server.internal.v1.messaging.impl.messages"; //$NON-NLS-1$
	/**
	 * NLS fills this field from the bundle entry whose key matches its name.
	 */
	public static String DeliveryQueue_VERSION_IS_NOT_SUPPORTED;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
