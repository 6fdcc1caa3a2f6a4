// Stand-in for the team build toolkit: a registered build definition template (the configuration elements and properties a definition made from it gets).
package com.ibm.team.build.internal.common.builddefinition;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * An element {@code buildDefinitionTemplate} (id, name) of
 * {@value BuildDefinitionTemplateExtensionManager#EXTENSION_POINT}; its children
 * {@code buildConfigurationElement} (id, with children {@code property} name, value) and
 * {@code property} (name, value) are what a definition made from it holds.
 */
public class BuildDefinitionTemplateExtension {

	private final IConfigurationElement fElement;

	BuildDefinitionTemplateExtension(IConfigurationElement element) {
		fElement = element;
	}

	public String getId() {
		return fElement.getAttribute("id"); //$NON-NLS-1$
	}

	public String getName() {
		return fElement.getAttribute("name"); //$NON-NLS-1$
	}

	/** The definition's properties and their initial values, in their order. */
	public Map<String, String> getProperties() {
		return properties(fElement);
	}

	/** The configuration elements, each with its properties and their initial values, in their order. */
	public Map<String, Map<String, String>> getConfigurationElements() {
		Map<String, Map<String, String>> elements = new LinkedHashMap<String, Map<String, String>>();
		for (IConfigurationElement element : fElement.getChildren("buildConfigurationElement")) { //$NON-NLS-1$
			elements.put(element.getAttribute("id"), properties(element)); //$NON-NLS-1$
		}
		return elements;
	}

	private static Map<String, String> properties(IConfigurationElement parent) {
		Map<String, String> properties = new LinkedHashMap<String, String>();
		for (IConfigurationElement property : parent.getChildren("property")) { //$NON-NLS-1$
			String value = property.getAttribute("value"); //$NON-NLS-1$
			properties.put(property.getAttribute("name"), value == null ? "" : value); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return properties;
	}
}
