/*
 * Supplies the build definition editor framework with an AntzConfigurationEditor for the Ant
 * configuration element, creating a new one on each call with the given id and name.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditorFactory;

/**
 * Editor factory for Antz builder configuration element.
 */
public class AntzConfigurationEditorFactory implements IConfigurationElementEditorFactory {
    @Override
    public AbstractConfigurationElementEditor createElementEditor(String id, String name) {
        return new AntzConfigurationEditor(id, name);
    }
};
