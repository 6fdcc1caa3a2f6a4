/*
 * Holds the localized operation names for dataset definition save and delete; when the class
 * loads, the static block fills the public fields from the messages bundle.
 */
package com.ibm.teamz.internal.dsdef.client;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.client.messages"; //$NON-NLS-1$
	
	public static String DataSetDefinitionClient_SAVE_DATASET_DEFINITION_OPERATION_NAME;
	public static String DataSetDefinitionClient_DELETE_DATASET_DEFINITION_OPERATION_NAME;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	private Messages() {}
}
