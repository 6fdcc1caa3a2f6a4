package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.ui.jobs.TeamBuildJob;
import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.enterprise.zos.systemdefinition.common.mapping.api.MappingValidation;
import com.ibm.team.filesystem.ui.WORKSPACES_OR_STREAMS;
import com.ibm.team.filesystem.ui.WorkspaceAndStreamSelectionDialog;
import com.ibm.team.filesystem.ui.views.TeamPlaceEditorInput;
import com.ibm.team.filesystem.ui.views.TeamPlacePart2;
import com.ibm.team.filesystem.ui.wizards.newworkspace.NewWorkspaceWizard;
import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.rcp.ui.parts.impl.IPartResult;
import com.ibm.team.repository.rcp.ui.utils.UIContext;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IReadScope;
import com.ibm.team.scm.common.internal.CurrentFlows;
import com.ibm.team.scm.common.internal.Workspace;
import com.ibm.teamz.internal.build.ui.nls.Messages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * An editor for the Jazz SCM configurations page that is specifically tailored
 * for File Agent builds.
 *
 */
public class FileAgentJazzScmConfigurationEditor extends 
    AbstractConfigurationElementEditor {

	private FormToolkit toolkit;
	private IBuildDefinition buildDefinitionWorkingCopy;

	protected Hyperlink workspaceTitleHyperlink;
	protected Color enabledHyperlinkForegroundColor;
	protected Color disabledHyperlinkForegroundColor;
	protected Text workspaceNameText;
	protected Button acceptBeforeFetchButton;
	protected Button buildOnlyIfChangesButton;
	protected Button selectWorkspaceButton;
	protected Button createWorkspaceButton;
	protected Button deleteLoadDirectoryButton;

	protected IWorkspace workspace;

	protected Text fetchDestinationText;
	protected Text datasetPrefixText;

	/**
	 * Key under which the deliver-flow warning is added and removed, so a later check can clear
	 * the warning raised by an earlier one.
	 */
	private static final String WORKSPACE_FLOW_WARNING_ID = "workspace.flow.warning"; //$NON-NLS-1$

	/**
	 * See {@link AbstractConfigurationElementEditor}
	 * @param elementId The configuration element id.
	 * @param title The title.
	 */
	public FileAgentJazzScmConfigurationEditor(String elementId,
			String title) {
		super(elementId, title);
	}

	/**
	 * @see com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditor#createContent(org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.widgets.FormToolkit)
	 */
	public void createContent(Composite parent, FormToolkit toolkit) {

		this.toolkit = toolkit;

		TableWrapLayout parentLayout = new TableWrapLayout();
		parentLayout.verticalSpacing = 15;
		parent.setLayout(parentLayout);

		// The three sections are stacked in this order in the one-column parent layout.
		// setWorkingCopy must already have been called, because each of these reads
		// buildDefinitionWorkingCopy while building its widgets.
		createWorkspaceNameWidgets(parent);
		createLoadOptionsWidgets(parent);
		createAcceptOptionsWidgets(parent);
	}

	/**
	 * @see com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditor#setWorkingCopy(com.ibm.team.build.common.model.IBuildDefinition)
	 */
	public void setWorkingCopy(IBuildDefinition buildDefinitionCopy) {
		this.buildDefinitionWorkingCopy = buildDefinitionCopy;
	}

	/**
	 * @see com.ibm.team.build.ui.editors.builddefinition.IConfigurationElementEditor#validate()
	 */
	public boolean validate() {

		boolean isValid = true;

		// Every field is checked even after an earlier one fails, so all missing fields are marked
		// at once. Each branch either adds or removes its own message, so validate can run after
		// every edit and stays in step with the current text.
		if (workspaceNameText.getText().trim().length() == 0) {
			addErrorMessageForRequiredField(
					workspaceNameText, 
					Messages.FileAgentJazzScmConfigurationEditor_WORKSPACE_REQUIRED, 
					workspaceNameText);
			isValid = false;
		} else {
			removeErrorMessage(workspaceNameText, workspaceNameText);
		}

		if (fetchDestinationText.getText().trim().length() == 0) {
			addErrorMessageForRequiredField(
					fetchDestinationText,
					Messages.FileAgentJazzScmConfigurationEditor_LOAD_DIRECTORY_REQUIRED, 
					fetchDestinationText);
			isValid = false;
		} else {
			removeErrorMessage(fetchDestinationText, fetchDestinationText);
		}

		if (datasetPrefixText.getText().trim().length() == 0) {
			addErrorMessageForRequiredField(
					datasetPrefixText,
					Messages.FileAgentJazzScmConfigurationEditor_DATASET_PREFIX_REQUIRED, 
					datasetPrefixText);
			isValid = false;
		} else {
			// Now validate dataset is in proper format
			MappingValidation mappingValidation = new MappingValidation();
			// The format check runs only on non-empty text. Any non-zero status is an error code,
			// and the same code is handed back to get the matching message.
			int validationStatus = mappingValidation.isValidDSName(datasetPrefixText.getText());
			if (validationStatus != 0) {
				addErrorMessage(datasetPrefixText, mappingValidation.getNamingErrorMessage(validationStatus), datasetPrefixText);
				isValid = false;
			} else {
				removeErrorMessage(datasetPrefixText, datasetPrefixText);
			}
		}

		// The page indicator reflects the combined result of all three fields.
		setPageErrorIndicator(!isValid);

		return isValid;
	}

	/**
	 * Creates the workspace name widgets
	 * @param parent the composite parent
	 */
	private void createWorkspaceNameWidgets(Composite parent) {

		/******************** Section Start ****************************/

		Section section = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
		section.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
		section.setLayout(new TableWrapLayout());
		section.setText(Messages.FileAgentJazzScmConfigurationEditor_SECTION_TEXT_REPOSITORY);
		section.setDescription(Messages.FileAgentJazzScmConfigurationEditor_REPOSITORY_DESCRIPTION);

		/******************** Section Client Start ****************************/

		Composite workspaceNameComposite = toolkit.createComposite(section);
		workspaceNameComposite.setLayoutData(new TableWrapData());

		TableWrapLayout tableWrapLayout = new TableWrapLayout();
		tableWrapLayout.numColumns = 4;
		tableWrapLayout.horizontalSpacing = 10;
		workspaceNameComposite.setLayout(tableWrapLayout);

		section.setClient(workspaceNameComposite);

		/******************** Workspace Name start ****************************/

		workspaceTitleHyperlink = toolkit.createHyperlink(
				workspaceNameComposite, 
				Messages.FileAgentJazzScmConfigurationEditor_WORKSPACE_LABEL, 
				SWT.NONE);
		workspaceTitleHyperlink.addHyperlinkListener(getWorkspaceHyperlinkListener());
		// Captured before any call that disables the hyperlink, so the original color can be
		// restored when it is re-enabled.
		enabledHyperlinkForegroundColor = workspaceTitleHyperlink.getForeground();

		workspaceTitleHyperlink.setLayoutData(new TableWrapData());

		workspaceNameText = toolkit.createText(workspaceNameComposite, "", SWT.NONE); //$NON-NLS-1$
		// The read-only text's color doubles as the hyperlink's disabled color, so a disabled
		// title matches the field next to it.
		disabledHyperlinkForegroundColor = workspaceNameText.getForeground();
		// The name is never typed. It is only set through setWorkspace or the fetch job, and the
		// UUID property is the stored value.
		workspaceNameText.setEnabled(false);
		workspaceNameText.setEditable(false);
		TableWrapData layoutData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.MIDDLE);
		workspaceNameText.setLayoutData(layoutData);

		selectWorkspaceButton = toolkit.createButton(
				workspaceNameComposite, 
				Messages.FileAgentJazzScmConfigurationEditor_SELECT_WORKSPACE_BUTTON_TITLE, 
				SWT.NONE);
		selectWorkspaceButton.addSelectionListener(getSelectWorkspaceListener());
		selectWorkspaceButton.setLayoutData(new TableWrapData());

		createWorkspaceButton = toolkit.createButton(
				workspaceNameComposite, 
				Messages.FileAgentJazzScmConfigurationEditor_CREATE_WORKSPACE_BUTTON_TITLE, 
				SWT.NONE);
		createWorkspaceButton.addSelectionListener(getCreateWorkspaceListener());
		createWorkspaceButton.setLayoutData(new TableWrapData());

		createSpacer(workspaceNameComposite, 5, 1);

		Label promotionPropertyDescriptionLabel = toolkit.createLabel(workspaceNameComposite, 
				NLS.bind(
						Messages.FileAgentJazzScmConfigurationEditor_UUID_PROPERTY,
						"teamz.scm.workspaceUUID"), //$NON-NLS-1$
				SWT.WRAP);
		promotionPropertyDescriptionLabel.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));
		// Spans three columns; with the one-column spacer before it, the row fills all four
		// columns of this layout.
		layoutData = new TableWrapData(TableWrapData.LEFT, TableWrapData.MIDDLE, 1, 3);
		promotionPropertyDescriptionLabel.setLayoutData(layoutData);

		/******************** Initialize text fields with values from 
                               existing model, if it exists *******************/

		// UUID
		IBuildProperty workspaceUuidProperty = buildDefinitionWorkingCopy
        .getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$

		// An empty UUID means no workspace is configured yet, so the hyperlink stays disabled.
		if (workspaceUuidProperty.getValue().length() == 0) {
    
			setWorkspaceNameText("", false); //$NON-NLS-1$
    
		} else {
    
			// Since the workspace name is not stored locally, set the name 
			// text to a pending message and asynchronously fetch the name. 
			// Once the name is fetched, update the name and enablement of 
			// the widgets.
			setWorkspaceNameText(
					Messages.FileAgentJazzScmConfigurationEditor_PENDING, 
					false);
    
			// The handle is built from the stored UUID alone; the full item comes from the
			// background fetch.
			final IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) 
    
          IWorkspace.ITEM_TYPE.createItemHandle(
    
							UUID.valueOf(workspaceUuidProperty.getValue()), 
    
							null);
    
    
			String jobName = Messages.FileAgentJazzScmConfigurationEditor_FETCHING_JOB_NAME;
    
			// Runs off the UI thread, so the name goes through handleUpdateWorkspaceText rather
			// than touching widgets here. The workspace field is assigned on the UI thread, and
			// only if no workspace has been selected or created in the meantime.
			Job fetchSnapshotJob = new TeamBuildJob(jobName, true, getTeamRepository()) {
    
				@Override
    
				protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
					final IWorkspace fetchedWorkspace = fetchWorkspace(workspaceHandle, monitor);
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							if (workspace == null) {
								workspace = fetchedWorkspace;
								handleUpdateWorkspaceText(fetchedWorkspace.getName());
							}
						}
					});
					return Status.OK_STATUS;
				}

				@Override
				protected void jobFinished(IStatus status) {
					// Only an ERROR result replaces the pending text; any other result leaves the
					// text as the job left it.
					if (status.getSeverity() == IStatus.ERROR) {
						handleFetchFailed(status);
					}
				};
			};
    
			// Scheduling returns at once, so the page is shown with the pending text until the job
			// completes.
			fetchSnapshotJob.schedule();
		}
	}

	/**
	 * Creates the File Agent Specific options
	 * @param parent the composite parent
	 */
	private void createLoadOptionsWidgets(final Composite parent) {

		createSpacer(parent, 5, 1);

		/******************* Load Options Section Begin *****************************/

		Section section = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR | Section.EXPANDED | Section.TWISTIE);
		section.setLayoutData(new TableWrapData(TableWrapData.FILL));
		section.setLayout(new TableWrapLayout());
		section.setText(Messages.FileAgentJazzScmConfigurationEditor_SECTION_TEXT_LOAD);
		section.setDescription(Messages.FileAgentJazzScmConfigurationEditor_SECTION_DESC_LOAD);

		/******************* Load Options Section Client Begin ***********************/

		Composite finalizeOptionsComposite = toolkit.createComposite(section);
		finalizeOptionsComposite.setLayoutData(new TableWrapData());

		TableWrapLayout tableWrapLayout = new TableWrapLayout();
		tableWrapLayout.numColumns = 2;
		tableWrapLayout.horizontalSpacing = 10;
		finalizeOptionsComposite.setLayout(tableWrapLayout);

		section.setClient(finalizeOptionsComposite);

		// Spacer
		createSpacer(finalizeOptionsComposite, 5, 2);

		// Fetch Destination
		IBuildProperty fetchDestinationProperty = buildDefinitionWorkingCopy
				.getProperty("teamz.scm.fetchDestination"); //$NON-NLS-1$

		String fetchDestinationDescription = NLS.bind(
				Messages.FileAgentJazzScmConfiguartionEditor_LOAD_DIRECTORY_DESC,
				"teamz.scm.fetchDestination"); //$NON-NLS-1$
		fetchDestinationText = createLabeledText(
				finalizeOptionsComposite, 
				Messages.FileAgentJazzScmConfigurationEditor_DESTINATION_LABEL, 
				fetchDestinationDescription, 
				fetchDestinationProperty.getValue());
		fetchDestinationText.addModifyListener(getFetchDestinationModifiedListener());
		
		// Delete before fetch
		boolean deleteBeforeFetchValue = false;
		IBuildProperty deleteBeforeFetchProperty = buildDefinitionWorkingCopy
				.getProperty("teamz.scm.deleteDestinationBeforeFetch"); //$NON-NLS-1$
		
		// When the property is absent, the checkbox starts cleared.
		if (deleteBeforeFetchProperty != null) {
			// Any value other than "true", ignoring case, reads as false.
			deleteBeforeFetchValue = Boolean.valueOf(deleteBeforeFetchProperty.getValue());
		} 
		
		deleteLoadDirectoryButton = toolkit.createButton(
				finalizeOptionsComposite, 
				Messages.FileAgentJazzScmConfigurationEditor_DELETE_DESTINATION_DESC, 
				SWT.CHECK);
		deleteLoadDirectoryButton.setLayoutData(new TableWrapData(
				TableWrapData.LEFT, TableWrapData.MIDDLE, 1, 2));
		deleteLoadDirectoryButton.setSelection(deleteBeforeFetchValue);
		deleteLoadDirectoryButton.addSelectionListener(getDeleteBeforeFetchSelectionListener());
		// Delete-before-fetch is only offered when a load directory is set; the fetch-destination
		// listener keeps this rule as the text changes.
		deleteLoadDirectoryButton.setEnabled(fetchDestinationText.getText().trim().length() > 0);
		
		// Spacer
		createSpacer(finalizeOptionsComposite, 5, 2);
		
		// Dataset Prefix
		IBuildProperty datasetPrefixProperty = buildDefinitionWorkingCopy
				.getProperty("teamz.scm.dataset.prefix"); //$NON-NLS-1$

		String datasetPrefixDescription = NLS.bind(
				Messages.FileAgentJazzScmconfigurationEditor_DATASET_PREFIX_DESC,
				"teamz.scm.dataset.prefix"); //$NON-NLS-1$
		datasetPrefixText = createLabeledText(
				finalizeOptionsComposite, 
				Messages.FileAgentJazzScmConfigurationEditor_DATASET_PREFIX,
				datasetPrefixDescription, 
				datasetPrefixProperty.getValue());
		datasetPrefixText.addModifyListener(getDatasetPrefixModifiedListener());		
	}

	/**
	 * Creates the Accept options
	 * @param parent the composite parent
	 */
	private void createAcceptOptionsWidgets(final Composite parent) {

		createSpacer(parent, 15, 1);

		/******************* Accept Options Section Begin *****************************/

		Section section = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR | Section.EXPANDED | Section.TWISTIE);
		section.setLayoutData(new TableWrapData(TableWrapData.FILL));
		section.setLayout(new TableWrapLayout());
		section.setText(Messages.FileAgentJazzScmConfigurationEditor_SECTION_TEXT_ACCEPT);
		section.setDescription(Messages.FileAgentJazzScmConfigurationEditor_SECTION_DESC_ACCEPT);

		/******************* Accept Options Section Client Begin ***********************/

		Composite acceptOptionsComposite = toolkit.createComposite(section);
		acceptOptionsComposite.setLayoutData(new TableWrapData());

		TableWrapLayout tableWrapLayout = new TableWrapLayout();
		tableWrapLayout.numColumns = 2;
		tableWrapLayout.horizontalSpacing = 10;
		acceptOptionsComposite.setLayout(tableWrapLayout);

		section.setClient(acceptOptionsComposite);

		/******************* Accept Options Section Client Contents Begin *************/

		IBuildProperty acceptBeforeFetchProperty = buildDefinitionWorkingCopy
				.getProperty("teamz.scm.acceptBeforeFetch"); //$NON-NLS-1$

		acceptBeforeFetchButton = toolkit.createButton(
				acceptOptionsComposite, 
				NLS.bind(
						Messages.FileAgentJazzScmConfigurationEditor_ACCEPT_DESC, 
						"teamz.scm.acceptBeforeFetch"), //$NON-NLS-1$
				SWT.CHECK);
		TableWrapData layoutData = new TableWrapData(TableWrapData.LEFT, TableWrapData.MIDDLE, 1, 2);
		acceptBeforeFetchButton.setLayoutData(layoutData);

		IBuildConfigurationElement dependencyConfig = buildDefinitionWorkingCopy.getConfigurationElement(
    
				"com.ibm.teamz.build.dependency"); //$NON-NLS-1$
    
		// With the dependency element present, accept is shown checked and locked, whatever the
		// stored property says.
		if (dependencyConfig != null) {
    
			acceptBeforeFetchButton.setSelection(true);
			acceptBeforeFetchButton.setEnabled(false);
    
		} else {
    
			// Any value but "true" in any case, including null, shows the box unchecked.
			acceptBeforeFetchButton.setSelection("true".equalsIgnoreCase(acceptBeforeFetchProperty.getValue())); //$NON-NLS-1$
		}
		acceptBeforeFetchButton.addSelectionListener(getAcceptBeforeFetchSelectionListener());

		IBuildProperty acceptBuildOnlyIfChangesProperty = buildDefinitionWorkingCopy
				.getProperty("teamz.scm.buildOnlyIfChanges"); //$NON-NLS-1$

		buildOnlyIfChangesButton = toolkit.createButton(acceptOptionsComposite, 
				NLS.bind(Messages.FileAgentJazzScmConfigurationEditor_CHANGES_DESC, 
						"teamz.scm.buildOnlyIfChanges"), //$NON-NLS-1$
		SWT.CHECK);

		layoutData = new TableWrapData(TableWrapData.LEFT, TableWrapData.MIDDLE, 1, 2);
		buildOnlyIfChangesButton.setLayoutData(layoutData);
		buildOnlyIfChangesButton.setSelection("true".equalsIgnoreCase(acceptBuildOnlyIfChangesProperty.getValue())); //$NON-NLS-1$
		buildOnlyIfChangesButton.addSelectionListener(getBuildOnlyIfChangesSelectionListener());
		// Build-only-if-changes depends on accepting first, so it starts enabled only when accept
		// is checked.
		buildOnlyIfChangesButton.setEnabled(acceptBeforeFetchButton.getSelection());

		// Spacer
		createSpacer(acceptOptionsComposite, 5, 2);

		Label importantPropertiesLabel = toolkit.createLabel(acceptOptionsComposite, 
				NLS.bind(
						Messages.FileAgentJazzScmConfigurationEditor_OPTIONS_PROPERTY, 
						"teamz.scm.acceptBeforeFetch", //$NON-NLS-1$
						"teamz.scm.buildOnlyIfChanges"), //$NON-NLS-1$
		SWT.WRAP);
		importantPropertiesLabel.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));
		layoutData = new TableWrapData(TableWrapData.LEFT, TableWrapData.MIDDLE, 1, 2);
		importantPropertiesLabel.setLayoutData(layoutData);
	}

	/**
	 * @return the {@link IHyperlinkListener} to add to the workspaceTitleHyperlink
	 */
	protected IHyperlinkListener getWorkspaceHyperlinkListener() {
		return new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				openWorkspaceEditor();
			}
		};
	}

	/**
	 * Opens the workspace editor for the current workspace
	 */
	protected void openWorkspaceEditor() {		
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active window or page, nothing is opened.
		if (window != null) {
			IWorkbenchPage activePage = window.getActivePage();
			if (activePage != null) {
				TeamPlacePart2.open(activePage, 
                            TeamPlaceEditorInput.newForEdit(
                            AbstractPlaceWrapper.newWrapper(workspace)));
			}
		}
	}

	/**
	 * Returns the {@link SelectionListener} for the select workspace button.<br>
	 * This listener opens the Workspace Chooser Dialog, and then sets the
	 * workspace handle as the newly selected workspace, if one was selected.
	 * @return an anonymous {@link SelectionListener} instance.
	 */
	protected SelectionListener getSelectWorkspaceListener() {
		return new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				IWorkspace selectedWorkspace = openWorkspaceChooserDialog(
						workspaceTitleHyperlink.getShell(), 
						getTeamRepository());

				// A cancelled dialog yields null, which setWorkspace ignores, so the current
				// workspace is kept.
				setWorkspace(selectedWorkspace);
			}
		};
	}

	/**
	 * Opens the Workspace Chooser Dialog.
	 * @param shell the parent shell
	 * @param teamRepository the {@link ITeamRepository} to use when fetching.
	 * @return the selected {@link IWorkspace}, or null if none was selected.
	 */
	protected IWorkspace openWorkspaceChooserDialog(Shell shell, ITeamRepository teamRepository) {

		// Limited to workspaces; streams are not offered.
		AbstractPlaceWrapper selectedWorkspace = 
			WorkspaceAndStreamSelectionDialog.getWorkspaceOrStream(
					shell, 
					teamRepository, 
					null, 
					null, 
					WORKSPACES_OR_STREAMS.WORKSPACES, 
					false, 
					null, 
					null);

		if (selectedWorkspace != null) {
			return selectedWorkspace.getWorkspace();
		} else {
			return null;
		}
	}

	/**
	 * Returns the {@link SelectionListener} for the create workspace button.<br>
	 * This listener creates a new workspace dialog.
	 * @return an anonymous {@link SelectionListener} instance.
	 */
	protected SelectionListener getCreateWorkspaceListener() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				openWorkspaceCreationDialog();
			}
		};
	}

	/**
	 * Creates a new workspace when
	 * the "create workspace" button is hit.
	 * NOTE: This method DOES NOT update the {@link Text}
	 * widgets or the build definition properties,
	 * as this logic is delegated to the setWorkspace method
	 * of this class.
	 */
	protected void openWorkspaceCreationDialog() {
		final NewWorkspaceWizard wizard = new NewWorkspaceWizard(
				UIContext.createPartContext(this), 
				getTeamRepository(),
				false,
				new IPartResult<AbstractPlaceWrapper>() {
					public void setResult(AbstractPlaceWrapper result) {
						// The new workspace goes through the same path as a selected one, so the
						// property, name text, validation and flow check are all updated.
						setWorkspace(result.getWorkspace());
					}
				},
				true,
				IReadScope.FACTORY.createPublicScope());

		final WizardDialog wizardDialog = 
			new WizardDialog(
					workspaceTitleHyperlink.getShell(),
					wizard);

		wizardDialog.open();
	}

	/**
	 * Sets the workspace in the 
	 * {@link FileAgentJazzScmConfigurationEditor}
	 * and writes its UUID to the workspace UUID
	 * {@link IBuildProperty}.
	 * @param newWorkspace the workspace to set, or null to
	 *        not do anything.
	 */
	protected void setWorkspace(IWorkspace newWorkspace) {

		if (newWorkspace != null) {

			// Assigned first because checkWorkspaceFlow below reads this field.
			workspace = newWorkspace;

			// Set workspace UUID property
			IBuildProperty workspaceUuidProperty = 
				buildDefinitionWorkingCopy.getProperty(
						"teamz.scm.workspaceUUID"); //$NON-NLS-1$

			// The build reads the workspace by this UUID; the name is not stored in the
			// definition.
			workspaceUuidProperty.setValue(
					workspace.getItemId().getUuidValue());

			// Update the widget for the workspace name
			setWorkspaceNameText(workspace.getName(), true);

			// Re-validate
			validate();

			// Dirty the editor
			setDirty(true);

			// The flow is only checked for definitions with the dependency element, the same
			// condition that locks the accept checkbox.
			if (shouldShowWorkspaceFlowWarning()){
				checkWorkspaceFlow();
			}
		}
	}

	/**
	 * Check that the workspace has a valid current deliver flow
	 */
	private void checkWorkspaceFlow(){
		// Check whether the workspace has a configured current deliver target flow
		Workspace ws = (Workspace) workspace;
		CurrentFlows flows = ws.getCurrentFlows();
		if (flows != null && flows.getCurrentDeliverFlow() != null){
			// A current deliver flow clears any warning raised for a previous workspace.
			removeErrorMessage(WORKSPACE_FLOW_WARNING_ID);
		} else {
		    // Raised as a warning status, keyed by WORKSPACE_FLOW_WARNING_ID so it can be removed
		    // later.
		    addErrorMessage(WORKSPACE_FLOW_WARNING_ID, Messages.FileAgentJazzScmConfigurationEditor_WORKSPACE_FLOW_WARNING_SHORT, new Status(IStatus.WARNING, "com.ibm.teamz.build.ui", Messages.FileAgentJazzScmConfigurationEditor_WORKSPACE_FLOW_WARNING)); //$NON-NLS-1$
		}
	}

	/**
	 * Based on the build definition's dependency configuration element, 
	 * determines whether or not to check the workspace flow and show a warning.
	 * @return <code>true</code> if we are configured for dependency builds.
	 */
	private boolean shouldShowWorkspaceFlowWarning(){
		 if(buildDefinitionWorkingCopy.getConfigurationElement(
					   "com.ibm.teamz.build.dependency")!=null){ //$NON-NLS-1$
			 return true;
		}
		return false;
	}

	/**
	 * Fetches the {@link IWorkspace} for the provided handle.
	 * @param handle the {@link IWorkspaceHandle} to fetch.
	 * @param monitor the progress monitor.
	 * @return the {@link IWorkspace} for the provided handle.
	 * @throws TeamRepositoryException on failure.
	 */
	protected IWorkspace fetchWorkspace(IWorkspaceHandle handle, IProgressMonitor monitor) throws TeamRepositoryException {
		// The cast assumes the returned item is the workspace for this handle; a deleted item
		// surfaces as ItemNotFoundException to handleFetchFailed.
		return(IWorkspace) getTeamRepository().itemManager().fetchCompleteItem(
				handle, 
				IItemManager.DEFAULT, 
				monitor);
	}

	/**
	 * Updates the workspace name text field with the provided workspace name.
	 * This method is called from the workspace fetching job, 
	 * as it runs the text update as an asyncExec to ensure it is called from 
	 * the UI thread.
	 * @param workspaceName the workspace name.
	 */
	protected void handleUpdateWorkspaceText(final String workspaceName) {
		// Called from the fetch job's thread; asyncExec moves the widget update onto the UI
		// thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// The editor may have been closed before the job finished, leaving the widgets
				// disposed.
				if (!workspaceNameText.isDisposed()) {
					setWorkspaceNameText(workspaceName, true);
				}
				// Runs after the name is set because the fetch assigned workspace before this call
				// was queued.
				if (shouldShowWorkspaceFlowWarning()){
					//run this code after the workspace text has been updated
					checkWorkspaceFlow();
				}
			}
		});
	}

	/**
	 * Helper method to create a spacer
	 * @param parent the parent parent to attach the spacer
	 * @param pixelHeight The spacer height in pixels
	 * @param columnSpan The column span. This should match the number of columns 
	 * 					 in the parent's layout.
	 */
	private void createSpacer(Composite parent, int pixelHeight, int columnSpan) {
		Label spacer = toolkit.createLabel(parent, ""); //$NON-NLS-1$
		// A pixelHeight of SWT.DEFAULT leaves the height at the default rather than fixing it.
		TableWrapData layoutData = new TableWrapData(TableWrapData.FILL, TableWrapData.MIDDLE, 1, columnSpan);
		layoutData.heightHint = pixelHeight;
		spacer.setLayoutData(layoutData);
	}

	/**
	 * Sets the text for the {@link #workspaceNameText} field as well as the
	 * enablement of the {@link #workspaceTitleHyperlink} and its associated 
	 * {@link #workspaceNameText}.
	 * @param text the text to set.
	 * @param hyperlinkEnabled <code>true</code> if the hyperlink should be
	 *        enabled, or <code>false</code> if it should not be.
	 */
	private void setWorkspaceNameText(String text, boolean hyperlinkEnabled) {
		workspaceNameText.setText(text);
		workspaceNameText.setEnabled(hyperlinkEnabled);
		setWorkspaceTitleHyperlinkEnablement(hyperlinkEnabled);
	}

	/**
	 * Sets the foreground, underline, and enablement of the 
	 * {@link #workspaceTitleHyperlink}
	 * @param enabled <code>true</code> if the hyperlink should be enabled,
	 *        <code>false</code> if it should not be.
	 */
	private void setWorkspaceTitleHyperlinkEnablement(boolean enabled) {
		// Both colors were captured when the widgets were created; enabled and disabled differ in
		// color, underline and enablement together.
		workspaceTitleHyperlink.setForeground(enabled ? enabledHyperlinkForegroundColor : disabledHyperlinkForegroundColor);
		workspaceTitleHyperlink.setUnderlined(enabled);
		workspaceTitleHyperlink.setEnabled(enabled);
	}

	/**
	 * Helper method to create the {@link Text} label
	 * with an associated {@link Text} field along with a 
	 * description label below the {@link Text} field.
	 * @param parent the parent parent to attach the layout.
	 * @param textLabel the text label to display next to the {@link Text}
	 *        field.
	 * @param descriptionText the description to display below the 
	 *        {@link Text} field.
	 * @param textTextValue the text value to set the {@link Text} field text
	 *        to.
	 * @return the {@link Text} widget.
	 */
	private Text createLabeledText(
			Composite parent,
			String textLabel, 
			String descriptionText, 
			String textTextValue) {

		// Label
		toolkit.createLabel(parent,	textLabel);
		
		// Text
		Text text = toolkit.createText(parent, textTextValue);
		text.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
		
		// Spacer
		createSpacer(parent, SWT.DEFAULT, 1);
		
		// Description
		Label descriptionLabel = toolkit.createLabel(
				parent, 
				descriptionText, 
				SWT.WRAP);

		descriptionLabel.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
		descriptionLabel.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));
		
		return text;
	}

	/**
	 * An error handler for workspace fetching
	 *
	 * @param status the status generated by the failed fetching
	 */
	protected void handleFetchFailed(final IStatus status) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (!workspaceNameText.isDisposed()) {
					String errorText = Messages.FileAgentJazzScmConfigurationEditor_ERROR_FETCHING;
					// A missing item means the stored UUID points to a workspace that no longer
					// exists; every other failure gets the generic message.
					if (status.getException() instanceof ItemNotFoundException) {
						errorText = Messages.FileAgentJazzScmConfigurationEditor_WORKSPACE_DELETED;
					}

					// Passing false disables the hyperlink, since there is no workspace to open.
					setWorkspaceNameText(errorText, false);
				}
			}
		});
	}

	/**
	 * Listener for changes to the fetch destination text
	 * @return The {@link ModifyListener} instance
	 */
	private ModifyListener getFetchDestinationModifiedListener() {
		return new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// validate reads the widgets, not the properties, so it can run before the
				// property is written.
				validate();
				// Set fetch destination property
				IBuildProperty fetchDestinationProperty = 
					buildDefinitionWorkingCopy.getProperty(
							"teamz.scm.fetchDestination"); //$NON-NLS-1$
				// The trimmed text is stored, so surrounding spaces never reach the property.
				String textValue = fetchDestinationText.getText().trim();
				fetchDestinationProperty.setValue(textValue);
				if(textValue.length() == 0) {
					// Enforce no delete if empty text
					deleteLoadDirectoryButton.setSelection(false);
					deleteLoadDirectoryButton.setEnabled(false);
					// setSelection does not fire selection events, so the delete listener is
					// called directly to write "false" to its property. It does not read the
					// event, so null is accepted.
					getDeleteBeforeFetchSelectionListener().widgetSelected(null);
				} else {
					// Re-enabled without re-checking; the user must select delete again.
					deleteLoadDirectoryButton.setEnabled(true);
				}
				setDirty(true);
			}
		};

	}

	/**
	 * Listener for changes to the dataset prefix text
	 * @return The {@link ModifyListener} instance
	 */
	private ModifyListener getDatasetPrefixModifiedListener() {
		return new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
				// Set dataset prefix property
				IBuildProperty datasetPrefixProperty = 
					buildDefinitionWorkingCopy.getProperty(
							"teamz.scm.dataset.prefix"); //$NON-NLS-1$
				String textValue = datasetPrefixText.getText().trim();
				// Stored trimmed, like the fetch destination.
				datasetPrefixProperty.setValue(textValue);
				setDirty(true);
			}
		};
	}

	/**
	 * Listener for delete before fetch changes.
	 * @return The {@link SelectionListener} instance.
	 */
	protected SelectionListener getDeleteBeforeFetchSelectionListener() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				validate();
				// Set delete property
				IBuildProperty deleteBeforeFetchProperty = 
					buildDefinitionWorkingCopy.getProperty(
							"teamz.scm.deleteDestinationBeforeFetch"); //$NON-NLS-1$
				// Stored as "true" or "false", which the load code reads with Boolean.valueOf.
				deleteBeforeFetchProperty.setValue(Boolean.toString(deleteLoadDirectoryButton.getSelection()));
				setDirty(true);
			}
		};
	}

	/**
	 * Listener for accept before fetch changes.
	 * @return The {@link SelectionListener} instance.
	 */
	protected SelectionListener getAcceptBeforeFetchSelectionListener() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				validate();
				// Set accept property
				IBuildProperty acceptBeforeFetchProperty = 
					buildDefinitionWorkingCopy.getProperty(
							"teamz.scm.acceptBeforeFetch"); //$NON-NLS-1$
				acceptBeforeFetchProperty.setValue(Boolean.toString(acceptBeforeFetchButton.getSelection()));			
				// Build-only-if-changes follows accept: checking accept checks it, and unchecking
				// accept clears and disables it.
				buildOnlyIfChangesButton.setSelection(acceptBeforeFetchButton.getSelection());			
				buildOnlyIfChangesButton.setEnabled(acceptBeforeFetchButton.getSelection());	
				// setSelection above fires no event, so the listener is called directly to write
				// the new value to its property. It ignores the event, so null is passed.
				getBuildOnlyIfChangesSelectionListener().widgetSelected(null);
				setDirty(true);
			}
		};

	}

	/**
	 * Listener for build only if changes
	 * @return The {@link SelectionListener} instance.
	 */
	protected SelectionListener getBuildOnlyIfChangesSelectionListener() {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				validate();
				// Set build property
				IBuildProperty buildOnlyIfChangesProperty = 
					buildDefinitionWorkingCopy.getProperty(
							"teamz.scm.buildOnlyIfChanges"); //$NON-NLS-1$
				// Stored as "true" or "false"; the load code only treats "true", ignoring case, as
				// checked.
				buildOnlyIfChangesProperty.setValue(Boolean.toString(buildOnlyIfChangesButton.getSelection()));	
				setDirty(true);
			}
		};
	}

	/**
	 * @return The {@link IBuildDefinition} working copy
	 */
	public IBuildDefinition getBuildDefinitionWorkingCopy() {
		return buildDefinitionWorkingCopy;
	}

	/**
	 * @return The {@link Text} control for workspace name
	 */
	public Text getWorkspaceNameText() {
		return workspaceNameText;
	}

	/**
	 * @return The {@link Text} control for fetch destination information
	 */
	public Text getFetchDestinationText() {
		return fetchDestinationText;
	}

	/**
	 * @return The {@link Text} control for dataset prefix information
	 */
	public Text getDatasetPrefixText() {
		return datasetPrefixText;
	}
}
