/*
 * Localized strings for the collections selection dialog, held in static fields that NLS fills at
 * class load from the properties bundle named by BUNDLE_NAME, one key per field name. The private
 * constructor keeps it from being instantiated.
 */
package com.ibm.teamz.supa.search.common.ui.input;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.search.common.ui.input.messages"; //$NON-NLS-1$

	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String CollectionsSelection_CollectionsSelection_title;
	public static String CollectionsSelection_HELP_INST_MSG_LABEL_1;
	public static String CollectionsSelection_STREAM_WORKSPACE_MSG;
	public static String CollectionsSelection_ALL_STREAMS_WORKSPACES_BUTTON_TEXT;
	public static String CollectionsSelection_Projects_label;
	public static String CollectionsSelection_SelectLoaded_btn_label;
	public static String CollectionsSelection_SelectAll_btn_label;
	public static String CollectionsSelection_DeSelectAll_btn_label;
}
