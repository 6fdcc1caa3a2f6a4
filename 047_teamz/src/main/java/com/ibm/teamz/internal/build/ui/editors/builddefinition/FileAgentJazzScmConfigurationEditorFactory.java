/*
 * Creates a new FileAgentJazzScmConfigurationEditor each time the build definition editor
 * framework asks for one, passing the element id and name through unchanged.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditorFactory;

/**
 * Editor factory for FileAgentJazzSCM builder configuration element.
 */
public class FileAgentJazzScmConfigurationEditorFactory implements IConfigurationElementEditorFactory {

    /**
     * The constructor is public and takes no arguments, so callers can create the factory with no
     * setup.
     */
    public FileAgentJazzScmConfigurationEditorFactory() {}

    @Override
    public AbstractConfigurationElementEditor createElementEditor(String id, String name) {
        return new FileAgentJazzScmConfigurationEditor(id, name);
    }
}
