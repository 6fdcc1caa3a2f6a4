// Stand-in for the team build UI: makes the build definition editor's page for one kind of configuration element.
package com.ibm.team.build.ui.editors.builddefinition;

/**
 * Registered at {@value BuildDefinitionEditor#FACTORIES_POINT} (element {@code editorFactory},
 * attributes {@code configurationElementId}, {@code title}, {@code class}).
 */
public interface IConfigurationElementEditorFactory {

	/** A new page for the element, with the title its tab shows. */
	AbstractConfigurationElementEditor createElementEditor(String elementId, String title);
}
