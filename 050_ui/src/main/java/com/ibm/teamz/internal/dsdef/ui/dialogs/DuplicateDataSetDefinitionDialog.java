/*
 * An input dialog asks for the name of a copy of a data set definition. The field is prefilled
 * with a name built from the original's name. Blank names are rejected. On OK, the trimmed name
 * and a working copy of the original go to
 * DuplicateDataSetDefinitionAction.duplicateDataSetDefinition.
 */
package com.ibm.teamz.internal.dsdef.ui.dialogs;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.actions.DuplicateDataSetDefinitionAction;
import com.ibm.teamz.internal.dsdef.ui.editors.DataSetDefinitionEditorMessages;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

public class DuplicateDataSetDefinitionDialog extends InputDialog {
    private IDataSetDefinition fDataSetDefinition;

    public DuplicateDataSetDefinitionDialog(IDataSetDefinition dsDef, Shell parentShell) {
        super(parentShell, //
                DsDefUIDialogMessages.DuplicateDataSetDefinitionDialog_DUPLICATE_DS_DEF, //
                DsDefUIDialogMessages.DuplicateDataSetDefinitionDialog_DIRECTIONS, //
                NLS.bind(DsDefUIDialogMessages.DuplicateDataSetDefinitionDialog_NEW_NAME_PREFIX, //
                        dsDef.getName()), //
                getInputValidator());

        // The working copy is taken once, when the dialog is built, and is what gets duplicated on
        // OK.
        fDataSetDefinition = (IDataSetDefinition) dsDef.getWorkingCopy();
    }

    private static IInputValidator getInputValidator() {
        return new IInputValidator() {
            public String isValid(String aNewName) {
                // Input made only of whitespace counts as empty; returning null instead marks the
                // text valid and enables OK.
                if (aNewName.trim().equals("")) { //$NON-NLS-1$
                    return DataSetDefinitionEditorMessages.DataSetDefinitionEditor_ID_MUST_NOT_BE_EMPTY;
                }

                return null;
            }
        };
    }

    protected void okPressed() {
        // The duplicate is requested before super.okPressed closes the dialog, using the trimmed
        // text of the input field.
        DuplicateDataSetDefinitionAction.duplicateDataSetDefinition( //
                fDataSetDefinition, getText().getText().trim());
        super.okPressed();
    }
}
