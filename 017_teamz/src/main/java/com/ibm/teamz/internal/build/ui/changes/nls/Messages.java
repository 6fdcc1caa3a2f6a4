/*
 * Supplies the localized strings for the build-changes UI. The static block hands the bundle name
 * and this class to NLS.initializeMessages, which fills each public static String field from the
 * properties entry with the same name, so a field must match its key exactly.
 */
package com.ibm.teamz.internal.build.ui.changes.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.build.ui.changes.nls.messages"; //$NON-NLS-1$
	
	public static String IgnoreActionDialog_TITLE; 
	public static String IgnoreActionDialog_TEXT;
	
	public static String IgnoreActionDialogError_TITLE; 
	public static String IgnoreActionDialogError_TEXT;
	
	public static String IgnoreForBuildAction_UpdatingIgnoreForBuildPropertyJobName; 
	
	public static String ResourceSaveListener_INFORM_NO_MORE_IGNORE_TITLE;
	public static String ResourceSaveListener_INFORM_NO_MORE_IGNORE_TEXT;
	
	public static String BuildPropertyNamespaceProvider_Namespace;
	public static String BuildPropertyNamespaceProvider_IgnoreForDependencyBuild;
		
	/**
	 * The permission-check detail text uses OneFile when exactly one file is listed and MultiFiles
	 * when there are several, with the count bound into it.
	 */
	public static String IgnoreChangesPermissionCheckDetailProvider_OneFile;
	public static String IgnoreChangesPermissionCheckDetailProvider_MultiFiles;
	public static String IgnoreChangesPermissionCheckDetailProvider_More;
	public static String IgnoreChangesPermissionCheckDetailProvider_ViewAll;
	public static String IgnoreChangesPermissionCheckDetailProvider_ERROR_INVALID_DATA_FIELD;
	public static String IgnoreChangesPermissionCheckDetailProvider_ERROR_MISSING_COMPONENT_ID;
	
	/**
	 * Used by the prevent-unintended-ignores details: 0 for one file, 1 with the file count, 2
	 * with the count beyond ten, and 3 as the view-all link label.
	 */
	public static String PreventUnintendedIgnoresDetailProvider_0;
	public static String PreventUnintendedIgnoresDetailProvider_1;
	public static String PreventUnintendedIgnoresDetailProvider_2;
	public static String PreventUnintendedIgnoresDetailProvider_3;
	
	static {
		// initialize resource bundles
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so instances are not needed.
	 */
	private Messages() {
	}

}
