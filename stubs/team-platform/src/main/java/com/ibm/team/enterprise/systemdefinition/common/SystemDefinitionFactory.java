// Stand-in for the team platform: creates system definitions and their parts.
package com.ibm.team.enterprise.systemdefinition.common;

import com.ibm.team.enterprise.systemdefinition.internal.common.Definitions;

public final class SystemDefinitionFactory {

	private SystemDefinitionFactory() {
	}

	public static ILanguageDefinition createLanguageDefinition() {
		return new Definitions.LanguageDefinition();
	}

	public static ITranslatorEntry createTranslatorEntry() {
		return new Definitions.Entry();
	}

	public static IVariable createVariable() {
		return new Definitions.Property();
	}

	public static IScopedProperty createScopedProperty() {
		return new Definitions.Property();
	}
}
