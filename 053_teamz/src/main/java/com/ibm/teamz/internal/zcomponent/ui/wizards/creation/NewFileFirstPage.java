package com.ibm.teamz.internal.zcomponent.ui.wizards.creation;

import com.ibm.teamz.internal.zcomponent.ui.utils.Utils;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.ui.dialogs.SystemDefinitionSelectionDialog;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;
import com.ibm.teamz.internal.zcomponent.ui.utils.ZArtifactValidationUtils;
import com.ibm.teamz.zcomponent.ui.IDefaultNameProvider;

import java.util.Properties;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Wizard pop-up dialog for creating new zFile
 */

public class NewFileFirstPage extends WizardPage {

	Text projectNameField;
	Text containerNameField;
	Text artifactNameField;
	Text fLanguageDefinitionField;
	String fLanguageDefinitionUUID;

	/**
	 * Any edit to the zFolder or zFile name revalidates the whole page.
	 */
	private final Listener nameModifyListener = new Listener() {
		public void handleEvent(Event e) {
			boolean valid = validatePage();
			setPageComplete(valid);
		}
	};

	private final Listener projectNameModifyListener = new Listener() {
		public void handleEvent(Event e) {
			boolean valid = validatePage();
			setPageComplete(valid);
		}
	};
	
	private static final int SIZING_TEXT_FIELD_WIDTH = 250;

	/**
	 * Constructor for NewFileFirstPage.
	 */
	public NewFileFirstPage(String pageName) {					
		super(pageName);
		// The page stays incomplete until createControl validates the initial field values.
		setPageComplete(false);
	}


	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setFont(parent.getFont());
		
		initializeDialogUnits(parent);
		
		PlatformUI.getWorkbench().getHelpSystem()
				.setHelp(composite, "com.ibm.team.build.ui.wizard_zfile");
		
