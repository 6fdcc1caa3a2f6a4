// Stand-in for the team platform's UI: texts of the system definition UI.
package com.ibm.team.enterprise.systemdefinition.ui.nls;

public final class Messages {

	/** Appended to the name of an archived definition. */
	public static String SystemDefinition_ARCHIVED_SUFFIX = " (archived)"; //$NON-NLS-1$

	private Messages() {
	}
}
