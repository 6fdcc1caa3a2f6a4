package com.ibm.teamz.zide.ui.util;

/**
 * Alternate DD name tables. The COBOL tables are read by position, so inserting or reordering an
 * entry shifts every later position.
 */
public interface IUserBuildAlternateDDNamesConstants {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2013 All rights reserved.  " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Marks a position with no supported alternate. The two COBOL tables agree at positions 0 to
	 * 16 and then diverge: position 17 is N/A in the current table but SYSDEBUG in the 4.2 table.
	 * The current table has 29 entries against 21, and the PL/I table has eight entries and no N/A
	 * slots.
	 */
	public final static String NOT_APPLICABLE = "N/A"; //$NON-NLS-1$
	
	/*
	 * Constants for Enterprise PL/I DD name Alternates
	 */
	public final static String[] ENTERPRISE_PLI_DD_NAMES_LIST = {
				"SYSPRINT", //$NON-NLS-1$
				"SYSIN",    //$NON-NLS-1$
				"SYSLIB",   //$NON-NLS-1$
				"SYSPUNCH", //$NON-NLS-1$
				"SYSLIN",   //$NON-NLS-1$
				"SYSADATA", //$NON-NLS-1$
				"SYSXMLSD", //$NON-NLS-1$
				"SYSDEBUG" };   //$NON-NLS-1$

	/*
	 * Constants for Enterprise COBOL DD name Alternates.
	 * The positional index in this array is significant.
	 * Any value of "N/A" means that no alternate name for that position is
	 * supported. 
	 */
	public final static String[] ENTERPRISE_COBOL_DD_NAMES_LIST = 
					{ "SYSLIN", //$NON-NLS-1$
					  NOT_APPLICABLE,
					  NOT_APPLICABLE,
					  "SYSLIB", //$NON-NLS-1$
					  "SYSIN", //$NON-NLS-1$
					  "SYSPRINT", //$NON-NLS-1$
					  "SYSPUNCH", //$NON-NLS-1$
					  "SYSUT1", //$NON-NLS-1$
					  "SYSUT2", //$NON-NLS-1$
					  "SYSUT3", //$NON-NLS-1$
					  "SYSUT4", //$NON-NLS-1$
					  "SYSTERM", //$NON-NLS-1$
					  "SYSUT5", //$NON-NLS-1$
					  "SYSUT6", //$NON-NLS-1$
					  "SYSUT7", //$NON-NLS-1$
					  "SYSADATA", //$NON-NLS-1$
					  "SYSJAVA", //$NON-NLS-1$
					  NOT_APPLICABLE,
					  "SYSMDECK", //$NON-NLS-1$
					  "DBRMLIB", //$NON-NLS-1$
					  "SYSOPTF", //$NON-NLS-1$ 
					  "SYSUT8", //$NON-NLS-1$
					  "SYSUT9", //$NON-NLS-1$
					  "SYSUT10", //$NON-NLS-1$
					  "SYSUT11", //$NON-NLS-1$
					  "SYSUT12", //$NON-NLS-1$
					  "SYSUT13", //$NON-NLS-1$
					  "SYSUT14", //$NON-NLS-1$
					  "SYSUT15" //$NON-NLS-1$
					   };
	
	/*
	 * Constants for Enterprise COBOL 4.2 DD name Alternates.
	 * The positional index in this array is significant.
	 * Any value of "N/A" means that no alternate name for that position is
	 * supported. 
	 */
	public final static String[] ENTERPRISE_COBOL_DD_NAMES_LIST_V420 = { "SYSLIN", //$NON-NLS-1$ //SYSTEM_LINKAGE_DECK
			NOT_APPLICABLE, //SORTLIB_DD
			NOT_APPLICABLE, //SYSUT5_DD
			"SYSLIB", //$NON-NLS-1$ //COPYLIB_DD
			"SYSIN", //$NON-NLS-1$ //SOURCE_INPUT
			"SYSPRINT", //$NON-NLS-1$ //COMPILER_LISTING
			"SYSPUNCH", //$NON-NLS-1$ //COBOL_DECK_OUT
			"SYSUT1", //$NON-NLS-1$ //SYSUT1_SORTWK1
			"SYSUT2", //$NON-NLS-1$ //SYSUT2_SORTWK2
			"SYSUT3", //$NON-NLS-1$ //SYSUT3_SORTWK3
			"SYSUT4", //$NON-NLS-1$ //SYSUT4_SORTWK4
			"SYSTERM", //$NON-NLS-1$ //SYSTERM_FOR_PMD
			"SYSUT5", //$NON-NLS-1$ //SYSUT5_LIB
			"SYSUT6", //$NON-NLS-1$ //SYSUT6_LIB
			"SYSUT7", //$NON-NLS-1$ //SYSUT7_LIB
			"SYSADATA", //$NON-NLS-1$ //SYSADATA_FILE
			"SYSJAVA", //$NON-NLS-1$ //SYSJAVA_FILE
			"SYSDEBUG", //$NON-NLS-1$ //source output for debugger
			"SYSMDECK", //$NON-NLS-1$ //LANGUAGE_INTERFACE_MODULE_DATA - LII
			"SYSOPTF", //$NON-NLS-1$ //OPTIMIZATION_FILE - OPT
			"DBRMLIB"  //$NON-NLS-1$ 
	};
	
}
