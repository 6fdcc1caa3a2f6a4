// Stand-in for the team platform's metadata scanning framework: the description of an installed file metadata scanner.
package com.ibm.team.enterprise.metadata.scanner;

public interface IFileMetadataScanner {

	/** The scanner's id, as language definitions name it. */
	String getName();

	String getLabel();

	/** The kinds of dependencies (such as COPY or INCLUDE) the scanner reports; empty when none. */
	String[] getDependencyTypes();
}
