/*
 * Modal dialog that adds one name/value row to, or edits the selected row of, a table owned by the
 * caller. Each change to either text field re-runs validation: the name must be non-empty and must
 * not equal, ignoring case, the name of any other row, and the OK button is enabled only while
 * that holds; the value is never checked. On OK the two texts are written into a new row appended
 * to the table or into the first selected row. create must finish building the buttons before
 * validateInput runs, since validation enables and disables the OK button.
 */
package com.ibm.teamz.zide.ui.preference;

import com.ibm.teamz.zide.ui.wizards.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Button callback dialog for adding/editing a property in the table of the parent page
 * 
 */
public class UserBuildPropertyPreferenceDialog extends TitleAreaDialog implements ModifyListener {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    // keep references to input widgets embedded inside dialog
    private Text propertyName;
    /**
     * Any text is accepted here, empty included.
     */
    private Text propertyValue;
    /**
     * Created with empty text and never set afterwards.
     */
    private Label messageLabel;
    /**
     * Caller's table; read for duplicate checks and edit prefill, written on OK.
     */
    protected Table buildPropertiesTable;
    protected boolean editMode = false;

    /**
     * Constructor
     */
    public UserBuildPropertyPreferenceDialog(Shell shell, Table parentTable, boolean editMode) {
        super(shell);
        this.buildPropertiesTable = parentTable;
        this.editMode = editMode;
    }

    public void create() {
        // Builds the dialog area and button bar, so getButton(OK_ID) below returns the OK button.
        super.create();
        // add a title and default message to dialog
        if (editMode) {
            setTitle(Messages.UserBuildPreferenceDialog_Properties_Edit_Title);
        } else {
            setTitle(Messages.UserBuildPreferenceDialog_Properties_Add_Title);
        }
        setDefaultMessage();
        // Validating at once means an add dialog opens with the empty-name error shown and OK
        // disabled.
        validateInput();
    }

    /**
     * @see Dialog#createDialogArea(Composite)
     */
    protected Control createDialogArea(Composite parent) {

        Composite dialogArea = (Composite) super.createDialogArea(parent);

        // The inner composite reuses the parent's style bits.
        Composite composite = new Composite(dialogArea, parent.getStyle());
        GridData gridData = new GridData(GridData.GRAB_HORIZONTAL);
        composite.setLayoutData(gridData);
        GridLayout layout = new GridLayout();
        // Each row holds a label and its field; the message label spans both columns.
        layout.numColumns = 2;
        composite.setLayout(layout);

        this.messageLabel = new Label(composite, SWT.NONE);
        this.messageLabel.setText(""); //$NON-NLS-1$
        gridData = new GridData();
        gridData.horizontalSpan = 2;
        this.messageLabel.setLayoutData(gridData);
        Label nameLabel = new Label(composite, SWT.NONE);
        nameLabel.setText(Messages.UserBuildPreferenceDialog_Properties_Name_Column);
        gridData = new GridData();
        gridData.horizontalIndent = 20;
        nameLabel.setLayoutData(gridData);
        this.propertyName = new Text(composite, SWT.BORDER | SWT.SINGLE);
        gridData = new GridData();
        gridData.widthHint = 200;
        this.propertyName.setLayoutData(gridData);

        Label valueLabel = new Label(composite, SWT.NONE);
        valueLabel.setText(Messages.UserBuildPreferenceDialog_Properties_Value_Column);
        gridData = new GridData();
        gridData.horizontalIndent = 20;
        valueLabel.setLayoutData(gridData);
        this.propertyValue = new Text(composite, SWT.BORDER | SWT.SINGLE);
        gridData = new GridData();
        gridData.widthHint = 400;
        this.propertyValue.setLayoutData(gridData);

        // Prefill happens before the modify listeners are attached; otherwise setText would call
        // validateInput while the button bar, built after the dialog area, does not yet exist.
        initValue();

        this.propertyName.addModifyListener(this);
        this.propertyValue.addModifyListener(this);

        return dialogArea;
    }

