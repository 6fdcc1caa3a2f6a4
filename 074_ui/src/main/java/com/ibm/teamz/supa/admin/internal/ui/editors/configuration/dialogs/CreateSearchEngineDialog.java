/*
 * Asks for the id of a new search engine and accepts it only when it is non-blank and not among
 * the existing ids passed in. OK starts disabled; each keystroke runs validateEngineId, which
 * re-enables OK, shows a duplicate-id error and stores the accepted text for getEngineId.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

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

public class CreateSearchEngineDialog extends Dialog
{
	protected Label fErrorMessageLabel;
	protected Text fEngineIdText;
	protected String fEngineId;
	protected Collection<String> fExistingSearchEngineIds;
	
	public CreateSearchEngineDialog(Shell parentShell, Collection<String> existingSearchEngineIds)
	{
		super(parentShell);
		ValidationHelper.validateNotNull("parentShell", parentShell); //$NON-NLS-1$
		setShellStyle(getShellStyle() | SWT.RESIZE);
		
		// A null collection becomes an empty list, so validation can call contains without a null
		// check.
		if (existingSearchEngineIds != null)
		{
			fExistingSearchEngineIds = existingSearchEngineIds;
		}
		else
		{
			fExistingSearchEngineIds = Collections.emptyList();
		}
	}
	
	/**
	 * Returns the last accepted text, untrimmed; it is null if no valid id was ever typed and is
	 * not cleared when the text later becomes invalid.
	 */
	public String getEngineId()
	{
		return fEngineId;
	}
	
	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite) super.createDialogArea(parent);
		
		// Set the layout
		GridLayout layout = new GridLayout(3, false);
		// Three columns: the prompt and error labels span all three, while the id label takes one
		// and its text field the other two.
		composite.setLayout(layout);
		
		// Set the layout data
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 500;
		composite.setLayoutData(gridData);
		
		createLabel(composite, Messages.CreateSearchEngineDialog_LBL_ENTER_ID_FOR_NEW_ENGINE, null);
		// An initially empty, error-colored label reserved for the duplicate-id message.
		fErrorMessageLabel = createLabel(composite, "", JFaceColors.getErrorText(composite.getDisplay())); //$NON-NLS-1$
		fEngineIdText = createText(composite,
				Messages.CreateSearchEngineDialog_ENGINE_ID_LABEL + ":", "", 2); //$NON-NLS-1$ //$NON-NLS-2$
		
		fEngineIdText.addModifyListener(getFileNameModifiedListener());
		
		applyDialogFont(composite);
		fEngineIdText.setFocus();
		
		return composite;
	}
	
	protected ModifyListener getFileNameModifiedListener()
	{
		return new ModifyListener() {
			public void modifyText(ModifyEvent e)
			{
				validateEngineId();
			}
		};
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		
		Button okButton = getButton(IDialogConstants.OK_ID);
		// The buttons are made after the dialog area, so this disable is the starting state until
		// the first edit triggers validation.
		okButton.setEnabled(false);
	}
	
	protected void validateEngineId()
	{
		boolean enabled = true;
		String errorMessage = ""; //$NON-NLS-1$
		
		// A blank or whitespace-only id disables OK with no message, but the duplicate check and
		// the stored id use the raw text, so " e1" is not a duplicate of "e1". Example with
		// existing {"e1"}: "e1" shows the error, "e2" enables OK and sets fEngineId to "e2".
		if (fEngineIdText.getText().trim().length() == 0)
		{
			enabled = false;
		}
		else if (fExistingSearchEngineIds.contains(fEngineIdText.getText()))
		{
			enabled = false;
			errorMessage = Messages.CreateSearchEngineDialog_ERROR_MSG_DUPLICATE_ENGINE;
		}
		else
		{
			fEngineId = fEngineIdText.getText();
		}
		
		Button okButton = getButton(IDialogConstants.OK_ID);
		okButton.setEnabled(enabled);
		
		fErrorMessageLabel.setText(errorMessage);
	}
	
	protected Label createLabel(Composite composite, String text, Color color)
	{
		Label label = new Label(composite, SWT.WRAP);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		label.setLayoutData(gridData);
		label.setText(text);
		// A null color, as for the prompt label, keeps the default foreground.
		label.setForeground(color);
		
		// Return the Label object
		return label;
	}
	
	protected Text createText(Composite parent, String labelText, String defaultText, int textHorizontalSpan)
	{
		// Create the Label object
		Label label = new Label(parent, SWT.NONE);
		label.setText(labelText);
		label.setLayoutData(new GridData());
		
		// Create the Text object
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.setText(defaultText);
		
		// Set the GridData object
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = textHorizontalSpan;
		text.setLayoutData(gridData);
		
		// Return the Text object
		return text;
	}
	
	@Override
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		
		newShell.setText(Messages.CreateSearchEngineDialog_WINDOW_TITLE);
	}
}
