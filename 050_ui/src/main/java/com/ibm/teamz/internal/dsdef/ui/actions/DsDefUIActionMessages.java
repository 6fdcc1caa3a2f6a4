/*
 * Holds the externalized strings for the data set definition actions. The static block has NLS
 * fill each public static String field from the bundle named by BUNDLE_NAME, matching property
 * keys to field names.
 */
package com.ibm.teamz.internal.dsdef.ui.actions;

import org.eclipse.osgi.util.NLS;

/**
 * The externalized strings for the data set definition UI actions.
 */
public class DsDefUIActionMessages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.ui.actions.DsDefUIActionMessages";//$NON-NLS-1$

	/**
	 * Field names must stay equal to the property keys, because NLS binds them by name; renaming
	 * only the field leaves it without its text.
	 */
	public static String AbstractRepositoryActionDelegate_0;
	public static String AbstractRepositoryActionDelegate_1;
	
	public static String DeleteDataSetDefinitionActionDelegate_0;
	public static String DeleteDataSetDefinitionActionDelegate_1;
	
	// DuplicateDataSetDefinitionAction
	public static String DuplicateDataSetDefinitionAction_ACTION_LABEL;
	public static String DuplicateDataSetDefinitionAction_JOB_LABEL;
	public static String DuplicateDataSetDefinitionAction_DUPLICATING_DS_DEF_FAILED;
	
	// ArchiveDataSetDefinitionAction
	public static String ArchiveDataSetDefinitionAction_ACTION_LABEL;
	public static String ArchiveDataSetDefinitionActionDelegate_0;
	public static String ArchiveDataSetDefinitionAction_ARCHIVING_DS_DEF_FAILED;

	// reference actions
	public static String Reference_To_Action_Label;

	public static String UnArchiveDataSetDefinitionAction_0;
	public static String UnArchiveDataSetDefinitionAction_2;
	public static String UnArchiveDataSetDefinitionAction_3;
	public static String UnArchiveDataSetDefinitionAction_4;
	
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, DsDefUIActionMessages.class);
		new DsDefUIActionMessages();
	}

	private DsDefUIActionMessages() {
	}
}
