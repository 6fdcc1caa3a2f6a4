/*
 * Holds the localized strings used by the part hyperlink handler and the part HTML generator. When
 * the class loads, the static block calls NLS.initializeMessages, which fills each public static
 * String field from the messages bundle entry whose key matches the field name. The private
 * constructor means callers only read these fields and never create an instance.
 */
package com.ibm.teamz.internal.interop.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, and each key in it must match one of the field names
	 * below.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.interop.ui.messages"; //$NON-NLS-1$

	public static String MVSPartHyperlinkHandler_LOCATION_PATTERN;
	public static String MVSPartHyperlinkHandler_OpeningEditorJobName;

	public static String MVSPartHyperlinkHandler_ExceptionResolvingZosMember;
	public static String MVSPartHyperlinkHandler_ReconnectingToHostJobName;
	public static String MVSPartHyperlinkHandler_RetrieveResourceOnHostJobName;
	public static String MVSPartHyperlinkHandler_ErrorCannotFindHost;
	public static String MVSPartHyperlinkHandler_ErrorCannotFindZosMember;

	// MVSPart HTML Generator
	public static String MVSPartHTMLGenerator_INVALID_FORMAT_MESSAGE;
	public static String MVSPartHTMLGenerator_HOST_LABEL;
	public static String MVSPartHTMLGenerator_PDS_LABEL;
	public static String MVSPartHTMLGenerator_MEMBER_LABEL;
	public static String MVSPartHTMLGenerator_EXTENSION_LABEL;
	public static String MVSPartHTMLGenerator_UNKNOWN_LABEL;
	public static String MVSPartHTMLGenerator_NO_DESCRIPTION_LABEL;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
