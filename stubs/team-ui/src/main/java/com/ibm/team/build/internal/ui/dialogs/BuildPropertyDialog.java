// Stand-in for the team build UI: the dialog that adds or edits a build property (name, value, description).
package com.ibm.team.build.internal.ui.dialogs;

import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.repository.client.ITeamRepository;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The fields start with the property's values; each change is checked ({@link #getErrorMessage()}:
 * null when the input is good, a message, possibly empty, when not) and OK is enabled only for good
 * input. OK writes the fields back into the property.
 */
public class BuildPropertyDialog extends Dialog {

	private final String fTitle;
	private final IBuildProperty fProperty;
	private final List<IBuildProperty> fExistingProperties;
	protected final boolean fIsNewProperty;
	protected final ITeamRepository fTeamRepository;
	protected Text fPropertyNameText;
	protected Text fPropertyValueText;
	protected Text fPropertyDescriptionText;
	private Label fMessage;

	public BuildPropertyDialog(Shell parentShell, String title, IBuildProperty buildProperty, List<IBuildProperty> existingProperties,
			boolean isNewProperty, ITeamRepository teamRepository) {
		super(parentShell);
		fTitle = title;
		fProperty = buildProperty;
		fExistingProperties = existingProperties;
		fIsNewProperty = isNewProperty;
		fTeamRepository = teamRepository;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(fTitle);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		fMessage = new Label(area, SWT.WRAP);
		fMessage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite fields = new Composite(area, SWT.NONE);
		fields.setLayout(new GridLayout(2, false));
		fields.setLayoutData(new GridData(GridData.FILL_BOTH));
		fPropertyNameText = field(fields, "Name:", fProperty.getName()); //$NON-NLS-1$
		fPropertyValueText = field(fields, "Value:", fProperty.getValue()); //$NON-NLS-1$
		fPropertyDescriptionText = field(fields, "Description:", fProperty.getDescription()); //$NON-NLS-1$
		return area;
	}

	private Text field(Composite parent, String label, String value) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setText(value == null ? "" : value); //$NON-NLS-1$
		text.addListener(SWT.Modify, e -> validate());
		return text;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		validate();
	}

	private void validate() {
		if (getButton(IDialogConstants.OK_ID) == null) {
			return;
		}
		String message = getErrorMessage();
		fMessage.setText(message == null ? "" : message); //$NON-NLS-1$
		getButton(IDialogConstants.OK_ID).setEnabled(message == null);
	}

	/** Null when the input is good; a message (possibly empty) saying what is wrong. The name is required and holds no blank. */
	protected String getErrorMessage() {
		String name = getPropertyNameTextValue();
		if (name.isEmpty()) {
			return "Enter the name of the property."; //$NON-NLS-1$
		}
		if (name.indexOf(' ') >= 0) {
			return "The name of a property cannot contain blanks."; //$NON-NLS-1$
		}
		return null;
	}

	/** The properties the one edited joins. */
	protected List<IBuildProperty> getExistingProperties() {
		return fExistingProperties;
	}

	protected String getPropertyNameTextValue() {
		return fPropertyNameText.getText().trim();
	}

	@Override
	protected void okPressed() {
		fProperty.setName(getPropertyNameTextValue());
		fProperty.setValue(fPropertyValueText.getText());
		fProperty.setDescription(fPropertyDescriptionText.getText());
		super.okPressed();
	}
}
