package com.ibm.teamz.internal.dsdef.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the data set definition UI plug-in; each field is filled from the key of the same
 * name in messages.properties beside this class.
 */
public class DsDefUIMessages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.ui.messages"; //$NON-NLS-1$

	public static String action_contribution_initialization_failure;
	public static String PendingUpdateAdapter_PENDING;
	public static String DatasetDefinitionPropertyNamespaceProvider_Namespace;
	public static String DatasetDefinitionPropertyNamespaceProvider_DatasetDefinitionPropertyLabel;

	static {
		NLS.initializeMessages(BUNDLE_NAME, DsDefUIMessages.class);
	}

	private DsDefUIMessages() {
	}
}
