package com.ibm.teamz.filesystem.remote.ui.wizards;

import com.ibm.team.filesystem.client.internal.LoggingHelper;
import com.ibm.team.scm.common.IFolder;
import com.ibm.teamz.filesystem.remote.ui.wizards.operations.GetZComponentProjectsOperation;
import com.ibm.teamz.zide.ui.viewer.ZProjectNode;
import com.ibm.teamz.zide.ui.wizards.Messages;
import com.ibm.teamz.zide.ui.wizards.SelectZComponentProjectWizardPage;
import com.ibm.teamz.zide.ui.wizards.ShareToZProjectConfiguration;
import com.ibm.teamz.zide.ui.wizards.ZComponentProjectLabelProvider;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Page of wizard that prompts the user to choose an existing zComponent
 * Project, or create a new one.
 * 
 */
public class RDZSelectZComponentProjectWizardPage extends SelectZComponentProjectWizardPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Lists of all currently existing and created zProjects.
	 */
	protected List<ZProjectNode> existingZProjects;

	/**
	 * Constructor for the new wizard page. It just passes page name and
	 * configuration to parent.
	 * 
	 * @param pageName
	 *            - the name of the wizard page
	 * @param configuration
	 *            - the configuration that is being used to work out the
	 *            element type and name.
	 */
	public RDZSelectZComponentProjectWizardPage(
			ShareToZProjectConfiguration configuration, String pageName) {
		super(configuration, pageName);
	}

	/**
	 * Constructor for the new wizard page. It just passes the configuration to
	 * parent.
	 * 
	 * @param configuration
	 *            - the configuration that is being used to work out the
	 *            element type and name.
	 */
	public RDZSelectZComponentProjectWizardPage(
			ShareToZProjectConfiguration configuration) {
		super(configuration);
	}

	/**
	 * The viewer starts with an empty list, so the table has no items and the radio button starts
	 * unselected. updateEnableState loads the projects later.
	 */
	protected void createExistingProjectGroup(Composite parent) {
		Composite existingComposite = createComposite(parent);
		List<ZProjectNode> projectList = new ArrayList<ZProjectNode>();

		// Radio selection button
		existingProjectButton = new Button(existingComposite, SWT.RADIO);
		existingProjectButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		existingProjectButton.setText(Messages.SelectZComponentProjectWizardPage_ExistingButton);
		existingProjectButton.addSelectionListener(this);

		// Project list
		zComponentProjectListViewer = new TableViewer(existingComposite, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		GridData viewerData = new GridData(GridData.FILL_BOTH);
		viewerData.heightHint = 100;
		zComponentProjectListViewer.getTable().setLayoutData(viewerData);
		zComponentProjectListViewer.setContentProvider(new IStructuredContentProvider() {
			// Only List input is shown. Any other input, including null, gives an empty table.
			public Object[] getElements(Object inputElement) {
				if (inputElement instanceof List) {
					return ((List) inputElement).toArray();
				}
				return new Object[0];
			}

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}
		});
		zComponentProjectListViewer.setLabelProvider(new ZComponentProjectLabelProvider());
		// The page listens to both the radio button and the table, so either change reaches its
		// inherited handlers.
		zComponentProjectListViewer.addSelectionChangedListener(this);
		zComponentProjectListViewer.setInput(projectList);

		// Set selection
		if (zComponentProjectListViewer.getTable().getItemCount() == 0) {
			existingProjectButton.setSelection(false);
		} else {
			existingProjectButton.setSelection(true);
			zComponentProjectListViewer.setSelection(new StructuredSelection(zComponentProjectListViewer
					.getElementAt(0)));
		}
	}

	/**
	 * Returns list of z Component projects.
	 * 
	 * @return List of z Projects.
	 */
	protected List<ZProjectNode> getzComponentProjects() {
		// Runs the lookup under a busy cursor. On failure or interruption the error is only
		// logged, and whatever the operation collected is returned.
		GetZComponentProjectsOperation getzCompProjsOp = new GetZComponentProjectsOperation(configuration);
		IProgressService service = PlatformUI.getWorkbench().getProgressService();
		try {
			service.busyCursorWhile(getzCompProjsOp);
		} catch (InvocationTargetException e) {
			LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", e.getMessage(), e);
		} catch (InterruptedException e) {
			LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", e.getMessage(), e);
		}

		return getzCompProjsOp.getzComponentProjects();
	}

	/**
	 * Updates the configuration object that is shared with other pages.
	 */
	protected void updateConfiguration() {
		// Choosing an existing project sets the target folder and clears the new name. A selection
		// that does not adapt to IFolder leaves the configuration unchanged.
		if (existingProjectButton.getSelection()) {
			ISelection viewerSelection = zComponentProjectListViewer.getSelection();

			// Assumes the table viewer returns a StructuredSelection.
			Object selectedElement = ((StructuredSelection) viewerSelection).getFirstElement();
			if (selectedElement instanceof ZProjectNode) {
				// get selection from zProjectNode objects
				ZProjectNode projectNode = (ZProjectNode) selectedElement;
				IFolder folder = (IFolder) projectNode.getAdapter(IFolder.class);
				if (folder != null) {
					configuration.setTargetZProject(folder);
					configuration.setNewProjectName("");
				}
			}
		} else {
			// The text is trimmed here, as validate trims it. Empty text keeps the
			// previous configuration.
			String newProjectText = newzProjectNameText.getText().trim();
			if (!newProjectText.isEmpty()) {
				// Only update if a name was entered
				configuration.setNewProjectName(newProjectText);
				configuration.setTargetZProject(null);
			}
		}

	}

	/**
	 * Update enabled state and error message.
	 */
	@Override
	public void updateEnableState() {
		// Projects are fetched only while the table is empty. If the lookup returns nothing, every
		// later call runs it again.
		if (zComponentProjectListViewer.getTable().getItemCount() == 0) {
			existingZProjects = getzComponentProjects();
			zComponentProjectListViewer.setInput(existingZProjects);
			// Once projects exist, the page switches to existing-project mode and preselects the
			// first entry before the parent recomputes enablement.
			if (zComponentProjectListViewer.getTable().getItemCount() != 0) {
				existingProjectButton.setSelection(true);
				existingProjectButton.setEnabled(true);
				newProjectButton.setSelection(false);
				zComponentProjectListViewer.setSelection(new StructuredSelection(zComponentProjectListViewer
						.getElementAt(0)));
			}
		}
		super.updateEnableState();
	}

	/**
	 * Validates all the fields on the form.
	 */
	protected void validate() {
		// Collects every error first, then shows only the first. The order of the checks below
		// decides which message wins.
		setErrorMessage(null);
		validationStatus.clear();

		// If there is an existing list to select
		if (zComponentProjectListViewer.getControl() != null && zComponentProjectListViewer.getControl().isEnabled()) {
			// Checked only while the list control is enabled, so an empty selection does not block
			// new-project mode.
			if (zComponentProjectListViewer.getSelection().isEmpty()) {
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",
						Messages.SelectZComponentProjectWizardPage_ErrorNoProjectChosen));
			}
		}

		// If the user intends to create a new project
		if (newzProjectNameText != null && newzProjectNameText.isEnabled()) {
			String projectNameText = newzProjectNameText.getText().trim();
			if (projectNameText.isEmpty()) {
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",
						Messages.SelectZComponentProjectWizardPage_ErrorNoProjectName));
			}

			// validate if the project name does not contain invalid characters
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IStatus status = workspace.validateName(projectNameText, IResource.PROJECT);
			if (!status.isOK()) {
				// illegal name
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",
						Messages.SelectZComponentProjectWizardPage_ErrorNoProjectName));
			}

			// Validate if the project name contains spaces
			if (projectNameText.indexOf(' ') > -1) {
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",
						Messages.SelectZComponentProjectWizardPage_ErrorInvalidSpaceInProjectName));
			}

			// URI parsing also rejects a space, so a name such as "a b" gets both the space error
			// and this one.
			try {
				new URI(projectNameText);
			} catch (URISyntaxException e) {
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", NLS.bind(
						Messages.SelectZComponentProjectWizardPage_InvalidZProjectName, projectNameText)));
			}

		}

		// If the Project already exists.
		if (newzProjectNameText != null && newzProjectNameText.isEnabled()) {
			// Matching is exact and case-sensitive on the trimmed text, so "ABC" does
			// not match an existing "abc". Relies on existingZProjects already being filled by
			// updateEnableState.
			String projectName = newzProjectNameText.getText().trim();
			if (!projectName.isEmpty()) {
				for (ZProjectNode currentZProject : existingZProjects) {
					String currentName = currentZProject.getName();
					if (currentName.equals(projectName)) {
						validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", NLS.bind(
								Messages.SelectZComponentProjectWizardPage_ErrorProjectExists,
								new String[] { projectName })));
					}
				}
			}
		}

		if (!validationStatus.isEmpty()) {
			setErrorMessage(validationStatus.get(0).getMessage());
		}
		// The page is complete only when no check added a status.
		setPageComplete(validationStatus.isEmpty());
	}
}
