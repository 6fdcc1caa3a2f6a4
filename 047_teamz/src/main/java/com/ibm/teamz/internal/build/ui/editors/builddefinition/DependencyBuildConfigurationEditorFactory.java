/*
 * Plugs a compound dependency-based build configuration editor into the build definition editor
 * framework through the configuration element editor factory interface.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditorFactory;

public class DependencyBuildConfigurationEditorFactory implements
		IConfigurationElementEditorFactory {

	@Override
	public AbstractConfigurationElementEditor createElementEditor(
			String editorId, String title) {
		// Each call constructs a new editor from the given id and title, so no editor instance is
		// shared between calls.
		return new  CompoundDependencyBasedBuildConfigurationEditor(editorId, title);
	}

}
