/*
 * Static helpers that resolve workspaces and streams in a Team repository, log in to a repository,
 * and build a BuildableFilesNode tree of buildable files. createBuildableFilesTree drives a fixed
 * descent: it resolves a stream, then walks components, their root projects, the folders directly
 * under each project's zOSsrc folder, and the files directly in those folders. processProjects,
 * processFolders and processFiles each add one tree level and call the next, passing the same
 * IConfiguration down so a component's subtree is read from one configuration. A file becomes a
 * leaf only if its language definition has translators, and a definition that cannot be found
 * becomes an error node instead.
 */
package com.ibm.teamz.internal.build.ui.utils;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.team.scm.common.internal.CurrentFlows;
import com.ibm.team.scm.common.internal.Workspace;
import com.ibm.teamz.internal.build.ui.nls.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class BuildUtils {

	/**
	 * Opens the connection through the repository's workspace manager; the tree builder uses it to
	 * list components and get their configurations.
	 */
	public static IWorkspaceConnection getWorkspaceConnection(ITeamRepository repo, IWorkspaceHandle workspace, IProgressMonitor progress)
			throws TeamRepositoryException {
		return SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspace, progress);
	}

	/**
	 * Parses the string form of the UUID and delegates to the UUID overload. A malformed string
	 * surfaces as a TeamRepositoryException carrying the parse message, so callers handle one
	 * exception type.
	 */
	public static IWorkspace getWorkspaceFromUUID(String workspaceUUID, ITeamRepository repository) throws TeamRepositoryException {
		UUID workspaceUuid = null;
		try {
			workspaceUuid = UUID.valueOf(workspaceUUID);
		} catch (IllegalArgumentException exception) {
			throw new TeamRepositoryException(exception.getMessage(), exception);
		}
		return getWorkspaceFromUUID(workspaceUuid, repository);
	}

	/**
	 * Builds a handle from the UUID and fetches the full item with the REFRESH flag, unlike the
	 * DEFAULT flag used elsewhere in this class. The cast assumes the UUID names a workspace or
	 * stream.
	 */
	public static IWorkspace getWorkspaceFromUUID(UUID workspaceUuid, ITeamRepository repository) throws TeamRepositoryException {

		IWorkspaceHandle workspaceHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(workspaceUuid, null);
		IItem item = repository.itemManager().fetchCompleteItem(workspaceHandle, IItemManager.REFRESH, new NullProgressMonitor());

		return (IWorkspace)item;
	}

	/**
	 * Refreshes the connection before reading so the returned component list reflects the
	 * repository's current state rather than what the connection last loaded.
	 */
	public static List<IComponentHandle> getAllComponentHandles(IWorkspaceConnection wksConn, IProgressMonitor progress)
			throws TeamRepositoryException {
		wksConn.refresh(progress);
		return wksConn.getComponents();
	}

	/**
	 * Reads from the workspace itself if it is a stream, else from its default accept flow target
	 * if that is a stream, else from the workspace as given. Example: a workspace that flows to
	 * stream S is read through S, so the tree shows S's components. The root node has a null label
	 * and holds one child per component that has a configuration.
	 */
	public static BuildableFilesNode createBuildableFilesTree(ITeamRepository repo, IWorkspaceHandle workspaceHandle, IProgressMonitor progress)
			throws TeamRepositoryException {

		// check if this workspace is a stream or has a default flow target stream
		IWorkspace stream = getWorkspaceStream(workspaceHandle, repo);
		IWorkspaceHandle workspace = (stream != null) ? stream : workspaceHandle;

		IWorkspaceConnection connection = getWorkspaceConnection(repo, workspace, progress);
		BuildableFilesNode tree = BuildableFilesNode.createTreeNode(null);

		List<IComponentHandle> componentHandles = getAllComponentHandles(connection, progress);
		for (IComponentHandle componentHandle : componentHandles) {
			IConfiguration config = connection.configuration(componentHandle);
			// Components without a configuration in this connection are skipped and get no node.
			if (config != null) {
				// The full component is fetched only to label its node with the component name.
				IComponent currentComponent = (IComponent)config.teamRepository().itemManager().fetchCompleteItem(componentHandle,
						IItemManager.DEFAULT, progress);

				BuildableFilesNode componentTree = BuildableFilesNode.createTreeNode(currentComponent.getName());
				tree.getChildren().add(componentTree);

				// Root entries of the component; processProjects treats each folder among them as
				// a project.
				Map projectMap = config.childEntriesForRoot(progress);
				if (projectMap != null) {
					processProjects(repo, componentTree, projectMap, config, progress);
				}
			}
		}

		return tree;
	}

	/**
	 * Fetches all root entries in one call and adds a project node only for folders, so files at
	 * the component root are ignored. Each project node is then filled by processFolders.
	 */
	public static void processProjects(ITeamRepository repo, BuildableFilesNode componentTree, Map projectMap, IConfiguration config,
			IProgressMonitor progress) throws TeamRepositoryException {

		List<IVersionable> projects = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(projectMap.values()), progress);

		for (IVersionable project : projects) {
			if (project instanceof IFolderHandle) {
				BuildableFilesNode projectTree = BuildableFilesNode.createTreeNode(project.getName());
				componentTree.getChildren().add(projectTree);

				processFolders(repo, projectTree, (IFolderHandle)project, config, progress);
			}
		}
	}

	/**
	 * Adds one node per folder directly under the project's zOSsrc folder, then fills each with
	 * processFiles. A project without zOSsrc keeps an empty child list.
	 */
	public static void processFolders(ITeamRepository repo, BuildableFilesNode projectTree, IFolderHandle project, IConfiguration config,
			IProgressMonitor progress) throws TeamRepositoryException {

		List<IVersionable> folders = getProjectFolders(project, config, progress);

		for (IVersionable folder : folders) {
			BuildableFilesNode folderTree = BuildableFilesNode.createTreeNode(folder.getName());
			projectTree.getChildren().add(folderTree);

			processFiles(repo, folderTree, (IFolderHandle)folder, config, progress);
		}
	}

	/**
	 * Adds a leaf for each file whose language definition has at least one translator, and an
	 * error node when the named definition cannot be found. Files with no definition or no
	 * translators are left out. Other repository failures propagate and abort the whole tree
	 * build.
	 */
	public static void processFiles(ITeamRepository repo, BuildableFilesNode folderTree, IFolderHandle folder, IConfiguration config,
			IProgressMonitor progress) throws TeamRepositoryException {

		List<IVersionable> files = getFiles(folder, config, progress);

		for (IVersionable file : files) {

			// add leaf
			String langDefUUID = getLanguageDefinitionUUID(file);
			ILanguageDefinition langDef = null;
			ISystemDefinitionModelClient sysDefClient = null;
			try {
				sysDefClient = (ISystemDefinitionModelClient)repo.getClientLibrary(ISystemDefinitionModelClient.class);

				// A definition UUID stored in the file's user properties takes precedence;
				// otherwise the default definition is chosen by file name. Example: a file without
				// that property is looked up by its name, and a null result leaves it out of the
				// tree.
				if (langDefUUID != null) {
					langDef = (ILanguageDefinition)sysDefClient.findSystemDefinition(langDefUUID, null, ILanguageDefinition.ITEM_TYPE, progress);
				} else if (file instanceof IFileItemHandle) {
					langDef = sysDefClient.getDefaultLanguageDefinition(file.getName(), progress);
				}

				if (langDef != null && langDef.getTranslators() != null && langDef.getTranslators().size() > 0) { // file is buildable
					// Leaf nodes carry the file's item UUID and the UUID of the configuration's
					// component.
					folderTree.getChildren().add(
							BuildableFilesNode.createLeafNode(file.getName(), file.getItemId().getUuidValue(), config.component().getItemId()
									.getUuidValue()));
				}
			} catch (ItemNotFoundException infe) {
				// build language definition not found
				String label = file.getName() + " - " + Messages.BuildUtils_ERROR_LANG_DEF_NOT_FOUND; //$NON-NLS-1$
				// Only ItemNotFoundException becomes an error node; its label is the file name, a
				// dash, then the localized not-found message.
				folderTree.getChildren().add(
						BuildableFilesNode
								.createErrorNode(label, file.getItemId().getUuidValue(), config.component().getItemId().getUuidValue()));
			}
		}
	}

	/**
	 * Returns the folders directly inside the project's zOSsrc child folder, fetched in one call.
	 * Files at that level, folders nested deeper, and projects without zOSsrc contribute nothing,
	 * and the result is then an empty list rather than null.
	 */
	public static List<IVersionable> getProjectFolders(IFolderHandle project, IConfiguration configuration, IProgressMonitor progress)
			throws TeamRepositoryException {

		List<IVersionable> folders = new ArrayList<IVersionable>();

		if (project instanceof IFolderHandle) {

			// look for the 'zOSsrc' folder of the project
			IFolderHandle zOSsrc = getChildFolderHandle("zOSsrc", project, configuration, progress); //$NON-NLS-1$

			if (zOSsrc != null) {
				Map<String,IVersionableHandle> srcFolderMap = configuration.childEntries(zOSsrc, progress);
				List<IVersionable> children = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(srcFolderMap.values()), progress);
				for (IVersionable child : children) {
					if (child instanceof IFolderHandle) {
						folders.add(child);
					}
				}

				return folders;
			}
		}

		return folders;
	}

	/**
	 * Looks up one child by exact name among the folder's direct entries and returns it only if it
	 * is a folder. A missing entry, a file of that name, or a null entry map all give null.
	 */
	public static IFolderHandle getChildFolderHandle(String child, IFolderHandle parentFolder, IConfiguration config, IProgressMonitor progress)
			throws TeamRepositoryException {

		Map<String,IVersionableHandle> entries = config.childEntries(parentFolder, progress);
		if (entries == null) {
			return null;
		}

		final IVersionableHandle versionableHandle = entries.get(child);
		if (versionableHandle instanceof IFolderHandle) {
			return (IFolderHandle)versionableHandle;
		}

		return null;
	}

	/**
	 * Returns only the direct file children of the folder, fetched in one call; subfolders and
	 * their contents are not included.
	 */
	public static List<IVersionable> getFiles(IFolderHandle folder, IConfiguration configuration, IProgressMonitor progress)
			throws TeamRepositoryException {

		List<IVersionable> files = new ArrayList<IVersionable>();
		Map<String,IVersionableHandle> folderMap = configuration.childEntries(folder, progress);

		List<IVersionable> children = configuration.fetchCompleteItems(new ArrayList<IVersionableHandle>(folderMap.values()), progress);

		for (IVersionable child : children) {
			if (child instanceof IFileItemHandle) {
				files.add(child);
			}
		}

		return files;
	}

	/**
	 * Null means the file names no definition explicitly, which processFiles treats as the cue to
	 * look up the default definition by file name.
	 */
	public static String getLanguageDefinitionUUID(IVersionable file) {

		Map<String,String> properties = file.getUserProperties();
		return properties.get("team.enterprise.language.definition"); //$NON-NLS-1$
	}

	/**
	 * Starts the Team platform if it is not running, obtains an unmanaged repository for the URI
	 * and logs in. The registered handler answers every challenge from this repository with the
	 * same captured user id and password. A failed login throws, so no repository is returned.
	 */
	public static ITeamRepository getTeamRepository(String uri, final String username, final String password)
			throws TeamRepositoryException {

		if (!TeamPlatform.isStarted()) {
			TeamPlatform.startup();
		}
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(uri);
		repo.registerLoginHandler(new ITeamRepository.ILoginHandler() {

			public ITeamRepository.ILoginHandler.ILoginInfo challenge(ITeamRepository repo) {
				return new ITeamRepository.ILoginHandler.ILoginInfo() {

					public String getUserId() {
						return username;
					}

					public String getPassword() {
						return password;
					}
				};
			}
		});
		// Passes null as the progress monitor.
		repo.login(null);

		return repo;
	}

	/**
	 * A name that parses as a UUID is looked up by UUID only, and a failed lookup propagates.
	 * Otherwise the exact-name matches are fetched, and the first one that is not a stream, in
	 * returned order, is returned; null means none matched.
	 */
	public static IWorkspace getWorkspaceFromName(String workspaceName, ITeamRepository repository) throws TeamRepositoryException {

		try {
			// if the workspaceName is actually a UUID string try to look it up by UUID
			UUID.valueOf(workspaceName);
			return getWorkspaceFromUUID(workspaceName, repository);
		} catch (IllegalArgumentException iae) {
			// not a UUID string; search by name below
		}

		// --------------
		// try to find any workspaces with the name with exact name equal to the given name
		List<IWorkspaceHandle> workspaceHandles = new ArrayList<IWorkspaceHandle>();
		IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setExactName(workspaceName);

		// Integer.MAX_VALUE leaves the number of matches uncapped.
		List<IWorkspaceHandle> foundWorkspaceHandles = SCMPlatform.getWorkspaceManager(repository).findWorkspaces(criteria, Integer.MAX_VALUE,
				null);
		workspaceHandles.addAll(foundWorkspaceHandles);
		// --------------

		// convert the workspace handles to actual workspace objects
		List<IWorkspace> workspaces = new ArrayList<IWorkspace>();
		if (workspaceHandles.size() > 0) {
			List<IWorkspace> fetchedWorkspaces = repository.itemManager().fetchCompleteItems(workspaceHandles, IItemManager.DEFAULT, null);

			// ensure that the matching workspace is not a stream - could be more than one workspace with the same name if there is a
			// stream with the
			// same name
			for (IWorkspace workspace : fetchedWorkspaces) {
				// Null fetched entries are skipped along with streams.
				if (workspace != null && !workspace.isStream()) {
					workspaces.add(workspace);
				}
			}
		}

		return (workspaces.size() > 0) ? workspaces.get(0) : null;
	}

	/**
	 * Returns the text after the last dot, or null when there is no dot. Example: "a.b.cbl" gives
	 * "cbl", and "name." gives an empty string.
	 */
	private static String getFileExtension(String fileName) {
		String rc = fileName;
		int idx = rc.lastIndexOf('.');
		if (idx > -1) {
			rc = rc.substring(idx + 1);
		} else {
			return null;
		}

		return rc;
	}

	/**
	 * Returns the workspace itself when it is a stream; otherwise fetches its default accept flow
	 * target and returns it only if that target is a stream. Null means no flow information, no
	 * default accept flow, or a target that is a workspace, and createBuildableFilesTree then
	 * reads from the given workspace.
	 */
	public static IWorkspace getWorkspaceStream(IWorkspaceHandle workspaceHandle, ITeamRepository repo) throws TeamRepositoryException {

		IWorkspace workspace = (IWorkspace)repo.itemManager().fetchCompleteItem(workspaceHandle, IItemManager.DEFAULT, null);

		// if it's already a stream we're done
		if (workspace.isStream()) {
			return workspace;
		}

		// get the default accept flow
		IWorkspace stream = null;
		// The flows are read from the internal Workspace class, so this cast requires the fetched
		// item to be that implementation.
		Workspace ws = (Workspace)workspace;
		CurrentFlows flows = ws.getCurrentFlows();
		if (flows != null) {
			UUID defaultFlow = flows.getDefaultAcceptFlow();
			if (defaultFlow != null) {
				IWorkspaceHandle flowTargetHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(defaultFlow, null);
				if (flowTargetHandle != null) {
					IWorkspace flowTarget = (IWorkspace)repo.itemManager().fetchCompleteItem(flowTargetHandle, IItemManager.DEFAULT, null);
					if (flowTarget.isStream()) {
						stream = flowTarget;
					}
				}
			}
		}

		return stream;
	}
}
