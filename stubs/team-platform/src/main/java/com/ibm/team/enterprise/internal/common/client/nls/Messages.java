// Stand-in for the team platform: messages of the enterprise client (zComponent validation).
package com.ibm.team.enterprise.internal.common.client.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.team.enterprise.internal.common.client.nls.messages"; //$NON-NLS-1$

	public static String ZComponent_INVALID_SPACE_IN_ZCOMPONENT_PROJECT;
	public static String ZComponent_INVALID_SPACE_IN_ZFILE;
	public static String ZComponent_INVALID_SPACE_IN_ZFOLDER;
	public static String ZComponent_PROJECT_ALREADY_EXISTS;
	public static String ZComponent_PROJECT_NAME_INVALID;
	public static String ZComponent_PROJECT_NOT_ZCOMPONENT;
	public static String ZComponent_ZFILE_NAME_INVALID;
	public static String ZComponent_ZFOLDER_NAME_INVALID;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
