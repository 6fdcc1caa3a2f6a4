/*
 * A modal dialog that asks for a new dependency type name and accepts it only when the name is
 * non-blank and not already in the supplied collection. createDialogArea builds a description
 * label, an error label and the input field. Each edit of the field runs validateDependencyType,
 * which enables or disables OK, sets the error text and stores the trimmed name when it is
 * accepted. OK starts disabled, so nothing can be confirmed until a name is typed.
 * getDependencyType returns the last accepted name, or null if none was ever accepted.
 */
package com.ibm.teamz.internal.langdef.ui.dialogs;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog to create a new dependency type.
 * 
 */
@SuppressWarnings("restriction")
public class CreateDependencyTypeDialog extends Dialog {

	private Label fErrorMessageLabel;

	private Text fDependencyTypeText;
	private String fDependencyType;
	private Collection<String> fExistingDependencyTypes;

	public CreateDependencyTypeDialog(final Shell parentShell,
			final Collection<String> existingDependencyTypes) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		// A null collection is swapped for an empty one, so validation can call contains without a
		// null check; in that case every non-blank name is accepted.
		if (existingDependencyTypes != null) {
			fExistingDependencyTypes = existingDependencyTypes;
		} else {
			fExistingDependencyTypes = Collections.emptyList();
		}
	}

	public String getDependencyType() {
		return fDependencyType;
	}

	protected Control createDialogArea(final Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// Three columns: full-width labels span all three, while the input row gives one column to
		// its label and two to the field.
		composite.setLayout(new GridLayout(3, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 500;
		composite.setLayoutData(gd);
		createLabel(composite, Messages.CreateDependencyTypeDialog_DESCRIPTION, null);
		// Starts empty and is rewritten on every validation, so an empty string clears an earlier
		// duplicate message.
		fErrorMessageLabel = createLabel(composite, "", JFaceColors.getErrorText(composite.getDisplay())); //$NON-NLS-1$
		fDependencyTypeText = createText(composite, Messages.CreateDependencyTypeDialog_TYPE_LABEL, "", 2);
	    fDependencyTypeText.addModifyListener(getDependencyTypeModifiedListener());
		applyDialogFont(composite);
		fDependencyTypeText.setFocus();
		return composite;
	}
	
	protected ModifyListener getDependencyTypeModifiedListener() {
	    return new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
			    validateDependencyType();		    
			}
	    };
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// The parent creates OK and Cancel. OK is disabled here because the field starts empty and
		// no modify event has run yet; the initial setText happens before the listener is added.
		super.createButtonsForButtonBar(parent);
		Button okButton = getButton(IDialogConstants.OK_ID);
		okButton.setEnabled(false);
	}
	
	protected void validateDependencyType() {
	    String errorMessage = ""; //$NON-NLS-1$
		boolean enableOK = true;
		// Blank or whitespace-only input, such as "   ", disables OK but shows no message.
		if (fDependencyTypeText.getText().trim().length() == 0) {
			enableOK = false;
		} else if (fExistingDependencyTypes.contains(fDependencyTypeText.getText().trim())) {
			enableOK = false;
			errorMessage = Messages.CreateDependencyTypeDialog_DUPLICATE;
		} else {
			// Only accepted input is stored, trimmed; invalid edits leave the last accepted
			// value in place.
			fDependencyType = fDependencyTypeText.getText().trim();
		}
		Button okButton = getButton(IDialogConstants.OK_ID);
		okButton.setEnabled(enableOK);
		fErrorMessageLabel.setText(errorMessage);
	}
	
    protected Label createLabel(final Composite composite, final String labelText, final Color color) {
	    Label lbl = new Label(composite, SWT.WRAP);
	    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
	    gd.horizontalSpan = 3;
	    lbl.setLayoutData(gd);
        lbl.setText(labelText);
		// A null color, as passed for the description label, leaves the default foreground.
		lbl.setForeground(color);
        return lbl;
	}
	
    protected Text createText(final Composite parent, final String labelText, final String textText, final int textHorizontalSpan) {
        // Create a label for the text field
        Label text1Label = new Label(parent, SWT.NONE);
        text1Label.setText(labelText);
        text1Label.setLayoutData(new GridData());

        // Create the text field and add it to the dialog
        Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
        text.setText(textText);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = textHorizontalSpan;
        text.setLayoutData(gd);
        return text;
    }
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.CreateDependencyTypeDialog_TITLE);
	}
}
