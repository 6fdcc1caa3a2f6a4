/*
 * Factory that the build editor calls to create the supa configuration element page; each call
 * returns a new SupaConfigurationEditor with the given element id and title.
 */
package com.ibm.teamz.supa.build;

import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditorFactory;

public class SupaConfigurationElementEditorFactory implements
		IConfigurationElementEditorFactory {

	public AbstractConfigurationElementEditor createElementEditor(String elementId, String editorTitle) {
		return new SupaConfigurationEditor(elementId, editorTitle);
	}

}
