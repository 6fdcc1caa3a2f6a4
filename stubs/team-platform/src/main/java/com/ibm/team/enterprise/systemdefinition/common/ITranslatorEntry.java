// Stand-in for the team platform: a translator of a language definition: a translator UUID, or a ${property} giving one.
package com.ibm.team.enterprise.systemdefinition.common;

public interface ITranslatorEntry {

	/** Kind of a value that is a translator UUID. */
	String KIND_TRANSLATOR = "com.ibm.team.enterprise.systemdefinition.entry.translator"; //$NON-NLS-1$

	/** Kind of a value that is a ${build property} whose value is a translator UUID. */
	String KIND_SUBSTITUTION_VARIABLE = "com.ibm.team.enterprise.systemdefinition.entry.substitution_variable"; //$NON-NLS-1$

	String getKind();

	void setKind(String kind);

	String getValue();

	void setValue(String value);

	/** The name of the build step the translator runs as. */
	String getStepName();

	void setStepName(String stepName);

	/** The Ant condition (XML) under which the step runs; null for always. */
	String getCondition();

	void setCondition(String condition);
}
