/*
 * Loads localized message texts from the named resource bundle into these public static String
 * fields, matched by field name, when the class initializes.
 */
package com.ibm.teamz.build.ant.zos.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.build.ant.zos.nls.messages"; //$NON-NLS-1$

	public static String NULL_INPUTS;
	public static String NULL_OUTPUTS;
	public static String INPUT_FILE_NOT_FOUND;
	public static String MULTIPLE_DATA_SETS_FOUND;
	public static String JzosUtility_logging_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
