package com.ibm.teamz.services.common.utils;

import com.ibm.team.enterprise.services.common.utils.IConfigurationUtility;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.CurrentFlows;
import com.ibm.team.scm.common.internal.Workspace;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class having utility methods 
 *
 */

public class Utils {
	
	
	
	/**
	 * Returns the folder handle for the child folder handle of the given parent folder handle. Returns null if the parent 
	 * folder handle has no such child folder entry  
	 * @param childFolderName
	 * @param parentFolderHandle
	 * @param configUtil
	 * @return
	 * @throws TeamRepositoryException
	 */
	public static IFolderHandle getChildFolderHandle(String childFolderName,  IFolderHandle parentFolderHandle, IConfigurationUtility configUtil) throws TeamRepositoryException {
		// Returns null when childEntries gives null, when no entry has that name, or when the
		// entry is not a folder, such as a file with that name.
		Map<String, IVersionableHandle> entries = configUtil.childEntries(parentFolderHandle);
		if(entries == null){
			return null;
		}
		IVersionableHandle childHandle = entries.get(childFolderName);
		if (childHandle instanceof IFolderHandle) {
			return (IFolderHandle) childHandle;
		}
		return null;
	}
	
	
	/**
	 * Returns the input stream for a file handle
	 * @param fileItem 
	 * @param configuration
	 * @return
	 * @throws TeamRepositoryException
	 */
	public static InputStream getFileInputStream(IFileItem fileItem, IConfigurationUtility configuration) throws TeamRepositoryException {
		return configuration.getFileInputStream(fileItem);
	}
	
	
	/**
	 * Returns the folders inside the zOSsrc folder of a given project folder handle 
	 * @param projectFolderHandle
	 * @param configUtil
	 * @return
	 * @throws TeamRepositoryException
	 */
	public static List<IVersionable> getProjectFolders(IFolderHandle projectFolderHandle, IConfigurationUtility configUtil) throws TeamRepositoryException {
		List<IVersionable> projectFolders = new ArrayList<IVersionable>();
		
		// Fails only for a null handle, which yields an empty list.
		if (projectFolderHandle instanceof IFolderHandle) {
			// Only folders directly under the zOSsrc child are returned and files there are left
			// out. A missing zOSsrc folder gives an empty list.
			IFolderHandle zOSSrcFolder = Utils.getChildFolderHandle(Utils.SRC_FOLDER_NAME, projectFolderHandle, configUtil);
			if(zOSSrcFolder != null)
			{
				Map<String, IVersionableHandle> srcFolderMap = configUtil.childEntries(zOSSrcFolder);
				// All children are fetched complete in one call before filtering.
				List<IVersionable> projectFolderList = configUtil.fetchCompleteItems(new ArrayList<IVersionableHandle>(srcFolderMap.values()));
				for(IVersionable projectItem : projectFolderList)
				{
					if(projectItem instanceof IFolderHandle)
					{
						projectFolders.add(projectItem);
					}
				}
			}
			
		}
		return projectFolders;
	}
	
	/**
	 * Returns a list project files within a folder
	 * @param folderItem
	 * @param configUtil
	 * @return
	 * @throws TeamRepositoryException
	 */
	public static List<IVersionable> getFiles(IFolderHandle folderItem, IConfigurationUtility configUtil) throws TeamRepositoryException {
		List<IVersionable> zOSResources = new ArrayList<IVersionable>();
		// Only direct children are listed. Subfolders are not descended into, and folders are
		// filtered out.
		Map<String, IVersionableHandle> zOSlogResourceMap = configUtil.childEntries(folderItem);	
		List<IVersionable> projectFileList = configUtil.fetchCompleteItems(new ArrayList<IVersionableHandle>(zOSlogResourceMap.values()));
		for(IVersionable projectFileItem : projectFileList)
		{
			if(projectFileItem instanceof IFileItemHandle)
			{
				zOSResources.add(projectFileItem);
			}
		}
		return zOSResources;
	}
	
	/**
	 * Retrieves the workspace (may be a stream) for the workspaceHandle.  
	 * @param workspaceHandle
	 * @param repo
	 * @return
	 * @throws TeamRepositoryException
	 */
	static public IWorkspace getWorkspaceStream(IWorkspaceHandle workspaceHandle, IRepositoryItemService repo ) throws TeamRepositoryException {
		// Returns the workspace itself if it is a stream. Otherwise it returns the target of its
		// default accept flow when that target is a stream, and null in every other case.
		IWorkspace workspace = (IWorkspace) repo.fetchItem(workspaceHandle, IRepositoryItemService.COMPLETE);
		if (workspace.isStream()) {
			return workspace;
		} else {
			IWorkspace stream = null;
			Workspace ws = (Workspace)workspace;
			CurrentFlows flows = ws.getCurrentFlows();
			if (flows != null) {
				// Uses the default accept flow, which may differ from the current accept flow.
				UUID flowTargetUuid = flows.getDefaultAcceptFlow();
				if (flowTargetUuid != null) {
					IWorkspaceHandle flowTargetHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(flowTargetUuid, null);
					if (flowTargetHandle != null) {
						IWorkspace flowTarget = (IWorkspace) repo.fetchItem(flowTargetHandle, IRepositoryItemService.COMPLETE);
						if (flowTarget.isStream()) {
							stream = flowTarget;
						}
					}
				}
			}
			return stream;
		}
	}
	
	/**
	 * Name of the folder looked up directly under a project folder.
	 */
	private static final String SRC_FOLDER_NAME = "zOSsrc"; //$NON-NLS-1$ 
}
