package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.core.proxy.TeamResourceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard with a single build-request page for editing a z/OS project's build properties. The
 * repository, component and workspace connection come from the project's first shared child.
 */
public class EditBuildPropertiesWizard extends Wizard {
	
	private ShareToMVSProjectConfiguration configuration;
	private BuildRequestWizardPage buildRequestWizardPage;
	private IModelProxy modelProxy;

	private boolean hasSharedObjects = false; //set to true if the zOS project has one or more shared objects
	
	public EditBuildPropertiesWizard(Object[] selectedObjects) {
		super();
		//Create a configuration for the wizard
		configuration = new ShareToMVSProjectConfiguration();
		modelProxy = configuration.getModelProxy();
		
		// Only the first selected object is used, as the z/OS project whose build properties are
		// edited.
		IModelResourceInfo subProject = modelProxy.getResourceInfo(selectedObjects[0]);
		//Set the Z project on the configuration
		configuration.setTargetMVSProject(subProject);
		
		//Store the metadata for shared objects in an array
		IModelResourceInfo children[] = modelProxy.getSharedChildren(subProject);
        
		// With no shared children the configuration gets no repository, component or workspace
		// connection, and isShared() stays false.
		if(children.length == 0) {
			//No objects in the project are shared
			return;
		}
		hasSharedObjects = true;
		updateConfiguration(children);
		

	}
	
	/**
	 * Fills the configuration from children[0] alone, so all shared children are taken to share
	 * one repository, component and workspace. The caller must pass a non-empty array.
	 */
	public void updateConfiguration(IModelResourceInfo children[]){
		IShareable shareAbleResource = null;
		//Get the target repository
		//Find if resources are in team zide or Z remote projects
		if(CorePlugin.isShellSharedWithTeamzRemoteProjects()) {
			ILZOSResource lResource = (ILZOSResource) children[0].getResource();
			shareAbleResource = getShareable(lResource);
		}
		else {
			IResource sharedResource = (IResource) children[0].getSharedResource();
			
			//Retrieve corresponding IShareable instance
			shareAbleResource = sharedResource.getAdapter(IShareable.class);
		}
		ITeamRepository teamRepo = Utils.getTeamRepository(shareAbleResource);
		
		if(teamRepo == null){
			hasSharedObjects = false;
			return;
		}
		configuration.setTargetRepository(teamRepo);
		//Get the component and workspace handle
		IItemManager repoItemManager = teamRepo.itemManager();
		
		IShare share = null;
		try {
			share = shareAbleResource.getShare(null);
		} catch (FileSystemException e) {
			
			e.printStackTrace();
		}
		if(share == null){
			hasSharedObjects = false;
			return;
		}
		ISharingDescriptor sharingDescriptor = share.getSharingDescriptor();
		IComponentHandle componentHandle = sharingDescriptor.getComponent();	
		
		IComponent component = null;
		IWorkspaceHandle	workspaceHandle = (IWorkspaceHandle) sharingDescriptor.getConnectionHandle();

		IWorkspaceConnection wsConnection = null;
		try {
			component = (IComponent) repoItemManager.fetchCompleteItem(componentHandle, 0, null);
			wsConnection = SCMPlatform.getWorkspaceManager(teamRepo).getWorkspaceConnection(workspaceHandle, null);
		} catch (TeamRepositoryException e) {
			
			e.printStackTrace();
		}
		// Stored as a one-element list and a one-entry map; the summary page reads
		// getTargetLoadComponent().get(0) and looks that component up in the map.
		List<IComponent> components = new ArrayList<IComponent>();
		components.add(component);
		configuration.setTargetLoadComponent(components);
		
		HashMap<IComponent, IWorkspaceConnection> componentToWSConnection = new HashMap<IComponent, IWorkspaceConnection>();
		componentToWSConnection.put(component,wsConnection);
		configuration.setCompToWSConnectionMap(componentToWSConnection);
	}

	@Override
	public void addPages(){

		buildRequestWizardPage = new BuildRequestWizardPage(configuration,true);
		addPage(buildRequestWizardPage);
	}

	/**
	 * addPages() must have run first, since it creates buildRequestWizardPage.
	 */
	public IWizardPage getStartingPage(){
		//Update the wizard pages viewer when it is the starting page
		buildRequestWizardPage.updateViewer();
		return buildRequestWizardPage;
	}
	
	/**
	 * True only when the constructor found at least one shared child and updateConfiguration()
	 * found its repository and share.
	 */
	public boolean isShared() {
		return hasSharedObjects;
	}

	public boolean performFinish(){
		// Save the build request meta data
		buildRequestWizardPage.saveBuildRequestMetaData();
		
		return true;
	}
	
	
	/**
	 * Resolves the IShareable through the team proxy of the logical resource; the cast requires
	 * that proxy to return a TeamResourceInfo.
	 */
	private IShareable getShareable(ILZOSResource lResource){
		ITeamProxy teamProxy = TeamRepositoryUtils.getTeamProxy(lResource);
		ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(lResource);
		return ((TeamResourceInfo) teamInfo).getShareable(lResource);
	}
}
