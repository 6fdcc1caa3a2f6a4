/*
 * Turns a failed synchronization of a shared workspace resource into a file-agent load request,
 * and hands out resource-info wrappers for paths, strings or objects. synchronizationFailed
 * resolves the resource's share, repository, workspace connection and component. It then looks up
 * a dataset definition UUID in a .properties file kept in the component's .antzBuild metadata and
 * submits a FileAgentLoadOperation with the repository login credentials. The private helpers walk
 * the component tree to find that file and stream its content. Checked exceptions are logged or
 * turned into null and are not passed to the caller.
 */
package com.ibm.teamz.zfiles.proxy;

import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ILoginInfo2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.SavedPasswordNotObtainedException;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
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
import com.ibm.teamz.fileagent.miner.client.FileAgentLoadOperation;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.proxy.TeamProxy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ZFilesTeamProxy extends TeamProxy {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";	//$NON-NLS-1$

	/**
	 * Shared by getInstance and the constructor; getInstance creates a proxy only when none has
	 * been constructed yet.
	 */
	private static ZFilesTeamProxy instance = null;

/**
 * This is the accessor for the singleton instance of this proxy
 * @return The singleton ZFilesTeamProxy
 */
public static ZFilesTeamProxy getInstance() {
	if(instance==null) {
		instance = new ZFilesTeamProxy();
	}
	return instance;
}

@Deprecated
public ZFilesTeamProxy() {
	// Each construction overwrites the shared instance, so getInstance returns the last proxy
	// built.
	instance = this;
}


/**
 * Each overload builds a new wrapper per call; nothing is cached.
 */
public ITeamResourceInfo getResourceInfo(IPath path) {
	return new ZFilesTeamResourceInfo(path);
}

public ITeamResourceInfo getResourceInfo(String path) {
	return new ZFilesTeamResourceInfo(path);
}

public ITeamResourceInfo getResourceInfo(Object resource) {
	return new ZFilesTeamResourceInfo(resource);
}

/**
 *   Submits a Fileagent load for the corresponding file via its dataset definition UUID.
 */
public void synchronizationFailed(ITeamResourceInfo ti, String managedPrefix,
	String hostIP, String resolved, Throwable t) {

    // The cast requires the wrapped resource to be an Eclipse IResource.
    IResource resource = (IResource) ti.getResource();
    IShareable shareable = resource.getAdapter(IShareable.class);
    if (shareable != null) {
	IShare share = null;
	IVersionableHandle vHandle = null;
	try {
	    // Both lookups share one try, so if getShare fails, share stays null and the method does
	    // nothing more.
	    share = shareable.getShare(null);
	    vHandle = shareable.getVersionable(null);
	} catch (FileSystemException e) {
	    TeamzCorePlugin.log(e);
	}
	if (share != null) {
	    ITeamRepository repo = null;
	    IWorkspaceConnection connection = null;
	    IComponentHandle cHandle = null;
	    String repoString = null;
	    String workspaceUuid = null;
	    String componentName = null;
	    String localPath = null;
	    try {
		ISharingDescriptor descriptor = share.getSharingDescriptor();
		cHandle = descriptor.getComponent();
		IWorkspaceHandle connectionHandle = (IWorkspaceHandle) descriptor.getConnectionHandle();
		repo = com.ibm.teamz.internal.zcomponent.utils.Utils.getTeamRepository(shareable);
		connection = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(connectionHandle, null);
		IWorkspace resolvedWS = connection.getResolvedWorkspace();
		// A missing repository or resolved workspace gives an empty string rather than null, so
		// workspaceUuid still passes the null test below and the load is submitted with an empty
		// value.
		repoString = (repo != null) ? repo.getRepositoryURI() : "";
		workspaceUuid = (resolvedWS != null) ? resolvedWS.getItemId().getUuidValue() : "";
		IItemManager itemManager = repo.itemManager();
		IComponent component = (IComponent) itemManager.fetchCompleteItem(cHandle, IItemManager.DEFAULT, null);
		componentName = component.getName();
		localPath = resource.getFullPath().toOSString();
	    } catch (TeamRepositoryException e) {
		// Any repository failure while resolving the share ends the method without logging or
		// loading.
		return;
	    }
	    if (connection != null && cHandle != null && repo != null) {
		String definitionUuid = null;
		String suppliedPrefix = managedPrefix;
		// read from .antzBuild/zOSsrc/<parent folder name>/.properties
		definitionUuid = getDataSetDefinitionUUID(repo, connection, cHandle, vHandle, (IFileItemHandle)vHandle);
		// A null hostIP skips the load entirely.
		if (workspaceUuid != null && hostIP != null && componentName != null && localPath != null) {
		    UsernameAndPasswordLoginInfo passwordLoginInfo;
		    String usr = null;
		    String pwd = null;
		    ILoginInfo2 loginInfo = repo.getLoginInfo();
		    // Credentials are supplied only for username/password logins; any other login type
		    // leaves usr and pwd null.
		    if (loginInfo instanceof UsernameAndPasswordLoginInfo) {
			passwordLoginInfo = (UsernameAndPasswordLoginInfo) loginInfo;
			usr = passwordLoginInfo.getUsername();
			try {
			    pwd = passwordLoginInfo.getPassword();
			} catch (SavedPasswordNotObtainedException e) {
			    TeamzCorePlugin.log(e);
			    // Clearing both means the load is sent with no credentials rather than with a
			    // username lacking its password.
			    usr = null;
			    pwd = null;
			}
		    }
		    FileAgentLoadOperation faLoad = new FileAgentLoadOperation(repoString, hostIP, workspaceUuid, suppliedPrefix, usr, pwd);
		    faLoad.addFileWithDataSetDefinition(definitionUuid, componentName, localPath);
		    try {
			// Load failures are logged; this method never propagates them.
			faLoad.run(null);
		    } catch (Exception e) {
			TeamzCorePlugin.log(e);
		    }
		}
	    }
	}
    }
}

/**
 * Reads the dataset definition UUID from the component's .antzBuild metadata
 * for the folder containing the given file.
 */
private String getDataSetDefinitionUUID(ITeamRepository repo, IWorkspaceConnection connection, IComponentHandle cHandle, IVersionableHandle vHandle, IFileItemHandle itElem) {
	// If the handle is a file, it is replaced by its parent folder, whose name selects the
	// properties file. Example: a file in folder COBOL inside root folder P reads
	// P/.antzBuild/zOSsrc/COBOL/.properties. The .antzBuild folder is searched one level below the
	// component root, in every root folder.
	String uuid = null;
	try {
		Properties properties = null;
		IConfiguration config = connection.configuration(cHandle);
		IVersionable targetFolder = (IVersionable) config.fetchCompleteItem(vHandle, null);
		if (targetFolder instanceof IFileItem) {
			IVersionableHandle parentHandle = targetFolder.getParent();
			targetFolder = (IVersionable) config.fetchCompleteItem(parentHandle, null);
		}
		// For finding the .antzBuild folder, get the root of the component.
		Map<String, IVersionableHandle> childMap = config.childEntriesForRoot(null);
		List<IVersionable> itemList = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(childMap.values()), null);
		Iterator<IVersionable> it = itemList.iterator();
		while (it.hasNext()) {
			IVersionable child = it.next();
			// Only folder entries at the root are searched; files at the root are skipped.
			if (child instanceof IFolderHandle) {
				// Find the .antzBuild folder and then the zOSsrc folder.
				// Load the properties from there.
				Map<String, IVersionableHandle> folderMap = config.childEntries((IFolderHandle)child, null);
				List<IVersionable> folderList = config.fetchCompleteItems(new ArrayList<IVersionableHandle>(folderMap.values()), null);
				for (IVersionable v : folderList) {
					// This name match ignores case, but zOSsrc, the dataset folder and .properties
					// are matched exactly through map lookups.
					if (v.getName().equalsIgnoreCase(".antzBuild") == true) {
						IFolderHandle metadataDirHandle = getChildFolderHandle("zOSsrc", (IFolderHandle)v.getItemHandle(), config);
						if (metadataDirHandle == null) {
							continue;
						}
						IVersionable metadataDir = config.fetchCompleteItem(metadataDirHandle, null);
						// Only want to read the properties file once.
						if (properties == null) {
							properties = getProperties(repo, metadataDir, config, targetFolder.getName(), ".properties");
						}
					}
				}
			}
		}
		if (properties == null) {
			return null;
		}
		// Returns null when the file lacks this key.
		uuid = properties.getProperty("team.enterprise.resource.definition");
		return uuid;
	} catch (TeamRepositoryException e) {
		// Repository and I/O errors give the same null as missing metadata, so the caller cannot
		// tell them apart.
		return null;
	} catch (IOException e) {
		return null;
	}
}


