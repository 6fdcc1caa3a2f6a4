/*
 * Gives the build definition editor framework a new JobOutputPublishingConfigurationEditor for the
 * job output publishing element on each call, passing the id and name through as the element id
 * and title.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditorFactory;

/**
 * Editor factory for the Job output publishing build definition configuration
 */
public class JobOutputPublishingConfigurationEditorFactory implements IConfigurationElementEditorFactory {

    public JobOutputPublishingConfigurationEditorFactory() {}

    @Override
    public AbstractConfigurationElementEditor createElementEditor(String id, String name) {
        return new JobOutputPublishingConfigurationEditor(id, name);
    }
}
