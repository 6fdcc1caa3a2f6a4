/*
 * Declares the localized strings used by the migration dialogs, the progress monitor and the
 * change set name, and a static initializer fills each public field from a resource bundle.
 */
package com.ibm.teamz.migration.nls;

import org.eclipse.osgi.util.NLS;

/*
 * Defines localized messages which can be shared between different classes and operations
 */

public class Messages extends NLS {
	private static final String Bundle_Name = "com.ibm.teamz.migration.nls.messages"; //$NON-NLS-1$
	
	public static String ConfirmDialog_Title;
	public static String ConfirmDialog_Message;
	public static String CancelDialog_Title;
	public static String CancelDialog_Message;
	public static String ResultsDialog_Confirm;
	public static String ResultsDialog_Title;
	public static String ResultsDialog_Successful;
	public static String ResultsDialog_NoProjectsToMigrate;
	public static String ChangeSet_Name;
	public static String Monitor_TaskName;
	public static String Monitor_SubTaskGather;
	public static String Monitor_SubTaskConvert;



	static {
		// NLS matches bundle keys to field names, so renaming a field needs the same key renamed
		// in the properties file.
		NLS.initializeMessages(Bundle_Name, Messages.class);
	}
}