/**
 * Looks up a direct child by exact name; returns null when the parent has no entry map or the
 * named entry is not a folder.
 */
private IFolderHandle getChildFolderHandle(final String child, IFolderHandle parentFolder, IConfiguration config) throws TeamRepositoryException {
	Map<String, IVersionableHandle> entries = config.childEntries(parentFolder, null);
	if (entries == null){
		return null;
	}
	
	IVersionableHandle folder = entries.get(child);
	if (folder instanceof IFolderHandle) {
		return (IFolderHandle) folder;
	}
	return null;
}


private Properties getProperties(ITeamRepository repo, IVersionable folder, IConfiguration config, String datasetName, String propertyFileName) throws TeamRepositoryException, IOException {
	Properties properties = null;
	
	// Get handle for dataset folder
	IFolderHandle dataset = getChildFolderHandle(datasetName, (IFolderHandle)folder.getItemHandle(), config);
	if (dataset != null){
		// Get children of dataset folder
		Map<String, IVersionableHandle> fileMap = config.childEntries(dataset, null);
		// Look up the properties file among the children
		IVersionableHandle versionableHandle = fileMap.get(propertyFileName);
		if (versionableHandle != null) {
			IVersionable propFile = (IVersionable) config.fetchCompleteItem(versionableHandle, null);
			if (propFile != null) {
				// The entry is fetched again as an IFileItem so that its stored content can be
				// read.
				IFileItem fi = (IFileItem) config.fetchCompleteItem((IFileItemHandle)propFile, null);
				InputStream is = getFileInputStream(repo, fi);
				if (is != null){
					properties = new Properties();
					try {
						properties.load(is);
					} finally {
						// The stream is closed even when load fails; the IOException then reaches
						// getDataSetDefinitionUUID, which returns null.
						is.close();
					}
				}
			}
		}
	}
	return properties;
}

private InputStream getFileInputStream(ITeamRepository repo, IFileItem fileItem) throws TeamRepositoryException{
	IFileContent storedContent = fileItem.getContent();
	if (storedContent == null) {
		return null;
	}
	// Content is retrieved in its stored character encoding and converted to the platform line
	// delimiter; Properties.load accepts any of the usual line endings.
	FileLineDelimiter fileLineDelimiter = FileLineDelimiter.getPlatformDelimiter();

	try {
		InputStream is = FileSystemCore.getContentManager(repo).retrieveContentStream(fileItem, fileItem.getContent(), storedContent.getCharacterEncoding(), fileLineDelimiter, new NullProgressMonitor());
		if (is == null) {
			return null;
		}
		return new BufferedInputStream(is);
	} catch (TeamRepositoryException e) {
		// A retrieval failure becomes null, so getProperties returns null instead of throwing.
		return null;
	}
}

}
