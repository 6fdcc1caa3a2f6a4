// Stand-in for the team platform: a language definition as an item of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

import java.util.List;

import com.ibm.team.repository.common.IItemType;

/**
 * The language definitions saved through the system definition client (common.ILanguageDefinition)
 * are answered as items of this type by the model client.
 */
public interface ILanguageDefinition extends ISystemDefinition {

	IItemType ITEM_TYPE = IItemType.IRegistry.INSTANCE.getItemType("LanguageDefinition", "com.ibm.team.enterprise.systemdefinition"); //$NON-NLS-1$ //$NON-NLS-2$

	String TRANSLATORS_PROPERTY = "translators"; //$NON-NLS-1$

	String getLanguageCode();

	/** The translators in the order they run. */
	List<ITranslatorEntry> getTranslators();

	/** The file extensions (without the dot) this is the default language definition for. */
	List<String> getDefaultExtensions();
}
