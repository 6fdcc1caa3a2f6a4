// Stand-in for the team platform's metadata scanning framework: one dependency of a scanned file.
package com.ibm.team.enterprise.metadata.scanner;

import java.util.List;

/** A file that the scanned file refers to: its logical name, the library (path) it is found in, its type and the kind of reference. */
public interface IDependencyProperty {

	String getDependencyLogicalName();

	String getDependencyPath();

	String getDependencyFileType();

	String getDependencyReferenceType();

	List<IGeneralProperty> getExtendedProperties();
}
