// Stand-in for the team platform: constants of system definitions.
package com.ibm.team.enterprise.systemdefinition.common.util;

public class Constants {

	/** Names of translator variables the build sets itself (a user cannot override them). */
	public static final String[] reservedVariableNames = { "MEMBER", "SYSLIB", "SYSIN", "SYSPRINT", "SYSLIN", "SYSLMOD", "SYSUT1", "SYSTERM" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$

	/** Suffixes of reserved variable names (e.g. data set names the build computes). */
	public static final String[] reservedVariableSuffixes = { "_DSN", "_LOADMOD" }; //$NON-NLS-1$ //$NON-NLS-2$
}
