/*
 * Ant data type pairing a match expression with a data set definition name; both are stored
 * exactly as set, with no checking or compiling.
 */
package com.ibm.teamz.build.ant.langdef.types;

import org.apache.tools.ant.types.DataType;

public class DsDefRule extends DataType {
	
	private String fMatch;
	private String fDataSetDefinition;

	public final String getMatch() {
		return fMatch;
	}

	public final void setMatch(String matchExpr) {
		fMatch = matchExpr;
	}

	public final String getDataSetDefinition() {
		return fDataSetDefinition;
	}

	public final void setDataSetDefinition(String value) {
		fDataSetDefinition = value;
	}

}
