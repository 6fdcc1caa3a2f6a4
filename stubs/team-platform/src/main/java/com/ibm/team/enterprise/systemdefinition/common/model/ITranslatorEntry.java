// Stand-in for the team platform: a translator of a language definition (model view).
package com.ibm.team.enterprise.systemdefinition.common.model;

public interface ITranslatorEntry {

	/** See common.ITranslatorEntry.KIND_TRANSLATOR / KIND_SUBSTITUTION_VARIABLE. */
	String getKind();

	/** A translator UUID, or a ${property} giving one. */
	String getValue();

	String getStepName();

	String getCondition();
}
