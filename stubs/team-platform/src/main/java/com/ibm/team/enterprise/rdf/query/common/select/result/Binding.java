// Stand-in for the enterprise extensions: one named value of a row of a dependency query's result.
package com.ibm.team.enterprise.rdf.query.common.select.result;

public class Binding {

	private final String fName;
	private final String fValue;

	public Binding(String name, String value) {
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
