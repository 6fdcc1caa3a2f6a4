/*
 * Runs a two-page wizard: the stream page picks workspaces, and the component page lists and
 * selects their components. getNextPage hands the stream page's workspaces to the component page,
 * canFinish allows finishing only on the component page with at least one chosen component, and
 * performFinish copies the chosen workspaces, components and owner names into fields read by the
 * getters after the wizard closes.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

public class ComponentSelectorWizard extends Wizard implements IWizard {

	private AbstractPlaceWrapper[] workspaces;
	private Map<IWorkspace,List<IComponent>> workspaceComponentsMap;
	private IProjectArea projectArea;
	private Map<String, String> ownerNameMap;
	private ITeamRepository repository;
	private StreamSelectorPage streamPage;
	private ComponentSelectorPage componentPage;

	public ComponentSelectorWizard(ITeamRepository repository,
			IProjectArea projectArea) {
		this.setWindowTitle(Messages.ComponentSelectorWizard_WINDOW_TITLE);
		this.repository = repository;
		this.projectArea = projectArea;
		setDefaultPageImageDescriptor(SearchAdminUIPlugin
				.getImageDescriptor("icons/add_component_wizban.gif"));//$NON-NLS-1$
	}

	public boolean performFinish() {
		workspaces = componentPage.getCurrentWorkSpace();
		// The map is the page's own instance, which later getChosenComponents calls on the page
		// clear and rebuild.
		workspaceComponentsMap = componentPage.getChosenComponents();
		ownerNameMap = componentPage.getOwnerNameMap();
		return true;
	}

	/**
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
		streamPage = new StreamSelectorPage("Stream Selector", repository , projectArea);//$NON-NLS-1$
		addPage( streamPage );
		
		componentPage = new ComponentSelectorPage("Component Selector");//$NON-NLS-1$
		addPage(componentPage);
	}
	
	/**
	 * @see org.eclipse.jface.wizard.IWizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		// Only the stream page has a next page; if passing the workspaces fails, the error is
		// logged and null keeps the user on the stream page.
		if( page == streamPage ) {
			try {
				componentPage.setWorkspace( streamPage.getWorkspaces() );
			} catch (TeamRepositoryException e) {
				SearchAdminUIPlugin.log(e);
				return null;
			}
			return componentPage;
		}
		return null;
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizard#canFinish()
	 */
	public boolean canFinish() {
		if( getContainer().getCurrentPage() == componentPage ) {
			// This rebuilds the page's selection map on each call, and canFinish is reached from
			// the page's selection listener through updateButtons.
			Map<IWorkspace, List<IComponent>> components = componentPage.getChosenComponents();
			if (components == null || components.size() == 0) {
				return false;
			}			
			return true;
		}
		return false;
	}

	/**
	 * @return the chosenWorkspace
	 */
	public AbstractPlaceWrapper[] getChosenWorkSpace() {
		return this.workspaces;
	}

	public String getOwnerName(String uuid) {
		String result = null;
		// A null uuid returns null without a lookup; ownerNameMap is set only by performFinish.
		if (uuid != null) {
			result = ownerNameMap.get(uuid);
		}
		return result;
	}

	public Map<IWorkspace,List<IComponent>> getChosenComponents() {
		return workspaceComponentsMap;
	}
}
