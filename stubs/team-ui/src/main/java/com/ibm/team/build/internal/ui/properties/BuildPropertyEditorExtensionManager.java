// Stand-in for the team build UI: the registered editors of build property kinds.
package com.ibm.team.build.internal.ui.properties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public final class BuildPropertyEditorExtensionManager {

	public static final String EXTENSION_POINT = "com.ibm.team.build.ui.buildPropertyEditors"; //$NON-NLS-1$

	private static final BuildPropertyEditorExtensionManager INSTANCE = new BuildPropertyEditorExtensionManager();

	private BuildPropertyEditorExtensionManager() {
	}

	public static BuildPropertyEditorExtensionManager getInstance() {
		return INSTANCE;
	}

	/** The registered editors, in the order of the registry. */
	public BuildPropertyEditorExtension[] getBuildPropertyEditors() {
		List<BuildPropertyEditorExtension> editors = new ArrayList<BuildPropertyEditorExtension>();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
			editors.add(new BuildPropertyEditorExtension(element));
		}
		return editors.toArray(new BuildPropertyEditorExtension[editors.size()]);
	}

	/** The editor of properties of the kind, or null. */
	public BuildPropertyEditorExtension getBuildPropertyEditor(String kind) {
		for (BuildPropertyEditorExtension editor : getBuildPropertyEditors()) {
			if (editor.getIdAttribute().equals(kind)) {
				return editor;
			}
		}
		return null;
	}
}
