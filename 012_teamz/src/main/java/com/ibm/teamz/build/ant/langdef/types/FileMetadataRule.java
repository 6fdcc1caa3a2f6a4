package com.ibm.teamz.build.ant.langdef.types;

import org.apache.tools.ant.types.DataType;

/**
 * Sets the user property name to value on every file whose "folder/file" name matches the regular
 * expression match.
 */
public class FileMetadataRule extends DataType {

	private String fMatch;
	private String fName;
	private String fValue;

	public final String getMatch() {
		return fMatch;
	}

	public final void setMatch(String matchExpr) {
		fMatch = matchExpr;
	}

	public final String getName() {
		return fName;
	}

	public final void setName(String name) {
		fName = name;
	}

	public final String getValue() {
		return fValue;
	}

	public final void setValue(String value) {
		fValue = value;
	}
}
