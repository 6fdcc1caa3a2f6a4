/*
 * Wizard that loads members from a repository workspace into a z/OS subproject, with all pages
 * sharing one ShareToMVSProjectConfiguration. The constructor inspects the first selected object.
 * A repository wrapper sets the target repository and is narrowed to a workspace connection or
 * component, which becomes the initial selection given to SelectZMembersPage; a subproject
 * selection instead becomes the target MVS project. addPages adds the component page only for a
 * subproject selection, then the members, subproject, build request and summary pages in that
 * order. Finish and cancel only record flags, which isFinished and isCancelled expose.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.team.filesystem.ui.wrapper.AbstractWrapper;
import com.ibm.team.filesystem.ui.wrapper.ContributorPlaceComponentWrapper;
import com.ibm.team.filesystem.ui.wrapper.ContributorPlaceWrapper;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Wizard to load files from a repository workspace into a z/OS sub project.
 * 
 *
 */
public class LoadZFilesToZOSWizard extends Wizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private boolean finished;

	private boolean cancelled;

	private ShareToMVSProjectConfiguration configuration;

	protected Object[] currentSelection;
	
	/**
	 * Initial selection handed to SelectZMembersPage; it stays null unless the first selected
	 * object is an AbstractWrapper.
	 */
	private Object selection;
	
	

// -----------------  Wizard Pages ---------------------------------

	protected LoadZComponentProjectWizardPage loadZComponentProjectWizardPage;

	protected SelectZMembersPage selectZMembersPage;

	protected ConfirmOverwriteLoadWizardPage confirmOverwritePage;

	protected SelectSubProjectWizardPage selectProjectPage;
	
	protected BuildRequestWizardPage buildRequestPage;
	
	protected LoadSummaryPage loadSummaryPage;


	// ------------------------------------------------------------------------

	/**
	 * The Wizard controller which manages the dialog pages, validation, data
	 * model, and wizard exit conditions.
	 * 
	 */
	public LoadZFilesToZOSWizard(Object[] selectedObjects) {
		super();

		setWindowTitle(Messages.AddToZFromRepoWSWizard_Title);
		setNeedsProgressMonitor(true);

		ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.ibm.teamz.zide.ui", "icons/wizban/ldban_wiz.gif"); //$NON-NLS-1$ //$NON-NLS-2$
		setDefaultPageImageDescriptor(desc);

		finished = false;
		cancelled = false;

		configuration = new ShareToMVSProjectConfiguration();
		
		// Initialize configuration based on the selections
		IModelProxy proxy = configuration.getModelProxy();
		
		// Rewrites selectedObjects[0] in place, so the caller's array ends up holding the
		// repository, connection or component instead of the wrapper.
		if ((selectedObjects != null) && (selectedObjects.length > 0)) {
		    Object input = selectedObjects[0];
		    
		    if (input instanceof AbstractWrapper) {
				AbstractWrapper wrapper = (AbstractWrapper)input;
				ITeamRepository repo = wrapper.getRepository();
				selectedObjects[0] = repo;
				configuration.setTargetRepository(repo);
				
				// The workspace connection replaces the repository as the selection. If fetching
				// it fails, the error is logged and the repository remains the selection.
				if (input instanceof ContributorPlaceWrapper) {
					try {
						selectedObjects[0] = ((ContributorPlaceWrapper)input).getWorkspaceConnection(null);
					} catch (TeamRepositoryException e) {
						TeamzUIPlugin.log(e);
					}
				}
				// Component wrappers also record in the configuration map which workspace
				// connection the component belongs to.
				if (input instanceof ContributorPlaceComponentWrapper) {
					IComponent component = ((ContributorPlaceComponentWrapper)input).getComponent();
					selectedObjects[0] = component;
					configuration.getCompToWSConnectionMap().put(component, ((ContributorPlaceComponentWrapper)input).getWorkspaceConnection());
				}	
				selection = selectedObjects[0];
			} else if (proxy.getResourceInfo(input).isSubproject()) {	
				configuration.setTargetMVSProject(proxy.getResourceInfo(input));
			} 
		
			// addPages reads currentSelection[0], so it relies on the constructor having received
			// a non-empty selection.
			currentSelection = selectedObjects;
		}
		
		
	}

	/**
	 * Finish command, marks the wizard as finished.
	 */
	public boolean performFinish() {

		this.finished = true;
		return true;
	}

	/**
	 * Cancel command, marks the wizard as cancelled.
	 */
	public boolean performCancel() {

		this.cancelled = true;

		return true;
	}

	
	/**
	 * Adds wizard pages.
	 */
	public void addPages() {

		IModelProxy proxy = configuration.getModelProxy();
		// The component page is added only when the selection is a subproject; otherwise the
		// wizard starts on SelectZMembersPage.
		if (proxy.getResourceInfo(currentSelection[0]).isSubproject()) {
			// Selected sub project, add the component selection page
			loadZComponentProjectWizardPage = new LoadZComponentProjectWizardPage(configuration);
			addPage(loadZComponentProjectWizardPage);
		} 

		
		selectProjectPage = new SelectSubProjectWizardPage(configuration);
		buildRequestPage = new BuildRequestWizardPage(configuration);
		loadSummaryPage = new LoadSummaryPage(configuration);

		//The default page to show is SelectZMembersPage
		
		selectZMembersPage = new SelectZMembersPage(configuration, selection);

		// The order of these addPage calls sets the wizard's page order.
		addPage(selectZMembersPage);		
		addPage(selectProjectPage);
		addPage(buildRequestPage);
		addPage(loadSummaryPage);
		
	}

	public ShareToMVSProjectConfiguration getConfiguration() {
		return configuration;
	}
	
	public boolean isFinished() {
		return finished;
	}

	public boolean isCancelled() {
		return cancelled;
	}

}
