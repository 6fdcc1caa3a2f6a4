// Stand-in for the team platform's UI: one user property (name and value) of a file or folder under source control.
package com.ibm.team.filesystem.rcp.ui;

public interface IPropertyEntry {

	String getName();

	String getValue();
}
