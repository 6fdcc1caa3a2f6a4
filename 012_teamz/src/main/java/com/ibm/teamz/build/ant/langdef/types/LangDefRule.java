/*
 * Ant data type pairing a match expression with a language definition name; both strings are
 * stored as set, and nothing here checks or evaluates them.
 */
package com.ibm.teamz.build.ant.langdef.types;

import org.apache.tools.ant.types.DataType;

public class LangDefRule extends DataType {
	
	private String fMatch;
	private String fLanguageDefinition;

	public final String getMatch() {
		return fMatch;
	}

	public final void setMatch(String matchExpr) {
		fMatch = matchExpr;
	}

	public final String getLanguageDefinition() {
		return fLanguageDefinition;
	}

	public final void setLanguageDefinition(String value) {
		fLanguageDefinition = value;
	}

}
