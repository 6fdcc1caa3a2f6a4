/*
 * Opens the buildable subset selection dialog from a build property editor, using the editor
 * context's shell as parent, and shows a warning dialog if building or opening it throws.
 */
package com.ibm.teamz.build.internal.ui.properties;

import com.ibm.team.build.ui.properties.AbstractBuildPropertyEditor;
import com.ibm.team.build.ui.properties.IBuildPropertyEditorContext;
import com.ibm.teamz.internal.build.ui.dialogs.BuildableSubsetSelectionDialog;
import com.ibm.teamz.internal.build.ui.nls.Messages;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Build Property Editor for configuring the Buildable Subset Selection.
 *
 */
public class BuildableSubsetPropertyEditor extends AbstractBuildPropertyEditor {

    /**
     * @see com.ibm.team.build.ui.properties.IBuildPropertyEditor#editProperty(com.ibm.team.build.ui.properties.IBuildPropertyEditorContext)
     */
    public boolean editProperty(IBuildPropertyEditorContext context) {
        try {
            // The three-argument constructor passes no subset slug, so the dialog opens in create
            // mode rather than edit mode.
            BuildableSubsetSelectionDialog editDialog = new BuildableSubsetSelectionDialog(context.getShell(), null, null);
            editDialog.open();

            // The return code of open is not read, so the result is false whether the user saved
            // or cancelled.
            return false;

        } catch (Exception e) {
            // This catch covers the TeamRepositoryException declared by the dialog constructors
            // and any runtime exception.
            MessageDialog.openWarning(context.getShell(), Messages.BuildableSubsetSelectionDialog_ERROR_EDITPROPERTY_TITLE,
                    Messages.BuildableSubsetSelectionDialog_ERROR_EDITPROPERTY_MESSAGE);
        }

        return false;
    }
}
