// Stand-in for the team platform's language definition API: the scanners that read one kind of source.
package com.ibm.team.enterprise.langdef.common;

/**
 * Holds the ids of the metadata scanners that apply to the files of one language definition or
 * source type.
 */
public interface IScannerContainer {

	/** The ids of the scanners, in the order they run. */
	String[] getScannerIDs();
}
