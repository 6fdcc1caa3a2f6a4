/*
 * Logs in to a Jazz team repository and turns string selectors (UUIDs, aliases, exact names,
 * remote paths) into SCM handles and fetched workspaces. Both login overloads get a repository
 * from InternalRepoUtility and log it in, and that repository is then passed to the lookup
 * methods. Name-or-id lookups first try to parse the input as a UUID and fall back to an
 * exact-name search through the workspace manager. Path lookups resolve from a component's root
 * folder in a workspace connection's configuration. Several lookups return null when nothing
 * matches, while repository failures are rethrown as FileAgentRepositoryException,
 * FileSystemException or IllegalStateException.
 */
package com.ibm.teamz.fileagent.core;

import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IUuidAliasRegistry;
import com.ibm.team.filesystem.cli.core.util.RepoUtil;
import com.ibm.team.filesystem.cli.core.util.StringUtil;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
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
import com.ibm.team.scm.common.dto.IComponentSearchCriteria;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.utility.InternalRepoUtility;
import com.ibm.teamz.fileagent.internal.utility.PasswordHelper;
import com.ibm.teamz.fileagent.operations.ConnectionInfo;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Helper methods for filtering and manipulating ItemHandles, UUIDs and related objects
 *
 */
public class RepositoryUtility {


	/*
	 * Defines the behaviors depends on fromZos or fromWindows
	 */
	public static boolean fromZos = Boolean.TRUE;

	// creates one instance when the class is initialized
	static {
		new RepositoryUtility();
	}

	/**
	 * Private so callers use the static methods; the static initializer above is the only place an
	 * instance is made.
	 */
	private RepositoryUtility() {
		// utility class
	}
	
	/**
	 * Login to the TeamRepository using information from the connInfo parameter.
	 * 
	 * @param connInfo
	 * @return
	 * @throws FileAgentRepositoryException 
	 */
	public static ITeamRepository login(ConnectionInfo connInfo) throws FileAgentRepositoryException {
				
		// get the repo
		ITeamRepository repo = InternalRepoUtility.getTeamRepository(connInfo.getJazzRepositoryUri(),
			connInfo.getUserId(), connInfo.getClearPassword());
		
		//log in 
		InternalRepoUtility.login(repo);
		
		// Returned only after login has run, so it can go straight to the lookup methods below.
		return repo;
	}
	/**
	 * Convenience function to login to the team repository using the specified credentials
	 * @param uri
	 * @param username
	 * @param password
	 * @return
	 * @throws FileAgentRepositoryException 
	 */
	public static ITeamRepository login(String uri, String username, String password) throws FileAgentRepositoryException {
		ITeamRepository repo = null;
		
		try {
			// This overload decodes the password itself, whereas the ConnectionInfo overload asks
			// connInfo for the clear password. A GeneralSecurityException here surfaces as
			// INVALID_PASSWORD, so callers handle one exception type.
			password = PasswordHelper.getClearPassword(password);
		} catch (GeneralSecurityException e) {
			throw new FileAgentRepositoryException(Messages.INVALID_PASSWORD, e);
		}
		
		//get the repo
		repo = InternalRepoUtility.getTeamRepository(uri, username, password);
		
		//log into the repo
		InternalRepoUtility.login(repo);
		
		return repo;
	}

