/*
 * Fulfils the configuration element editor factory interface for macro generation without creating
 * any editor.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditorFactory;

public class MacroGenConfigurationEditorFactory implements IConfigurationElementEditorFactory {
    /**
     * Both arguments are ignored, and every call returns null regardless of the id or title passed
     * in.
     */
    public AbstractConfigurationElementEditor createElementEditor(String editorId, String title) {
        // No element editor is provided for macro generation
        return null;
    }
}