    protected void initValue() {
        // fix the name and value if editMode
        if (editMode) {
            // Edit mode requires a selected row and uses the first selected item; the caller
            // enables its Edit button only when exactly one row is selected.
            TableItem item = this.buildPropertiesTable.getSelection()[0];
            this.propertyName.setText(item.getText(0));
            this.propertyValue.setText(item.getText(1));
        }
    }

    protected Control createContents(Composite parent) {
        return super.createContents(parent);
    }

    public void modifyText(ModifyEvent e) {
        validateInput();
    }

    private boolean validateInput() {
        boolean valid = validatePropertyName();
        getButton(IDialogConstants.OK_ID).setEnabled(valid);
        return valid;
    }

    /**
     * Validate property name entered.
     * 
     * @return true if validation succeeded
     */
    private boolean validatePropertyName() {
        boolean valid = true;

        // Only the empty string fails; a name made of spaces passes this check.
        if (this.propertyName.getText().equals("")) { //$NON-NLS-1$
            setErrorMessage(Messages.UserBuildPreferenceDialog_Name_not_null);
            valid = false;
        }

        // check if duplicate name used in the table
        if (valid) {
            TableItem[] items = this.buildPropertiesTable.getItems();

            // index is -1 when inserting a new property, so every row is checked;
            // when editing, it is the selected row's index so that row is skipped
            int selected = -1;
            if (editMode) {
                // In edit mode this is the edited row, so renaming that row from "abc" to "ABC"
                // passes, while typing "ABC" in add mode with an "abc" row present fails.
                selected = this.buildPropertiesTable.getSelectionIndex();
            }
            for (int i = 0; i < items.length; i++) {
                if (i != selected) { // not check the selected name itself.
                    if (this.propertyName.getText().equalsIgnoreCase(items[i].getText(0))) {
                        valid = false;
                        setErrorMessage(Messages.UserBuildPreferenceDialog_Name_exists);
                        break;
                    }
                }
            }
        }
        if (valid) {
            // setErrorMessage(null) disables OK like any other call to it; validateInput
            // re-enables it right after when the name is valid.
            setErrorMessage(null);
            setDefaultMessage();
        }
        return valid;
    }

    public void clearErrorMessage() {
        if (this.getButton(IDialogConstants.OK_ID) != null) {
            // When the buttons exist this re-validates and shows any current error; before they
            // are created only the message is cleared.
            this.getButton(IDialogConstants.OK_ID).setEnabled(validateInput());
        } else {
            this.setMessage(""); //$NON-NLS-1$
        }
    }

    public void clearMessage() {
        this.setMessage(""); //$NON-NLS-1$
    }

    // To set the text of a dialog title bar, use Shell.setText(String).
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        // The shell title uses the user build wizard title, while create sets the title area text.
        shell.setText(Messages.UserBuildWizardTitle);
    }

    public String getErrorMessage() {
        return super.getErrorMessage();
    }

    protected void setDefaultMessage() {
        if (this.editMode) {
            // Add and edit modes show different default prompts.
            this.setMessage(Messages.UserBuildPreferenceDialog_Default_edit_msg);
        } else {
            this.setMessage(Messages.UserBuildPreferenceDialog_Default_add_msg);
        }
    }

    public void setErrorMessage(String message) {
        // makes the ok button disabled when displays an error message
        this.getButton(IDialogConstants.OK_ID).setEnabled(false);
        super.setErrorMessage(message);
    }

    /**
     * Consume the input values of the dialog and update the parent table
     */
    protected void okPressed() {
        TableItem item = null;
        if (!this.editMode) {
            // Add mode appends a new row at the end, which the caller then selects by index
            // itemCount - 1.
            item = new TableItem(this.buildPropertiesTable, SWT.NONE);
        } else {
            // Edit mode overwrites the row that was selected when the dialog opened.
            item = this.buildPropertiesTable.getSelection()[0];
        }
        updateTableContents(item);

        // Sets the return code to OK and closes the dialog.
        super.okPressed();
    }

    /**
     * Update text boxes from dialog into parent table
     */
    protected void updateTableContents(TableItem item) {
        // Column 0 receives the name and column 1 the value, matching the table's column order.
        item.setText(new String[] { this.propertyName.getText(), this.propertyValue.getText() });
    }

}
