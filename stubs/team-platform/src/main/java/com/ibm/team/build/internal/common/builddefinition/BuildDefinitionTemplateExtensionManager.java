// Stand-in for the team build toolkit: the registered build definition templates.
package com.ibm.team.build.internal.common.builddefinition;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public final class BuildDefinitionTemplateExtensionManager {

	public static final String EXTENSION_POINT = "com.ibm.team.build.common.buildDefinitionTemplates"; //$NON-NLS-1$

	private static final BuildDefinitionTemplateExtensionManager INSTANCE = new BuildDefinitionTemplateExtensionManager();

	private BuildDefinitionTemplateExtensionManager() {
	}

	public static BuildDefinitionTemplateExtensionManager getInstance() {
		return INSTANCE;
	}

	/** The template registered with the id, or null. */
	public BuildDefinitionTemplateExtension getBuildDefinitionTemplate(String id) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			if (id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
				return new BuildDefinitionTemplateExtension(element);
			}
		}
		return null;
	}
}
