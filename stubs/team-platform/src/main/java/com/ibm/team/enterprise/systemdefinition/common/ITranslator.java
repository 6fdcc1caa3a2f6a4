// Stand-in for the team platform: a translator (compile, link, ... step) with its variables.
package com.ibm.team.enterprise.systemdefinition.common;

import java.util.List;

public interface ITranslator extends ISystemDefinition {

	/** How an output member is named. */
	enum OutputNameKind {
		SAME_AS_INPUT, USE_PATTERN, USE_VARIABLE
	}

	/** The variables (live list). */
	List<IVariable> getVariables();

	/** The translator's properties, by name (live map). */
	java.util.Map<String, String> getProperties();
}