		// layout the composite
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL|GridData.FILL_BOTH));
		
		Composite subGroup = new Composite(composite, SWT.NONE); 
		GridLayout layout = new GridLayout();
		// Each row has three columns: label, field and button. The zFile row puts a filler label
		// in the third column.
		layout.numColumns = 3;
		subGroup.setLayout(layout);
		subGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// create the composites for the rows in the dialog
		// project name
		createProjectNameGroup(subGroup);
		// container
		createContainerNameGroup(subGroup);
		// zFile name
		createArtifactNameGroup(subGroup);
		
		//Language definition
		createLanguageDefinitionGroup(subGroup);
		
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);		
		// Validation runs once here, after every row exists, because the modify listeners fire
		// only on later edits.
		setPageComplete(validatePage());		
	}

	private final void createProjectNameGroup(Composite subGroup) {

		Label projectLabel = new Label(subGroup, SWT.NONE);
		projectLabel.setText(Messages.BUILDZ_ZFOLDER_WIZARD_PROJECT_LABEL);
		projectLabel.setFont(subGroup.getFont());		
		
		// new project entry field
		projectNameField = new Text(subGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		projectNameField.setLayoutData(data);
		projectNameField.setFont(subGroup.getFont());
		
		// get the project name if the this wizard is launched from selection in UI
		IStructuredSelection selection = ((NewFileWizard)this.getWizard()).selection;
		String projectName = null;
		if (selection != null && !selection.isEmpty()) {
			Object context = selection.getFirstElement();
			if (context instanceof IProject) {
				IProject project = (IProject)context;
				projectName = project.getName();
				if (Utils.isZComponentProject(projectName)) {
					this.projectNameField.setText(projectName.trim());	
				}
			} else if (context instanceof IFolder) {
				IFolder folder = (IFolder)context;
				IProject project = folder.getProject();
				projectName = project.getName();
				if (Utils.isZComponentProject(projectName)) {
					this.projectNameField.setText(projectName.trim());
				}					
			} else if (context instanceof IFile) {
				IFile file = (IFile)context;
				IProject project = file.getProject();
				projectName = project.getName();
				if (Utils.isZComponentProject(projectName)) {
					this.projectNameField.setText(projectName.trim());
				}		
			}
		}
		// The listener is added after prefilling, so the setText above does not validate before
		// the other rows exist.
		projectNameField.addListener(SWT.Modify, projectNameModifyListener);
			
		Button button = new Button(subGroup, SWT.NONE);			
		SelectionAdapter listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//Create the dialog and open it
				ElementListSelectionDialog dialog = new ElementListSelectionDialog(
						getShell(), new ZComponentIResourceLabelProvider());
				// The filter in the selection dialog is case-sensitive.
				dialog.setIgnoreCase(false);
				dialog.setTitle(Messages.BUILDZ_PROJECT_SELECTION_LABEL);
				dialog.setMessage(Messages.BUILDZ_PROJECT_SELECTION_DESCRIPTION);
				dialog.setEmptyListMessage(Messages.BUILDZ_PROJECT_SELECTION_EMPTY);
				dialog.setMultipleSelection(false);
				dialog.setElements(Utils.getZComponentProjects());			
				dialog.open();
				
				Object result = dialog.getFirstResult();
				if (result != null) {										
					projectNameField.setText(((IProject)result).getName());
				}				

			}
		};
		button.addSelectionListener(listener);
		button.setText(Messages.BUILDZ_SELECTION_BUTTON_LABEL);
	}

	private final void createContainerNameGroup(Composite subGroup) {
		
		Label containerLabel = new Label(subGroup, SWT.NONE);
		containerLabel.setText(Messages.BUILDZ_ZFILE_WIZARD_ZFOLDER_LABEL);
		containerLabel.setFont(subGroup.getFont());
		
		// new container entry field
		containerNameField = new Text(subGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField.setLayoutData(data);
		containerNameField.setFont(subGroup.getFont());

		// get the container name if the this wizard is launched from selection in UI
		IStructuredSelection selection = ((NewFileWizard)this.getWizard()).selection;
		IContainer container = null;
		if (selection != null && !selection.isEmpty()) {
			Object context = selection.getFirstElement();
			if (context instanceof IFolder) {
				IFolder folder = (IFolder)context;
				IProject project = folder.getProject();
				String projectName = project.getName();
				// Only a folder directly under "zOSsrc" is a zFolder, so only such a folder is
				// prefilled.
				if (Utils.isZComponentProject(projectName) &&
						folder.getParent().getName().equals("zOSsrc")) {
					this.containerNameField.setText(folder.getName().trim());	
				}
			} else if (context instanceof IFile) {
				IFile file = (IFile)context;
				IProject project = file.getProject();
				// When a file is selected, its parent folder is used as the zFolder candidate.
				container = file.getParent();
				if (container instanceof IFolder) {
					IFolder folder = (IFolder)container;
					String projectName = project.getName();
					if (Utils.isZComponentProject(projectName) &&
							folder.getParent().getName().equals("zOSsrc")) {
						this.containerNameField.setText(folder.getName().trim());	
					}		
				}
			}
		}		
		containerNameField.addListener(SWT.Modify, nameModifyListener);

		Button button = new Button(subGroup, SWT.NONE);			
		SelectionAdapter listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//Create the dialog and open it
				ElementListSelectionDialog dialog = new ElementListSelectionDialog(
						getShell(), new ZComponentIResourceLabelProvider());
				dialog.setIgnoreCase(false);
				dialog.setTitle(Messages.BUILDZ_ZFOLDER_SELECTION_LABEL);
				dialog.setMessage(Messages.BUILDZ_ZFOLDER_SELECTION_DESCRIPTION);
				dialog.setEmptyListMessage(Messages.BUILDZ_ZFOLDER_SELECTION_EMPTY);
				dialog.setMultipleSelection(false);
				// The zFolder choices depend on the project field as it stands when the button is
				// pressed.
				dialog.setElements(Utils.getZFolders(getProjectName()));			
				dialog.open();
				
				Object result = dialog.getFirstResult();
				if (result != null) {										
					containerNameField.setText(((IResource)result).getName());
				}				

			}
		};
		button.addSelectionListener(listener);
		button.setText(Messages.BUILDZ_SELECTION_BUTTON_LABEL);
	}
	
	private final void createArtifactNameGroup(Composite subGroup) {
		
		final NewFileWizard wiz = (NewFileWizard)getWizard();
		
		Label artifactLabel = new Label(subGroup, SWT.NONE);
		artifactLabel.setText(Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_LABEL);
		artifactLabel.setFont(subGroup.getFont());
		
		// new artifact entry field
		artifactNameField = new Text(subGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		artifactNameField.setLayoutData(data);
		artifactNameField.setFont(subGroup.getFont());		
		artifactNameField.addListener(SWT.Modify, nameModifyListener);
		// The tip icon appears only while the field has focus, and only when a name provider is
		// set.
		final ControlDecoration dec = new ControlDecoration(artifactNameField, SWT.RIGHT);
		dec.setMarginWidth(2);
		// provide the tip icon for proposed name
		dec.setDescriptionText(wiz.nameProvider != null ? NLS.bind(
				Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_DEFAULT_PROVIDER_USED, 
				IDefaultNameProvider.class.getSimpleName(), wiz.nameProviderId)
				: Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_DEFAULT);
		
		dec.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage());
		dec.hide();
		
		artifactNameField.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				dec.hide();		
			}

			public void focusGained(FocusEvent e) {
				if (wiz.nameProvider != null) dec.show();
			}
			
		});

		// layout the artifactNameField according to if it is to be editable or not
		// if an artifact name provider is provided & the artifact name field is not editable,
		// the provider should assign the artifact name, and it will be displayed in a non-editable textfield
		// otherwise, the default artifact name will be displayed in the editable textfield
		if (wiz.nameProvider != null) {
			// The provider's default name is shown. Whether the user may change it depends on
			// isNameEditable.
			artifactNameField.setText(wiz.defaultName);
			artifactNameField.setEditable(wiz.isNameEditable);
		}
		
		// nothing will be done for the last column as this is used only for the filler
		Label filler = new Label(subGroup, SWT.NONE);
		// The filler keeps the three-column grid aligned for this row.
		filler.setText(""); //$NON-NLS-1$
	}

	private final void createLanguageDefinitionGroup(Composite subGroup) {
		Label label = new Label(subGroup, SWT.NONE);
		label.setText(Messages.BUILDZ_ZFILE_WIZARD_LANGUAGE_DEFINITION_LABEL);
		
		// read-only language definition field
		fLanguageDefinitionField = new Text(subGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fLanguageDefinitionField.setLayoutData(data);
		fLanguageDefinitionField.setFont(subGroup.getFont());
		// The user cannot type here; the field is set only by the selection dialog, which also
		// stores the UUID.
		fLanguageDefinitionField.setEditable(false);

		Button button = new Button(subGroup, SWT.NONE);			
		SelectionAdapter listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				IProject project = null;
				IShareable share = null;
				ITeamRepository repo = null;
				boolean isProblem = false;
				
				if (getNameFieldValue(projectNameField).length() > 0) {
					project = Utils.getProject(getNameFieldValue(projectNameField));
					share = project.getAdapter(IShareable.class);
					if (share != null && Utils.isShared(project)) {
						repo = Utils.getTeamRepository(share);
						// The definition dialog needs a logged-in repository. Otherwise an
						// information message is shown and the dialog is not opened.
						if (repo == null || !repo.loggedIn()) {
							setMessage(Messages.BUILDZ_ZFILE_WIZARD_NOT_LOGGED_IN_TO_REPOSITORY_WARNING, IMessageProvider.INFORMATION);
							isProblem = true;
						}	
					} else {
						// An unshared project has no repository to browse, so the dialog is
						// skipped.
						setMessage(Messages.BUILDZ_ZFILE_WIZARD_PROJECT_NOT_SHARED_WARNING, IMessageProvider.INFORMATION);
						isProblem = true;
					}					
				}
								
				if (!isProblem) {
					SystemDefinitionSelectionDialog dialog = new SystemDefinitionSelectionDialog(getShell(), repo, IZosLanguageDefinition.ITEM_TYPE);			
					if (dialog.open() == Window.OK) {
						ISystemDefinition langDef = dialog.getSelectedSystemDefinition();
						if (langDef != null) {
							// The UUID is kept for getProperties; only the name is displayed.
							fLanguageDefinitionUUID = langDef.getItemId().getUuidValue();
							fLanguageDefinitionField.setText(langDef.getName());
						} 
					}
				}				
			}
		};
		button.addSelectionListener(listener);
		button.setText(Messages.BUILDZ_SELECTION_BUTTON_LABEL);
	
	}
	
	/**
	 *  Get the project resource handle for the project name field
	 *  @return IProject
	 */
	public IProject getProjectHandle() {
		// The handle comes from the trimmed project field and may point to a project that does not
		// exist.
		return ResourcesPlugin.getWorkspace().getRoot().getProject(getProjectName());
	}
	
	/**
	 * Gets the project name listed in the field.
	 * @return project name
	 */
	public String getProjectName() {
		return getNameFieldValue(projectNameField);
	}
	
	/**
	 * Gets the container name listed in the field.
	 * @return container name
	 */
	public String getContainerName() {
		return getNameFieldValue(containerNameField);		
	}
	
	/**
	 * Gets the artifact name listed in the field.
	 * @return zFile name
	 */
	public String getArtifactName() {
		return getNameFieldValue(artifactNameField);	
	}
	
	private String getNameFieldValue(Text field) {
		if (field == null) {
			// An empty string stands in for a field not yet created, so validation can run while
			// the page is being built.
			return ""; //$NON-NLS-1$
		
		}
		return field.getText().trim();
	}
	
	/**
	 * Validates the page for zfile creation.  Will check if fields are empty and
	 * display the corresponding error message. Will validate names of projects, zFolders and zFile names to improve 
	 * user feedback if the names are invalid. 
	 * @return <code>true</code> if the page is complete and <code>false</code> otherwise.
	 */
	protected boolean validatePage() {		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		
		// validate project name if project does exist
		String projectFieldContents = getNameFieldValue(projectNameField);
		String containerFieldContents = getNameFieldValue(containerNameField);
		String artifactFieldContents = getNameFieldValue(artifactNameField);

		// check that project name should not be empty
		if (projectFieldContents.equals("")) { //$NON-NLS-1$
			setErrorMessage(Messages.BUILDZ_ZFOLDER_WIZARD_PROJECT_EMPTY);
			return false;
		}
				
		IProject project = Utils.getProject(getProjectName());

		if (!project.exists()) {
			setErrorMessage(Messages.BUILDZ_ZFOLDER_WIZARD_PROJECT_DOES_NOT_EXIST); 
			return false;
		}
		
		// check that zFolder should not be empty
		if (containerFieldContents.equals("")) { //$NON-NLS-1$
			setErrorMessage(Messages.BUILDZ_ZFILE_WIZARD_ZFOLDER_EMPTY);
			return false;
		}
		
		IFolder container = Utils.getContainer(getProjectName(), getContainerName());
		if (!container.exists()) {
			setErrorMessage(Messages.BUILDZ_ZFILE_WIZARD_ZFOLDER_DOES_NOT_EXIST); 
			return false;
		}

		// The handle is project/zOSsrc/<zFolder>, the same folder whose members validateZFile
		// compares against.
		IFolder handle = getProjectHandle().getFolder("zOSsrc").getFolder(getContainerName());
		// A null current file means this is a new file, so every existing member counts as a
		// clash.
		IStatus nameStatus = ZArtifactValidationUtils.validateZFile(artifactFieldContents, handle, null);		
		if (!nameStatus.isOK()) {
			setErrorMessage(nameStatus.getMessage());
			return false;
		}
		
		// After the zFile rules, the Eclipse resource naming rules still apply to the full name.
		nameStatus = workspace.validateName(artifactFieldContents, IResource.FILE);
		if (!nameStatus.isOK()) {
			setErrorMessage(nameStatus.getMessage());
			return false;
		}	
	
		// Both messages are cleared, including any information message left by the language
		// definition button.
		setErrorMessage(null);
		setMessage(null);
		return true;
	}
	
	
	
	/**
	 * Makes sure that the zFile field gets focus when the page is visible 
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// The name field gets focus each time the page is shown.
			artifactNameField.setFocus();
		}
	}

	/**
	 * Get the resolved set of properties resulting from this wizard.
	 * @return properties associated with this new zFile
	 */
	public Properties getProperties() {
		Properties props = new Properties();
		if (fLanguageDefinitionUUID != null) {
			// The language definition property is set only after a definition was chosen;
			// otherwise the properties are empty.
			props.put("team.enterprise.language.definition", fLanguageDefinitionUUID);
		}
		return props;
	}
}
