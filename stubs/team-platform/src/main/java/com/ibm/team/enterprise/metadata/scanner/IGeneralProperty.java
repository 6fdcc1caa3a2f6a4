// Stand-in for the team platform's metadata scanning framework: a named value reported for a scanned file.
package com.ibm.team.enterprise.metadata.scanner;

/** A general metadata property; its name is one of the scanner's general metadata types. */
public interface IGeneralProperty {

	String getName();

	Object getValue();
}
