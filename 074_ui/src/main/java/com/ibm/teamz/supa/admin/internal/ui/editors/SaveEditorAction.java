/*
 * Contributes a Save push button to the editor's form toolbar, and the button saves the editor
 * through its workbench page. The button exists only after createControl runs. For that reason
 * updateEnabledState tolerates a missing or disposed button, and dispose releases the button and
 * clears the reference.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors;

import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

import org.eclipse.jface.action.ControlContribution;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class SaveEditorAction extends ControlContribution {

    private final SearchAdminItemEditor fEditor;
    private Button fSaveButton;

    public SaveEditorAction(SearchAdminItemEditor editor) {
        super("SaveEditorAction.id"); //$NON-NLS-1$

        ValidationHelper.validateNotNull("editor", editor); //$NON-NLS-1$

        fEditor = editor;
   }

    protected SearchAdminItemEditor getEditor() {
        return fEditor;
    }

    protected Button getSaveButton() {
        return fSaveButton;
    }

    protected Control createControl(Composite parent) {
        // Created with the editor's form toolkit so the button matches the form's styling.
        fSaveButton = getToolkit().createButton(parent, Messages.SaveEditorAction_SAVE_BUTTON_LABEL, SWT.PUSH);
        fSaveButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                saveEditor();
            }
        });
        // Sets the starting state right away: enabled only when the editor is dirty and not busy.
        updateEnabledState();
        return fSaveButton;
    }

    protected void updateEnabledState() {
        boolean isEnabled = fEditor.isDirty() && !fEditor.isBusy();
        Button saveButton = getSaveButton();
        if (saveButton != null && !saveButton.isDisposed()) {
            saveButton.setEnabled(isEnabled);
        }
    }

    protected FormToolkit getToolkit() {
        return fEditor.getToolkit();
    }

    protected IManagedForm getHeaderForm() {
        return fEditor.getHeaderForm();
    }

    protected void saveEditor() {
        // Passing false saves without asking the user for confirmation.
        fEditor.getSite().getPage().saveEditor(fEditor, false);
    }

    public void dispose() {
        // Clearing the field turns later dispose and updateEnabledState calls into no-ops for the
        // button.
        if (fSaveButton != null) {
            fSaveButton.dispose();
            fSaveButton = null;
        }
        super.dispose();
    }

}
