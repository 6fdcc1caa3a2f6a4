// Stand-in for the team platform's UI: a user property entry of the source control properties page.
package com.ibm.team.filesystem.rcp.ui.internal.properties;

import com.ibm.team.filesystem.rcp.ui.IPropertyEntry;

public class SCMPropertyEntry implements IPropertyEntry {

	private final String fName;
	private final String fValue;

	public SCMPropertyEntry(String name, String value) {
		fName = name;
		fValue = value;
	}

	public String getName() {
		return fName;
	}

	public String getValue() {
		return fValue;
	}
}
