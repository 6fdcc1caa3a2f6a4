package com.ibm.teamz.zide.ui.wizards;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.ibm.teamz.zcomponent.ZComponentFactory;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

/**
 * Page of the share wizards that asks for the zComponent project the members go to: an existing
 * one (here: a zComponent project of the workspace; subclasses list others) or a new one by name.
 * The choice is kept in the configuration as the target project (and an empty new name) or as the
 * new project name (and no target project).
 */
public class SelectZComponentProjectWizardPage extends BaseZComponentWizardPage implements SelectionListener, ISelectionChangedListener {


	protected ShareToZProjectConfiguration configuration;
	protected Button existingProjectButton;
	protected Button newProjectButton;
	protected TableViewer zComponentProjectListViewer;
	protected Text newzProjectNameText;

	public SelectZComponentProjectWizardPage(ShareToZProjectConfiguration configuration) {
		this(configuration, "SelectZComponentProjectWizardPage"); //$NON-NLS-1$
	}

	public SelectZComponentProjectWizardPage(ShareToZProjectConfiguration configuration, String pageName) {
		super(configuration, pageName);
		this.configuration = configuration;
		setTitle(Messages.SelectZComponentProjectWizardPage_Title);
		setDescription(Messages.SelectZComponentProjectWizardPage_Description);
	}

	public void createControl(Composite parent) {
		Composite composite = createComposite(parent);
		createExistingProjectGroup(composite);
		createNewProjectGroup(composite);
		setControl(composite);
		if (existingProjectButton.getSelection()) {
			newProjectButton.setSelection(false);
		} else {
			newProjectButton.setSelection(true);
		}
		enableControls();
		validate();
	}

	/** The radio button and list of the existing projects; the first project is selected. */
	protected void createExistingProjectGroup(Composite parent) {
		Composite existingComposite = createComposite(parent);
		existingProjectButton = new Button(existingComposite, SWT.RADIO);
		existingProjectButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		existingProjectButton.setText(Messages.SelectZComponentProjectWizardPage_ExistingButton);
		existingProjectButton.addSelectionListener(this);

		zComponentProjectListViewer = new TableViewer(existingComposite, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);
		GridData viewerData = new GridData(GridData.FILL_BOTH);
		viewerData.heightHint = 100;
		zComponentProjectListViewer.getTable().setLayoutData(viewerData);
		zComponentProjectListViewer.setContentProvider(ArrayContentProvider.getInstance());
		zComponentProjectListViewer.setLabelProvider(new ZComponentProjectLabelProvider());
		zComponentProjectListViewer.addSelectionChangedListener(this);
		zComponentProjectListViewer.setInput(getzComponentProjects());

		boolean any = zComponentProjectListViewer.getTable().getItemCount() > 0;
		existingProjectButton.setSelection(any);
		if (any) {
			zComponentProjectListViewer.setSelection(new StructuredSelection(zComponentProjectListViewer.getElementAt(0)));
		}
	}

	/** The radio button and name field of a new project. */
	protected void createNewProjectGroup(Composite parent) {
		Composite newComposite = createComposite(parent);
		newProjectButton = new Button(newComposite, SWT.RADIO);
		newProjectButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		newProjectButton.setText(Messages.SelectZComponentProjectWizardPage_NewButton);
		newProjectButton.addSelectionListener(this);

		newzProjectNameText = new Text(newComposite, SWT.BORDER | SWT.SINGLE);
		newzProjectNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		newzProjectNameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		});
	}

	/** The zComponent projects of the workspace that are open. */
	protected List<?> getzComponentProjects() {
		List<IProject> projects = new ArrayList<IProject>();
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			try {
				if (project.isOpen() && project.hasNature(ZComponentFactory.ZCOMPONENT_NATURE)) {
					projects.add(project);
				}
			} catch (CoreException e) {
				// a project whose description cannot be read is not offered
			}
		}
		return projects;
	}

	/** Keeps the choice in the configuration: the selected project, or the new project's name. */
	protected void updateConfiguration() {
		if (existingProjectButton.getSelection()) {
			ISelection selection = zComponentProjectListViewer.getSelection();
			Object selected = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
			if (selected != null) {
				configuration.setTargetZProject(selected);
				configuration.setNewProjectName(""); //$NON-NLS-1$
			}
		} else {
			String name = newzProjectNameText.getText().trim();
			if (name.length() > 0) {
				configuration.setNewProjectName(name);
				configuration.setTargetZProject(null);
			}
		}
	}

	/** Enables the list or the name field as the radio buttons say, and validates the page. */
	public void updateEnableState() {
		if (existingProjectButton == null || existingProjectButton.isDisposed()) {
			return;
		}
		enableControls();
		validate();
	}

	private void enableControls() {
		boolean any = zComponentProjectListViewer.getTable().getItemCount() > 0;
		existingProjectButton.setEnabled(any);
		if (!any && existingProjectButton.getSelection()) {
			existingProjectButton.setSelection(false);
			newProjectButton.setSelection(true);
		}
		zComponentProjectListViewer.getControl().setEnabled(existingProjectButton.getSelection());
		newzProjectNameText.setEnabled(newProjectButton.getSelection());
	}

	/** Only the first error found is shown; the page is complete when there is none. */
	protected void validate() {
		setErrorMessage(null);
		validationStatus.clear();
		if (zComponentProjectListViewer.getControl().isEnabled() && zComponentProjectListViewer.getSelection().isEmpty()) {
			validationStatus.add(new Status(IStatus.ERROR, TeamzUIPlugin.PLUGIN_ID, Messages.SelectZComponentProjectWizardPage_ErrorNoProjectChosen));
		}
		if (newzProjectNameText.isEnabled()) {
			String name = newzProjectNameText.getText().trim();
			if (name.length() == 0 || !ResourcesPlugin.getWorkspace().validateName(name, IResource.PROJECT).isOK()) {
				validationStatus.add(new Status(IStatus.ERROR, TeamzUIPlugin.PLUGIN_ID, Messages.SelectZComponentProjectWizardPage_ErrorNoProjectName));
			} else if (name.indexOf(' ') >= 0) {
				validationStatus.add(new Status(IStatus.ERROR, TeamzUIPlugin.PLUGIN_ID, Messages.SelectZComponentProjectWizardPage_ErrorInvalidSpaceInProjectName));
			} else {
				try {
					new URI(name);
				} catch (URISyntaxException e) {
					validationStatus.add(new Status(IStatus.ERROR, TeamzUIPlugin.PLUGIN_ID, NLS.bind(Messages.SelectZComponentProjectWizardPage_InvalidZProjectName, name)));
				}
				if (ResourcesPlugin.getWorkspace().getRoot().getProject(name).exists()) {
					validationStatus.add(new Status(IStatus.ERROR, TeamzUIPlugin.PLUGIN_ID, NLS.bind(Messages.SelectZComponentProjectWizardPage_ErrorProjectExists, name)));
				}
			}
		}
		if (!validationStatus.isEmpty()) {
			setErrorMessage(validationStatus.get(0).getMessage());
		}
		setPageComplete(validationStatus.isEmpty());
	}

	public void widgetSelected(SelectionEvent e) {
		updateEnableState();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		updateEnableState();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		// the first project is selected while the page is built, before the name field exists
		if (newzProjectNameText != null) {
			validate();
		}
	}
}
