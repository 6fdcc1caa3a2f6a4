/*
 * Holds the localized UI strings for load, share and share-all-members operations. The static
 * initializer has Eclipse's NLS fill each public static String field from the properties bundle
 * named by BUNDLE_NAME, matching each field to a key of the same name.
 */
package com.ibm.teamz.filesystem.remote.ui;

import org.eclipse.osgi.util.NLS;

public class RDZFilesystemRemoteUIMessages extends NLS {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2013"+ //$NON-NLS-1$
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication "+ //$NON-NLS-1$
	"or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	/**
	 * Base name of the properties bundle. Its keys must equal the field names below, or a field
	 * will not receive the intended text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.filesystem.remote.ui.RDZFilesystemRemoteUIMessages"; //$NON-NLS-1$

	/**
	 * Each field is unset until the class is initialized. From then on it holds the text that the
	 * static block loaded from the bundle.
	 */
	public static String LoadOperation_Status_LoadingToSandbox;
	public static String RDZLoadWizard_Bad_Allocate_Target;
	public static String RDZLoadWizard_DSDNotFound;
	public static String RDZLoadWizard_ErrorDialog_Root_Exception;
	public static String RDZLoadWizard_Load_Component_Problems;
	public static String RDZLoadWizard_Load_Evaluation_Problems;
	public static String RDZLoadWizard_Load_Request_Error;
	public static String RDZLoadWizard_Migrated_Dataset_Missing;
	public static String RDZLoadWizard_PDS_Allocation_Failed;
	public static String RDZLoadWizard_PDS_Not_Allocated;
	public static String RDZLoadWizard_Refresh_Failed;
	public static String RDZShareWizard_Changeset_Description;
	public static String RDZShareWizard_DSDef_Does_Not_Match;
	public static String RDZShareWizard_Share_Failed;
	public static String RDZShareWizard_Share_Members_Title;
	public static String ShareAllMembersAction_0;
	public static String ShareAllMembersAction_1;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, RDZFilesystemRemoteUIMessages.class);
	}

	/**
	 * The private constructor keeps the class from being instantiated, since it only carries
	 * static message fields.
	 */
	private RDZFilesystemRemoteUIMessages() {
	}
}
