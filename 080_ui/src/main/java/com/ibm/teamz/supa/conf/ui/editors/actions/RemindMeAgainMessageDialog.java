/*
 * Shows an information dialog with one OK button and a checkbox beneath the message. The checkbox
 * state is copied into a field so that dontRemindMeLater can report it after the dialog has
 * closed. The save action uses that answer to stop later build reminders.
 */
package com.ibm.teamz.supa.conf.ui.editors.actions;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class RemindMeAgainMessageDialog extends MessageDialog {
	
	private Button checkBox = null;
	private boolean dontRemindMeLater = false;
	
    /**
	 * Constructor
	 * @param parentShell
	 * @param dialogTitle
	 * @param dialogMessage
	 */
	public RemindMeAgainMessageDialog(Shell parentShell,
			String dialogTitle, String dialogMessage) {
        // No image title is passed; the single OK label at index 0 is the default button.
        super(parentShell, dialogTitle, null, dialogMessage, 
            MessageDialog.INFORMATION, new String[] {IDialogConstants.OK_LABEL}, 0);
    }
	
	/**
	 * Create the check box area
	 */
    protected Control createCustomArea(Composite parent) {
    	// Create empty row
        new Label(parent, SWT.NONE);
        
    	// Create the check box
        checkBox = new Button(parent, SWT.CHECK);
        checkBox.setText(Messages.RemindMeAgainMessageDialog_ChkLbl_Dont_remind_me_later);
        
		// The selection is copied on each toggle because the checkbox is disposed when the dialog
		// closes, while the caller reads the answer only after open returns.
		checkBox.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				dontRemindMeLater = checkBox.getSelection();
			}
		});

        return super.createCustomArea(parent);
    }

	/**
	 * @return the dontRemindMeLater
	 */
	public boolean dontRemindMeLater() {
		// Stays false unless the user ticked the box before closing the dialog.
		return dontRemindMeLater;
	}
	
}
