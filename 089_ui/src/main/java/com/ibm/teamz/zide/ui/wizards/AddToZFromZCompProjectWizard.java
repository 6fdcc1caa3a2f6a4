/*
 * Reads the shared Eclipse project behind the first selected resource, walks its zOSsrc folder in
 * the repository and fills a ShareToMVSProjectConfiguration with the project's component, its
 * workspace connection, the files to share and each file's parent-folder resource definition id.
 * The constructor does all of this gathering before any page exists. addPages then hands that same
 * configuration object to the three pages, so they start from what the constructor stored.
 * getVersionables first asks the daemon REST client for ignored paths, then recurseZFolder walks
 * subfolders depth first, keeping only files that pass the ignore and dot-name checks.
 * performFinish and performCancel only set flags that callers read back through isFinished and
 * isCancelled.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.rest.IFilesystemRestClient;
import com.ibm.team.filesystem.client.rest.parameters.ParmsGetIgnoredResourcesPaths;
import com.ibm.team.filesystem.common.internal.rest.client.core.PathDTO;
import com.ibm.team.filesystem.common.internal.rest.client.ignores.IgnoredResourcesDTO;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.ui.util.RestClientUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Wizard that gathers the zOSsrc members of the selected shared project
 * and prepares the configuration used to share them.
 */
public class AddToZFromZCompProjectWizard extends Wizard {
	public static final String COPY_RIGHT =		
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	
	/**
	 * Shared by reference with every page built in addPages; the constructor fills it before those
	 * pages are created.
	 */
	private ShareToMVSProjectConfiguration configuration;
	/**
	 * Set by performFinish and read through isFinished once the dialog has closed.
	 */
	private boolean finished;
	private boolean cancelled;
	/**
	 * Assigned only when the selection is non-empty, so it stays null for an empty selection.
	 */
	protected Object[] currentSelection;

	protected SelectSubProjectWizardPage selectProjectPage;
	protected BuildRequestWizardPage buildRequestPage;
	protected LoadSummaryPage loadSummaryPage;
	/**
	 * Assigned in getVersionables each time it runs, not in the constructor.
	 */
	IFilesystemRestClient restClient;
	
	
	/**
	 * Create the wizard.
	 * 
	 * @param selectedObjects The selection passed to the wizard.
	 * @param monitor The progress monitor used while gathering resources.
	 */
	public AddToZFromZCompProjectWizard(Object[] selectedObjects, IProgressMonitor monitor) {
		setWindowTitle(Messages.AddToZFromZCompProjectWizard_Title);
		setNeedsProgressMonitor( true );
		ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.teamz.zide.ui", "icons/wizban/ldban_wiz.gif"); //$NON-NLS-1$ //$NON-NLS-2$
		setDefaultPageImageDescriptor(desc);
		finished = false;
		this.configuration = new ShareToMVSProjectConfiguration();
		// Only the first selected object is examined. If it is not an IResource or no repository
		// is found for it, no gathering happens.
		if (selectedObjects.length > 0) {
			Object input = selectedObjects[0];
			if (input instanceof IResource) {
				IResource resource = (IResource) input;
				ITeamRepository repo = Utils.getTeamRepository(
						resource.getAdapter(IShareable.class));
				if (repo != null) {
					// updateLoadConfiguration reads the repository back from the configuration, so
					// it must be stored before that call.
					configuration.setTargetRepository(repo);
					updateLoadConfiguration(resource, monitor);
				}
			}
			this.currentSelection = selectedObjects;
		}
		
	}
	
