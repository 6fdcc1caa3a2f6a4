// Stand-in for the team platform: a language definition: language code, translators, properties and the file extensions it is the default for.
package com.ibm.team.enterprise.systemdefinition.common;

import java.util.List;
import java.util.Map;

public interface ILanguageDefinition extends ISystemDefinition {

	/** COB, PLI, ASM, C, CPP, ... */
	String getLanguageCode();

	void setLanguageCode(String languageCode);

	/** The translators in the order they run (live list). */
	List<ITranslatorEntry> getTranslators();

	/** Properties with a scope (live list). */
	List<IScopedProperty> getScopedProperties();

	/** Plain properties (live map). */
	Map<String, String> getProperties();

	/** The file extensions (without the dot) this is the default language definition for (live list). */
	List<String> getDefaultExtensions();
}
