/*
 * Holds the plug-in's translatable messages as public static strings. The static block fills each
 * field from the named resource bundle when the class first loads, so the fields are ready before
 * any caller reads them.
 */
package com.ibm.teamz.internal.zide.core.nls;

import org.eclipse.osgi.util.NLS;

public class Messages {
	
	
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.zide.core.nls.messages"; //$NON-NLS-1$

	public static String SubProjectBuilder_PROBLEM_REQUESTING_BUILD;
	public static String TeamProxy_PROBLEM_GETTING_COMPILE_OPTIONS;
	public static String TeamProxy_PROBLEM_GETTING_DD_STATEMENTS;

	public static String TeamProxy_ERROR_BAD_PARM_TYPE;
	public static String TeamProxy_ERROR_BAD_PARM_NUMBER;
	public static String TeamProxy_ERROR_UNSUPPORTED_ACTION;
	public static String TeamProxy_ERROR_EMPTY_PARM;
	public static String TeamProxy_ERROR_ACTION_FAILED;
	
	public static String PropertyGroupUtilMissingBuildProperty;
	public static String PropertyGroupUtilMissingBuildDefinition;
	
	public static String TeamUtil_No_Language_Definition_Associated;

	public static String GetDataSetDefinitionOperation_Error_DataDefNotRealizable;
	
	//Initialize the nls strings when needed
	static {
		// NLS matches bundle keys to the field names above, so a renamed field no longer picks up
		// its text.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	/**
	 * The private constructor keeps outside code from creating instances, since the class only
	 * exposes static fields.
	 */
	private Messages() {
	}

}