	/*
	 * Initialize the load configuration from the project of the given
	 * resource: its component, workspace connection, the zOSsrc members
	 * and the resource definition id of each member's parent folder.
	 */
	private void updateLoadConfiguration(IResource resource, IProgressMonitor monitor) {
		try {
			HashMap<IComponent,IWorkspaceConnection> compToWSConnectionMap = new HashMap<IComponent,IWorkspaceConnection>();
			List<IComponent> componentsToLoad = new ArrayList<IComponent>();
			HashMap<IVersionableHandle, IComponent> projectComponentMap= new HashMap<IVersionableHandle,IComponent>();
			List<IVersionableHandle> projectList = new ArrayList<IVersionableHandle>();
			HashMap<Object, String> memberToDSDUUIDMap = new HashMap<Object, String>();
			
			ITeamRepository repo = configuration.getTargetRepository();
			IItemManager repoItemManager = repo.itemManager();
			IProject project = resource.getProject();
			
			IShareable sharableProject = project.getAdapter(IShareable.class);
			IShare  shareProject  = sharableProject.getShare(null);
			IComponentHandle projectComponent = shareProject.getSharingDescriptor().getComponent();
			
			// The project's versionable is the single source project. It is mapped to its fully
			// fetched component so pages can look the component up by project.
			IVersionableHandle versionableProject = sharableProject.getVersionable(monitor);
			projectList.add(versionableProject);
			this.configuration.setSourceProjects(projectList);
			projectComponentMap.put(versionableProject, (IComponent)repoItemManager.fetchCompleteItem(projectComponent, 0, monitor));
			
			ISharingDescriptor descriptor = shareProject.getSharingDescriptor();
			// The descriptor's connection handle is cast to a workspace handle to open the
			// workspace connection that is paired with the component below.
			IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) descriptor.getConnectionHandle();
			IWorkspaceConnection wsConnection = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspaceHandle, monitor);
			IComponentHandle sharedComponent = descriptor.getComponent();
			
			IComponent comp = (IComponent) repoItemManager.fetchCompleteItem(sharedComponent, 0, monitor);
			compToWSConnectionMap.put(comp, wsConnection);
			componentsToLoad.add(comp);
			configuration.setCompToWSConnectionMap(compToWSConnectionMap);
			
			configuration.setTargetLoadComponent(componentsToLoad);
			// This component configuration is used both to walk zOSsrc in getVersionables and to
			// fetch the members' parent folders further down.
			IConfiguration config = wsConnection.configuration(sharedComponent);
			List<IVersionable> versionables = getVersionables(config, sharedComponent, shareProject, project.getName(), monitor);
			// Total work is twice the member count: one unit per member in the first loop and one
			// per fetched parent folder in the second.
			monitor.beginTask(Messages.AddToZFromZCompProjectWizard_GatheringResources, versionables.size() * 2);
			List<IVersionable> zFiles = new ArrayList<IVersionable>();
			List<IFolderHandle> folderHandles = new ArrayList<IFolderHandle>();
			for (IVersionable versionable : versionables) {
				monitor.worked(1);
				// Cancelling returns with the configuration only partly filled: source projects,
				// component maps and target components are already set, but members are not.
				if (monitor.isCanceled()) {
					return;
				}
				// folderHandles and zFiles grow in step, so entry i of one belongs to entry i of
				// the other. The next loop pairs them by that index.
				folderHandles.add(versionable.getParent());
				zFiles.add(versionable);
			}
			List<IFolder> folders = config.fetchCompleteItems(folderHandles, monitor);
			Map<String, String> folderToFileDSDUUIDMap = new HashMap<String, String>();
			int i = 0;
			String DSDUUID = "";
			for (IFolder folder : folders) {
				monitor.worked(1);
				if (monitor.isCanceled()) {
					return;
				}
				// Folder names act as a cache key. For example, with two members under folders
				// named COBOL, the user property is read for the first and reused for the second.
				if (folderToFileDSDUUIDMap.containsKey(folder.getName())) {
					DSDUUID = folderToFileDSDUUIDMap.get(folder.getName());
				}else {
					// If the folder has no such property, null is cached and stored for every
					// member under that folder name.
					DSDUUID = (String) folder.getUserProperties().get("team.enterprise.resource.definition");
					folderToFileDSDUUIDMap.put(folder.getName(), DSDUUID);
				}
				// The post-increment advances the index that pairs this folder with its member in
				// zFiles.
				memberToDSDUUIDMap.put(zFiles.get(i++), DSDUUID);
			}
			
