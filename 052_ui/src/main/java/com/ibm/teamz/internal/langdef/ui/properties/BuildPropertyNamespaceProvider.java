/*
 * Supplies the namespace name and display label for build properties, with both strings taken from
 * the plugin's message bundle.
 */
package com.ibm.teamz.internal.langdef.ui.properties;

import com.ibm.team.filesystem.rcp.ui.PropertyNamespaceProvider;
import com.ibm.teamz.internal.langdef.ui.LangDefUIMessages;

/**
 * A namespace provider for build properties/options
 */
@SuppressWarnings("rawtypes")
public class BuildPropertyNamespaceProvider extends PropertyNamespaceProvider {

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return LangDefUIMessages.BuildPropertyNamespaceProvider_Namespace;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDisplayLabel(String propertyName) {
		// Every property in this namespace gets the same label, whatever propertyName is passed.
		return LangDefUIMessages.BuildPropertyNamespaceProvider_BuildPropertyLabel;
	}


}
