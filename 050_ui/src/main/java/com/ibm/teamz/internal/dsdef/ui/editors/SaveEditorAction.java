/*
 * Contributes a Save push button to a toolbar. Pressing it saves the editor through its workbench
 * page. The button is enabled only while the editor is dirty and not busy. createControl sets the
 * button's initial state, and later calls to updateEnabledState keep it current.
 */
package com.ibm.teamz.internal.dsdef.ui.editors;

import com.ibm.teamz.internal.dsdef.common.helper.ValidationHelper;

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

	private final BaseEditor fEditor;
	/**
	 * Null until createControl runs, and disposed with its toolbar.
	 */
	private Button fSaveButton;
	
	public SaveEditorAction(BaseEditor editor) {
		super("SaveEditorAction.id"); //$NON-NLS-1$
		ValidationHelper.validateNotNull("editor", editor); //$NON-NLS-1$
		fEditor = editor;
	}
	
	protected BaseEditor getEditor() {
		return fEditor;
	}
	
	protected Button getSaveButton() {
		return fSaveButton;
	}
	
	protected Control createControl(Composite parent) {
		
		// The editor's form toolkit creates the button so it matches the form's look.
		fSaveButton = getToolkit().createButton(parent, Messages.SaveEditorAction_SaveButtonLabel, SWT.PUSH);
        fSaveButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                saveEditor();
            }
        });
        
        // Sets the initial state right away, so a clean editor starts with a disabled button.
        updateEnabledState();
        
        return fSaveButton;
	}
	
	protected void updateEnabledState() {
		boolean isEnabled = fEditor.isDirty() && !fEditor.isBusy();		
		Button saveButton = getSaveButton();
		// Does nothing before the control exists or after it is disposed.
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

}
