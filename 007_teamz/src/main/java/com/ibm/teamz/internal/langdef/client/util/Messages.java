/*
 * Loads localized text from the messages bundle into static fields at class load; ContentUtil uses
 * it as a progress label.
 */
package com.ibm.teamz.internal.langdef.client.util;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.client.util.messages";//$NON-NLS-1$
	
	/**
	 * NLS fills this from the bundle key with the same name, so renaming it needs a matching
	 * bundle entry.
	 */
	public static String ContentUtil_RETRIEVING_CONTENT_PROGRESS;
	
    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
        new Messages();
    }

    private Messages() {
    }

}