			this.configuration.setProjectToComponentMap(projectComponentMap);
			this.configuration.setMemberToDSDUUIDMap(memberToDSDUUIDMap);
			this.configuration.setMembersToShare(new ArrayList<Object>(versionables));
			this.configuration.setMembersToShareChanged(true);
			
			
		} catch (TeamRepositoryException e) {
			e.printStackTrace();
			
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
		// Returning true lets the wizard dialog close; the flag is the only result recorded.
		finished = true;
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performCancel()
	 */
	public boolean performCancel() {
		// Returning true lets the dialog close on cancel, and the flag is recorded for
		// isCancelled.
		cancelled = true;
		return true;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
		// All three pages receive the same configuration instance, and the order of addPage calls
		// sets the page order.
		selectProjectPage = new SelectSubProjectWizardPage(this.configuration);
		buildRequestPage = new BuildRequestWizardPage(this.configuration);
		loadSummaryPage = new LoadSummaryPage(this.configuration);
		addPage(selectProjectPage);
		addPage(buildRequestPage);
		addPage(loadSummaryPage);
		
		
	}

	
	/**
	 * gets a list of versionables whose parent folders will have a dsd Id
	 * @param config the configuration to query
	 * @param sharedComponent the shared component
	 * @param projectName the Enterprise project to be scanned
	 * @param monitor the progress monitor
	 * @return the list of versionables
	 */
	private List<IVersionable> getVersionables(
			IConfiguration config, 
			IComponentHandle sharedComponent, 
			IShare shareProject, 
			String projectName, 
			IProgressMonitor monitor) {
		// These stay null if the REST call fails, and in that case no names are filtered out
		// below.
		ParmsGetIgnoredResourcesPaths parmsGetIgnoredResourcesPaths = null;
		IgnoredResourcesDTO ignoredResources = null;
		List<PathDTO> ignoredFiles = null;
		List<PathDTO> ignoredFolders = null;
		try {
			restClient = RestClientUtils.getDaemonClient();
			// Asks for the ignored resources under the path made from a slash plus the project
			// name, inside the current sandbox.
			parmsGetIgnoredResourcesPaths = new ParmsGetIgnoredResourcesPaths(-1, RestClientUtils.getSandbox()
					.toString(), new String[] { "/" + projectName });
			ignoredResources = restClient.getIgnoredResources(
					parmsGetIgnoredResourcesPaths, monitor);
			ignoredFiles = ignoredResources.getIgnoredFiles();
			ignoredFolders = ignoredResources.getIgnoredFolders();
		} catch (FileSystemException e1) {
			e1.printStackTrace();
		} catch (TeamRepositoryException e) {
			e.printStackTrace();
		} 
		// Only the last path segment is kept, so matching is by bare name. For example, a path
		// with segments P, zOSsrc, COBOL and A.cbl contributes "A.cbl".
		List<String> ignoredFileNames = new ArrayList<String>();
		if (ignoredFiles != null) {
			for (PathDTO path : ignoredFiles) {
				List<String> segments = path.getSegments();
				ignoredFileNames.add(segments.get(segments.size()-1));
			}
		}
		List<String> ignoredFolderNames = new ArrayList<String>();
		if (ignoredFolders != null) {
			for (PathDTO path : ignoredFolders) {
				List<String> segments = path.getSegments();
				ignoredFolderNames.add(segments.get(segments.size()-1));
			}
		}
		
		List<IVersionable> zFiles = new ArrayList<IVersionable>();
		HashMap<IVersionableHandle, IComponentHandle>fileToCompMap = new HashMap<IVersionableHandle, IComponentHandle>();
		try {
			// Root child entries are keyed by name, so the project folder is found by the
			// project's name.
			Map<String, IFolder> projects = config.childEntriesForRoot(monitor);
					
			IFolderHandle projectFolderHandle = projects.get(projectName);
			IFolder projectFolder = (IFolder) config.fetchCompleteItem(projectFolderHandle, monitor);
			Map<String, IVersionableHandle>projectFolders = config.childEntries(projectFolder, monitor);
			// Only the zOSsrc subtree of the project is scanned; other top-level project folders
			// are never visited.
			IVersionableHandle zOSSRCFolder = projectFolders.get("zOSsrc");
			Map<String, IVersionableHandle> parentVersionables= new HashMap<String,IVersionableHandle>();
			parentVersionables = config.childEntries((IFolderHandle)zOSSRCFolder, monitor);
			Set<String> keys = parentVersionables.keySet();
			List<IVersionableHandle> versionableHandles = new ArrayList<IVersionableHandle>();
			List<IVersionable> versionables = new ArrayList<IVersionable>();
			// Handles are collected first so that all children are fetched in one batch call.
			for (String key : keys) {
				versionableHandles.add(parentVersionables.get(key));
			}
			
			versionables = config.fetchCompleteItems(versionableHandles, monitor);
			for (IVersionable versionable: versionables) {
				// An ignored folder name skips that folder's whole subtree. Other folders are
				// walked recursively and their files appended.
				if (versionable instanceof IFolder && !ignoredFolderNames.contains(versionable.getName())) {
					zFiles.addAll(recurseZFolder(config, versionable, fileToCompMap, sharedComponent, ignoredFolderNames, ignoredFileNames, monitor));
				}else if (!(versionable instanceof IFolder) && versionable.getName().charAt(0) != '.' && !ignoredFileNames.contains(versionable.getName())) {
					zFiles.add(versionable);
					fileToCompMap.put(versionable, sharedComponent);
				}
			}
			
		} catch (TeamRepositoryException e) {
			e.printStackTrace();
		}
		
		// Stored even after a failure, so the map may be partial or empty. It holds one entry per
		// returned file, each pointing at the shared component.
		this.configuration.setFileToComponentMap(fileToCompMap);
		
		return zFiles;
	}
	
	/**
	 * Applies the same filtering as the top level of getVersionables to one folder's children. It
	 * returns the kept files of this folder and all folders below it, and adds each of them to the
	 * caller's fileToCompMap.
	 */
	private List<IVersionable> recurseZFolder(
			IConfiguration config, 
			IVersionableHandle folderHandle,
			Map<IVersionableHandle, IComponentHandle> fileToCompMap, 
			IComponentHandle sharedComponent,
			List<String> ignoredFolderNames, 
			List<String> ignoredFileNames, 
			IProgressMonitor monitor
			) {
		List<IVersionable> zFiles = new ArrayList<IVersionable>();
		Map<String, IVersionableHandle> parentVersionables= new HashMap<String,IVersionableHandle>();
		try {
			// A repository error here ends only this folder's walk; its caller still gets the list
			// collected so far.
			parentVersionables = config.childEntries((IFolderHandle)folderHandle, monitor);
			Set<String> keys = parentVersionables.keySet();
			List<IVersionableHandle> versionableHandles = new ArrayList<IVersionableHandle>();
			List<IVersionable> versionables = new ArrayList<IVersionable>();
			for (String key : keys) {
				versionableHandles.add(parentVersionables.get(key));
			}
			
			versionables = config.fetchCompleteItems(versionableHandles, monitor);
			for (IVersionable versionable: versionables) {
				if (versionable instanceof IFolder && !ignoredFolderNames.contains(versionable.getName())) {
					zFiles.addAll(recurseZFolder(config, versionable, fileToCompMap, sharedComponent, ignoredFolderNames, ignoredFileNames, monitor));
				}else if (!(versionable instanceof IFolder) && versionable.getName().charAt(0) != '.' && !ignoredFileNames.contains(versionable.getName())) {
					zFiles.add(versionable);
					fileToCompMap.put(versionable, sharedComponent);
				}
			}
		
		} catch (TeamRepositoryException e) {
			e.printStackTrace();
		}
		return zFiles;
	}

	/**
	 * Returns the same object the pages edit, so it reflects their changes after the wizard
	 * closes.
	 */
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
