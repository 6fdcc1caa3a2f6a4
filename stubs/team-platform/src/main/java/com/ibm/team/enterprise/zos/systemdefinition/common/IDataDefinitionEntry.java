// Stand-in for the team platform: a data set of a concatenation: a data set definition UUID, or a ${property} giving one.
package com.ibm.team.enterprise.zos.systemdefinition.common;

public interface IDataDefinitionEntry {

	/** Kind of a value that is a data set definition UUID. */
	String KIND_DATA_DEFINITION = "com.ibm.teamz.langdef.entry.data_definition"; //$NON-NLS-1$

	String getKind();

	void setKind(String kind);

	String getValue();

	void setValue(String value);
}
