package com.ibm.teamz.internal.zcomponent.ui.wizards.creation;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.zcomponent.ui.IHelpContextIds;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * The page of the new zComponent project wizard: the project's name and whether a sample build
 * file is created with it.
 */
public class NewProjectFirstPage extends WizardPage {

	private static final int SIZING_TEXT_FIELD_WIDTH = 250;

	private Text projectNameField;
	private Button sampleBuildFileButton;

	public NewProjectFirstPage(String pageName) {
		super(pageName);
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setFont(parent.getFont());
		initializeDialogUnits(parent);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, IHelpContextIds.HELP_CONTEXT_ZCOMPOMPONENT_PROJECT_WIZARD);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label label = new Label(composite, SWT.NONE);
		label.setText(Messages.BUILDZ_PROJECT_WIZARD_PROJECT_NAME_LABEL);
		projectNameField = new Text(composite, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		projectNameField.setLayoutData(data);
		projectNameField.addListener(SWT.Modify, e -> setPageComplete(validatePage()));

		sampleBuildFileButton = new Button(composite, SWT.CHECK);
		sampleBuildFileButton.setText(Messages.BUILDZ_PROJECT_WIZARD_CREATE_BUILD_FILE);
		sampleBuildFileButton.setSelection(true);
		GridData span = new GridData();
		span.horizontalSpan = 2;
		sampleBuildFileButton.setLayoutData(span);

		setControl(composite);
		// no error is shown before the user has typed a name
		setPageComplete(false);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			projectNameField.setFocus();
		}
	}

	/** The name typed, without surrounding blanks. */
	public String getProjectName() {
		return projectNameField == null ? "" : projectNameField.getText().trim(); //$NON-NLS-1$
	}

	/** The check box that asks for the sample build file. */
	public Button getSampleBuildFileButton() {
		return sampleBuildFileButton;
	}

	/**
	 * The name must not be empty, have no blanks, follow the workspace's rules for project names and
	 * not name an existing project; the first rule broken is shown.
	 */
	protected boolean validatePage() {
		String name = getProjectName();
		if (name.length() == 0) {
			setErrorMessage(Messages.BUILDZ_PROJECT_WIZARD_PROJECT_NAME_EMPTY);
			return false;
		}
		if (name.indexOf(' ') > -1) {
			setErrorMessage(Messages.INVALID_CHARACTER_SPACE_IN_ZPROJECT_NAME);
			return false;
		}
		IStatus status = ResourcesPlugin.getWorkspace().validateName(name, IResource.PROJECT);
		if (!status.isOK()) {
			setErrorMessage(status.getMessage());
			return false;
		}
		if (ResourcesPlugin.getWorkspace().getRoot().getProject(name).exists()) {
			setErrorMessage(Messages.BUILDZ_PROJECT_WIZARD_PROJECT_ALREADY_EXISTS);
			return false;
		}
		setErrorMessage(null);
		return true;
	}
}