	/*
	 * Convert a String UUID to a UUID, then call the UUID version
	 */
	public static IComponentHandle getComponentHandleFromStringUUID(String componentId, ITeamRepository repository ) throws FileAgentRepositoryException {
		UUID workspaceUuid = null;
		
		try {
			workspaceUuid = UUID.valueOf(componentId);
		} catch (IllegalArgumentException exception) {
			// A string that is not a valid UUID is reported with OPERATION_INVALID_COMPONENT_UUID
			// bound to the input text.
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_INVALID_COMPONENT_UUID, componentId), exception);
		}
		return getComponentHandleFromUUID(workspaceUuid, repository);
	}

	/*
	 * Create a component handle object to go along with the UUID
	 */
	public static IComponentHandle getComponentHandleFromUUID( UUID componentUuid, ITeamRepository repository)
			throws FileAgentRepositoryException {

		// Builds the handle locally without a server round trip, so success does not prove a
		// component with this id exists.
		return (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(componentUuid, null);
	}

	/**
	 * The selector may be a UUID or an exact component name. A valid UUID string gives a
	 * one-element list. A name such as MyComp gives every component with exactly that name, which
	 * may be none or several.
	 */
	public static List<IComponentHandle> getComponentHandlesFromSelector(String selector, ITeamRepository repository) throws FileAgentRepositoryException {
		List<IComponentHandle> componentHandles = new ArrayList<IComponentHandle>();
		
		try {
    		// interpret as UUID
			UUID uuid = UUID.valueOf(selector);
			componentHandles.add(getComponentHandleFromUUID(uuid, repository));
			// Returns early so a UUID selector never triggers a name search.
			return componentHandles;
		} 
		catch (IllegalArgumentException e) {
			//not a uuid, so try to find a component with the name specified
			IComponentSearchCriteria criteria = IComponentSearchCriteria.FACTORY.newInstance().setExactName(selector);
			try {
				// Integer.MAX_VALUE leaves the match count unbounded, and the search result
				// replaces the empty list built above.
				componentHandles = SCMPlatform.getWorkspaceManager(repository).findComponents(criteria, Integer.MAX_VALUE, new NullProgressMonitor());
				
			} catch (TeamRepositoryException e1) {
				throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_COULD_NOT_FIND_COMPONENT, selector), e1);
			}
		}
		
		return componentHandles;
	}


	/**
	 * Returns the first non-stream workspace with exactly this name, or null if there is none. A
	 * string that parses as a UUID is looked up by id instead and may throw rather than return
	 * null.
	 */
	public static IWorkspace getWorkspaceFromName(String workspaceName, ITeamRepository repository) throws FileAgentRepositoryException {
		//return the first encountered workspace that matches the name and is not a stream
		
		try {
    		// Try to treat it as a UUID first. If it fails, assume it's a name
			UUID.valueOf(workspaceName);
			//its a uuid, so treat it as such
			return getWorkspaceFromUUID(workspaceName, repository);
		} 
		catch (IllegalArgumentException e) {
			//not a uuid, so try to find a workspace with the name specified
			List<IWorkspaceHandle> workspaceHandles = new ArrayList<IWorkspaceHandle>();
			IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setExactName(workspaceName);
			
			try {
    	        // All matches are requested, and streams are filtered out only after the items are
    	        // fetched below.
    	        List<IWorkspaceHandle> foundWorkspaceHandles = SCMPlatform.getWorkspaceManager(repository).findWorkspaces(criteria, Integer.MAX_VALUE, null);
				workspaceHandles.addAll(foundWorkspaceHandles);

			} catch (TeamRepositoryException e1) {
				throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_COULD_NOT_FIND_WORKSPACE, workspaceName), e1);
			}
			
			List<IWorkspace> workspaces = new ArrayList<IWorkspace>();
			// Skips the fetch when the search found nothing, leaving the result list empty.
			if (workspaceHandles.size()>0) {
    	        try {
					List<IWorkspace> fetchedWorkspaces = repository.itemManager().fetchCompleteItems(workspaceHandles, IItemManager.DEFAULT, null);
					for (IWorkspace workspace : fetchedWorkspaces ) {
						// Null entries and streams are dropped, so only real workspaces remain, in
						// search order.
						if (workspace!=null && !workspace.isStream()) {
							workspaces.add(workspace);
						}
	    	        }
				} catch (TeamRepositoryException e1) {
					throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_COULD_NOT_FIND_WORKSPACE, workspaceName), e1);
				}
	        }
			
			if (workspaces.size()>0) {
				// Only the first match is returned; other workspaces with the same name are
				// ignored.
				return workspaces.get(0);
			}
		}
		
		return null; 
	}

	public static IWorkspace getWorkspaceFromUUID( String workspaceUUID, ITeamRepository repository)
			throws FileAgentRepositoryException {
		
		UUID workspaceUuid = null;
		
		try {
			workspaceUuid = UUID.valueOf(workspaceUUID);
		} catch (IllegalArgumentException exception) {
			// An unparsable id is reported with OPERATION_INVALID_WORKSPACE_UUID rather than as a
			// missing workspace.
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_INVALID_WORKSPACE_UUID, workspaceUUID), exception);
		}
		
		return getWorkspaceFromUUID(workspaceUuid, repository);
	
	}
	

	public static IWorkspace getWorkspaceFromUUID( UUID workspaceUuid, ITeamRepository repository)
			throws FileAgentRepositoryException {

		IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(workspaceUuid, null);
		IItem item = null;
		
		try {
			// REFRESH asks the item manager for a fresh copy instead of relying on a cached one.
			item = repository.itemManager().fetchCompleteItem(workspaceHandle, IItemManager.REFRESH, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_MISSING_WORKSPACE, workspaceUuid.toString()), e);
		}
		
		// Guards the cast below: an item of another type produces OPERATION_WRONG_TYPE_WORKSPACE
		// naming that type.
		if (!( item instanceof IWorkspace)) {
			throw new FileAgentRepositoryException(NLS.bind(Messages.OPERATION_WRONG_TYPE_WORKSPACE, workspaceUuid.toString(), item.getItemType().getName()));
		}
		
		return (IWorkspace) item;
	}
	

	/**
	 * Find a named component
	 */
	public static IComponentHandle findComponent(String compSelector, IWorkspaceConnection ws, ITeamRepository repo, IClientConfiguration config)
			throws FileSystemException {

		try {
			// Wraps the single selector in a list and takes the first result. Unmatched or
			// ambiguous selectors come back as RepoUtil exceptions, and their messages are
			// rethrown as FileSystemException.
			return (IComponentHandle) RepoUtil.findNamedComponents(Collections.singletonList(compSelector), false, ws, repo, true, config).get(0);
		}
		catch (RepoUtil.UnmatchedSelectorException e) {
			throw new FileSystemException(e.getMessage());
		}
		catch (RepoUtil.AmbiguousSelectorException e) {
			throw new FileSystemException(e.getMessage());
		}
	}
	

	/**
	 * Searches only the components in this workspace connection and returns null if none has the
	 * id. A malformed id throws IllegalArgumentException from UUID.valueOf.
	 */
	public static IComponentHandle getComponentHandleFromUUID(String componentUUID, IWorkspaceConnection wksConnection) {
		List<IComponentHandle> components = null;
		try {
			components = wksConnection.getComponents();
		} catch (TeamRepositoryException e) {			
			e.printStackTrace();
			// The repository failure is printed and then rethrown unchecked, so this method
			// declares no checked exception.
			throw new IllegalStateException(e.getMessage(), e);
		}
		
		IComponentHandle ich = null;
		UUID compUUID = UUID.valueOf(componentUUID);
		
		for(IComponentHandle comp : components)
		{
			// Stops at the first component whose item id equals the parsed UUID.
			if(comp.getItemId().equals(compUUID)) {
				ich = comp;
				break;
			}
		}
		return ich;
	}

	public static IFileItemHandle getFileItemHandleFromUUID(String fileId, String stateId, ITeamRepository repository) throws TeamRepositoryException {
		UUID fileUUID = UUID.valueOf(fileId);
		IFileItemHandle filehandle = (IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(repository, fileUUID, null);
		
		// Fetches the complete state of the file from the versionable manager, starting from a
		// locally built handle.
		IVersionable versionable = (IFileItem) SCMPlatform.getWorkspaceManager(repository).versionableManager().fetchCompleteState(filehandle, null);
		
    	IItemHandle ith = versionable.getItemHandle();
    	
    	// Returns the handle only when the fetched versionable's handle is a file item; otherwise
    	// null.
    	if(ith instanceof IFileItemHandle){
    		return (IFileItemHandle) ith;
    	}
    	
		return null;
	}

	public static IFolderHandle getFolderHandleFromPath(String remotePath, IComponentHandle cHandle, IWorkspaceConnection wksConnection) throws TeamRepositoryException {
		//get the repository folder that the file lives under
		IConfiguration wsConfig = wksConnection.configuration(cHandle);
		
		// The remote path is split into segments, which resolvePath walks from the component's
		// root folder.
		String[] path = StringUtil.splitEscapedPath(remotePath);
		IVersionableHandle handle = wsConfig.resolvePath(wsConfig.rootFolderHandle(null), path, null);
		
		// A path that resolves to a file or to nothing gives null.
		if(handle instanceof IFolderHandle)
			return (IFolderHandle) handle;
		
		return null;
	}


	public static IFileItemHandle getFileItemHandleFromPath(String remotePath, IComponentHandle cHandle, IWorkspaceConnection wksConnection) throws TeamRepositoryException {
		
		//get the repository folder that the file lives under
		IConfiguration wsConfig = wksConnection.configuration(cHandle);
		
		// resolve the full path of the file from the component root
		String[] path = StringUtil.splitEscapedPath(remotePath);
		IVersionableHandle fileHandle = wsConfig.resolvePath(wsConfig.rootFolderHandle(null), path, null);
		
		// Same resolution as the folder lookup, but only a file item is returned; a folder or an
		// unresolved path gives null.
		if(fileHandle instanceof IFileItemHandle)
			return (IFileItemHandle) fileHandle;
		
		return null;
	}
	
	public static UUID lookupUuid(IClientConfiguration config, String selector) {
		//check for UUID alias
		try {
			// With a null configuration the alias check is skipped and the selector must be a
			// literal UUID.
			if(config != null){
				IUuidAliasRegistry.IUuidAlias alias;
				alias = config.getAliasRegistry().findAliasByName(selector);
				// A known alias wins over parsing the selector as a UUID.
				return alias.getUuid();
			}			
		} catch (IUuidAliasRegistry.NoSuchAliasException e) {
			// not an alias, fall through
		}
		
		//check if UUID
		try {
			return UUID.valueOf(selector);
		}
		catch(IllegalArgumentException e) {
			// Null means the selector is neither a known alias nor a valid UUID.
			return null;
		}
	}

	
}
