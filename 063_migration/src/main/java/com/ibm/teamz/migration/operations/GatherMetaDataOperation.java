package com.ibm.teamz.migration.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.ui.wrapper.AbstractWrapper;
import com.ibm.team.filesystem.ui.wrapper.ContributorPlaceComponentWrapper;
import com.ibm.team.filesystem.ui.wrapper.ContributorPlaceWrapper;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.migration.MigrationUIPlugin;
import com.ibm.teamz.migration.models.ProjectMetadataModel;
import com.ibm.teamz.migration.nls.Messages;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Runnable that fills the model from a mixed selection of component wrappers, contributor place
 * wrappers and projects, keeping only projects that hold a ".antzBuild" entry.
 */
public class GatherMetaDataOperation implements IRunnableWithProgress{

	ProjectMetadataModel model;
	IStructuredSelection selectionClicked;
	
	public GatherMetaDataOperation(ProjectMetadataModel model, IStructuredSelection selectionClicked) {
		this.model = model;
		this.selectionClicked = selectionClicked;
	}
	
	
	/**
	 * Cancellation reaches the caller as OperationCanceledException, thrown from within init.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, OperationCanceledException {
		init(monitor);
	}
	
	/**
	 * Logic to gather Meta Data
	 * 
	 * For a given set of wrapper objects, extract required data
	 * such as the workspaceconnection and the configuration, and the components.
	 * 
	 * @param monitor
	 * @throws OperationCanceledException 
	 */
	public void init(IProgressMonitor monitor) throws OperationCanceledException {
		monitor.beginTask(Messages.Monitor_TaskName, 100);
		Object[] selections = selectionClicked.toArray();
		List<IVersionable> projects = new ArrayList<IVersionable>();
		
		IWorkspaceConnection wsConnection = null;
		// Both maps are shared by every selection, so a project seen twice keeps the component of
		// the later selection.
		Map<IComponent,IConfiguration> componentToConfigurationMap = new HashMap<IComponent, IConfiguration>();
		Map<IVersionable,IComponent> projectToComponentMap = new HashMap<IVersionable, IComponent>();
		
		for (Object selection : selections){
			// In case the selection is a Contributor Place or Component Wrapper
			if(selection instanceof AbstractWrapper){
				ITeamRepository teamRepository = ((AbstractWrapper)selection).getRepository();
				// The model's repository and connection are overwritten per selection, so the last
				// selection processed wins.
				model.setTeamRepository(teamRepository);
				
				IWorkspaceManager wsManager = SCMPlatform.getWorkspaceManager(teamRepository);
				// If a componentWrapper is selected, Load the configuration for the component
				// and thereafter list out the child entries under root which will be a list of projects / containers
				if(selection instanceof ContributorPlaceComponentWrapper){
					IComponent component = ((ContributorPlaceComponentWrapper)selection).getComponent();
					IWorkspace workspace = ((ContributorPlaceComponentWrapper)selection).getWorkspace();
					try {
						wsConnection = wsManager.getWorkspaceConnection(workspace, new NullProgressMonitor());		
						model.setWsConnection(wsConnection);
						IConfiguration configuration = wsConnection.configuration((IComponentHandle) component.getItemHandle());
						componentToConfigurationMap.put(component,configuration);
						model.setComponentToConfigurationMap(componentToConfigurationMap);
						Map<String, IVersionableHandle> children = configuration.childEntriesForRoot(new NullProgressMonitor());
						// Replaces the list rather than adding to it; only this component's root
						// children are mapped below.
						projects = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(children.values()), new NullProgressMonitor());
						for(IVersionable project : projects){
							projectToComponentMap.put(project,component);
							monitor.subTask(Messages.Monitor_SubTaskGather+project.getName());
							// Cancelling here abandons the run with the model only partly updated.
							if(monitor.isCanceled()) throw new OperationCanceledException();
						}
					} catch (TeamRepositoryException e) {
						MigrationUIPlugin.log(e);
					}
				}
				// If a contributor place wrapper is selected, then get the list of components and their configuration
				// and then thereafter list out the child entries under the root which will be a list of projects / containers
				else if(selection instanceof ContributorPlaceWrapper){
					model.setTeamRepository(((ContributorPlaceWrapper)selection).getRepository());
					IWorkspace workspace = ((ContributorPlaceWrapper)selection).getWorkspace();
					List<IComponent> components = null;
					try {
						wsConnection = wsManager.getWorkspaceConnection(workspace, null);
						model.setWsConnection(wsConnection);
						components =  teamRepository.itemManager().fetchCompleteItems(wsConnection.getComponents(), 0, new NullProgressMonitor());
						for(IComponent component : components){
							IConfiguration configuration = wsConnection.configuration((IComponentHandle) component.getItemHandle());
							componentToConfigurationMap.put(component,configuration);
							Map<String, IVersionableHandle> children = configuration.childEntriesForRoot(new NullProgressMonitor());
							projects = new ArrayList<IVersionable>(configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(children.values()), new NullProgressMonitor()));
							for(IVersionable project : projects){
								projectToComponentMap.put(project,component);
								monitor.subTask(Messages.Monitor_SubTaskGather+project.getName());
								if(monitor.isCanceled()) throw new OperationCanceledException();
							}
							// Cleared so the next component's loop maps only its own projects;
							// otherwise earlier projects would be re-mapped to a later component.
							projects.clear();
						}
						model.setComponentToConfigurationMap(componentToConfigurationMap);
					} catch (TeamRepositoryException e) {
						MigrationUIPlugin.log(e);
					}
				}
			}
			// In case the selection is of type project, just get the configuration of the component that the project
			// belongs to and use that
			else if(selection instanceof IProject){
				// The project is resolved through its share to the workspace and component it was
				// loaded from.
				IShareable shareableProject;
				try {
					shareableProject = (IShareable) ((IProject) selection).getAdapter(IShareable.class);
					/** Process the IShareable Nodes **/
					/**
					 * IShareable is a folder or a project that can be shared
					 * ISharing descriptor is used get information of the shared resource
					 *
					 * getComponent() provides access to the Component that we want to i.e the component that contains
					 * the folder or the project
					 */
					ITeamRepository teamRepository = Utils.getTeamRepository(shareableProject);
					IItemManager itemManager = teamRepository.itemManager();
					IShare shareMapping = shareableProject.getShare(new NullProgressMonitor());
					shareMapping.getSharingDescriptor().getComponent();
					IVersionableHandle versionable = shareableProject.getVersionable(new NullProgressMonitor());
					ISharingDescriptor sharingDescriptor = shareMapping.getSharingDescriptor();
					IWorkspaceHandle connectionHandle=(IWorkspaceHandle) sharingDescriptor.getConnectionHandle();
					wsConnection = SCMPlatform.getWorkspaceManager(teamRepository).getWorkspaceConnection(connectionHandle, new NullProgressMonitor());			
					IComponentHandle componentHandle = sharingDescriptor.getComponent();
					IComponent component = (IComponent) itemManager.fetchCompleteItem(componentHandle, 0,
							new NullProgressMonitor());
					IConfiguration configuration = wsConnection.configuration(componentHandle);
					componentToConfigurationMap.put(component,configuration);
					IVersionable project = configuration.fetchCompleteItem(versionable, new NullProgressMonitor());
					monitor.subTask(Messages.Monitor_SubTaskGather+project.getName());
					model.setTeamRepository(teamRepository);
					model.setComponentToConfigurationMap(componentToConfigurationMap);
					model.setWsConnection(wsConnection);
					projectToComponentMap.put(project, component);
				} catch (FileSystemException e) {
					MigrationUIPlugin.log(e);
				} catch (TeamRepositoryException e) {
					MigrationUIPlugin.log(e);
				}
			}
		}
		
		// Integer division, spread over a quarter of the task. With 3 projects, 100/3 = 33, 33/4 =
		// 8, so 24 units are reported. With 26 or more projects each project still reports at
		// least one unit.
		int units = 0;
		if(projectToComponentMap.keySet().size() != 0)
			units = Math.max(1, (100/projectToComponentMap.keySet().size()) / 4);
		
		if(monitor.isCanceled()) throw new OperationCanceledException();
		
		/** FILTER PROJECTS THAT ARE NOT V2.0 PROJECTS **/
		List<IVersionable> projectsToRemove = new ArrayList<IVersionable>();
		List<IVersionable> v20projects = new ArrayList<IVersionable>();
		for(IVersionable project : projectToComponentMap.keySet()){
			monitor.worked(units);
			Map<String, IVersionableHandle> children = null;
			try {
				IComponent comp = projectToComponentMap.get(project);
				// The configuration is the one gathered for the project's component.
				IConfiguration configuration = componentToConfigurationMap.get(comp);
				// Only folders are listed; other root children keep children null and are dropped.
				if(project instanceof IFolderHandle)
					children = configuration.childEntries((IFolderHandle) project, new NullProgressMonitor());
			} catch (TeamRepositoryException e) {
				MigrationUIPlugin.log(e);
			}
			// A project counts as v2.0 only with a non-null ".antzBuild" child. If listing its
			// children failed, children stays null and the project is dropped.
			if(children != null && children.containsKey(".antzBuild") && children.get(".antzBuild")!= null)
				v20projects.add(project);
			else
				projectsToRemove.add(project);
		}
		// Removal is deferred until after iteration, because removing from the map while iterating
		// its key set would throw ConcurrentModificationException.
		for(IVersionable project : projectsToRemove){
			projectToComponentMap.remove(project);
		}
		// The project list and the pruned map hold the same set of v2.0 projects.
		model.setProjects(v20projects);
		model.setProjectToComponentMap(projectToComponentMap);
	}
}
