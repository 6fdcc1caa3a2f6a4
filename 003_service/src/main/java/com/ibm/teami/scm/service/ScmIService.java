/*
 * Server-side service that keeps per-workspace i-mode data as separate repository items: one
 * WorkspaceI item linked to an SCM workspace, an optional auto-load connection item, and a list of
 * folder-to-library map items. A caller first creates or looks up the WorkspaceI handle from a
 * workspace handle, then passes that handle to the auto-load and mapping methods. Every method
 * gets the repository item service or query service from AbstractService on each call rather than
 * caching it. Updates fetch the stored item completely, change a working copy and save it, so each
 * save yields a new stored state that later fetches see.
 */
package com.ibm.teami.scm.service;

import com.ibm.team.repository.common.IContext;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;
import com.ibm.team.repository.common.service.IQueryService;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teami.scm.common.IAutoLoadConnectionInfo;
import com.ibm.teami.scm.common.IAutoLoadConnectionInfoHandle;
import com.ibm.teami.scm.common.IProjectToLibraryMap;
import com.ibm.teami.scm.common.IProjectToLibraryMapHandle;
import com.ibm.teami.scm.common.IScmIService;
import com.ibm.teami.scm.common.IWorkspaceI;
import com.ibm.teami.scm.common.IWorkspaceIHandle;
import com.ibm.teami.scmi.common.internal.AutoLoadConnectionInfo;
import com.ibm.teami.scmi.common.internal.ProjectToLibraryMap;
import com.ibm.teami.scmi.common.internal.WorkspaceI;
import com.ibm.teami.scmi.common.internal.query.BaseWorkspaceIQueryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Server side service to handle all requests for the client to do with SCM i-mode requests.
 *   
 */
public class ScmIService extends AbstractService implements IScmIService 
{

	
	public ScmIService() {
		super();
	}

	/**
	 * Creates a new WorkspaceI item that records the workspace's item id, with a public context,
	 * and returns the saved item as its handle. No lookup is done first, so two calls for one
	 * workspace store two items, and getWorkspaceI returns whichever it meets first.
	 */
	public IWorkspaceIHandle createWorkspaceI(IWorkspaceHandle workspaceHandle) throws TeamRepositoryException {
		IRepositoryItemService itemService =  (IRepositoryItemService) getService(IRepositoryItemService.class);
		WorkspaceI processItem = (WorkspaceI) IWorkspaceI.ITEM_TYPE.createItem();		
		processItem.setWorkspaceId(workspaceHandle.getItemId());
		processItem.setContextId(IContext.PUBLIC);
		// saveItem returns the stored item, and that stored item, not the unsaved one, is what
		// callers get back.
		processItem = (WorkspaceI) itemService.saveItem(processItem);
		return processItem;
	}

	/**
	 * Finds the WorkspaceI for a workspace by querying every WorkspaceI item and checking each
	 * page in turn. It returns the first match, or null when no item points at the workspace.
	 */
	public IWorkspaceIHandle getWorkspaceI(IWorkspaceHandle workspaceHandle)
			throws TeamRepositoryException {
		// Get the query service
		IQueryService queryService = (IQueryService)getService(IQueryService.class);
		// The root of the query model with no filter, so the query matches all WorkspaceI items
		// and the workspace is matched in memory afterwards.
		BaseWorkspaceIQueryModel.WorkspaceIQueryModel model = BaseWorkspaceIQueryModel.WorkspaceIQueryModel.ROOT;
		IItemQuery query;
		query = IItemQuery.FACTORY.newInstance(model);
		IItemQueryPage page;
		// Results come 512 handles per page; the first page is checked before any further page is
		// fetched.
		page = queryService.queryItems(query, IQueryService.EMPTY_PARAMETERS, 512);
		// Page through the results to find the workspace i item for the given workspace
		IRepositoryItemService itemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
		IWorkspaceIHandle workspaceIHandle = getWorkspaceIHandleFromPage(workspaceHandle, page, itemService);
		if (workspaceIHandle != null) {
			return workspaceIHandle;
		}
		// Each further page is fetched with the previous page's token and next start position, and
		// the search stops at the first page holding a match. For example, with 1,200 items and
		// the match at position 700, only the first two pages are loaded.
		while (page.hasNext()) {
			// Get the next page of results
			page = (IItemQueryPage) queryService.fetchPage(page.getToken(), page.getNextStartPosition(), 512);
			workspaceIHandle = getWorkspaceIHandleFromPage(workspaceHandle, page, itemService);
			if (workspaceIHandle != null) {
				return workspaceIHandle;
			}				
		}
		return null;
	}

	/**
	 * Fetches every item of one page in full and returns the first WorkspaceI whose workspace link
	 * has the same item id as the given handle, else null.
	 */
	private IWorkspaceIHandle getWorkspaceIHandleFromPage(IWorkspaceHandle workspaceHandle,
			                       				IItemQueryPage page, IRepositoryItemService itemService) throws TeamRepositoryException {
		IItem[] items = null;
		items = itemService.fetchItems(page.handlesAsArray(), IRepositoryItemService.COMPLETE);
		WorkspaceI workspaceI = null;
		IWorkspaceHandle tempWorkspaceHandle = null;
		for (IItem item : items) {
			if (item instanceof WorkspaceI) {
				workspaceI = (WorkspaceI) item;
				tempWorkspaceHandle = workspaceI.getWorkspace();
				// A WorkspaceI with no workspace link is skipped rather than compared.
				if (tempWorkspaceHandle != null) {
					if (tempWorkspaceHandle.sameItemId(workspaceHandle)) {
						return workspaceI;
					}
				}
			}
		}
		return null;
	}

	public void deleteWorkspaceI(IWorkspaceHandle workspaceHandle)
			throws TeamRepositoryException {
		
	}

	/**
	 * Loads the stored WorkspaceI, sets the auto-load flag on a working copy and saves it; the
	 * saved result is not returned.
	 */
	public void setAutoLoad(IWorkspaceIHandle workspaceIHandle,
			boolean autoLoad) throws TeamRepositoryException {
		IRepositoryItemService itemService =  (IRepositoryItemService) getService(IRepositoryItemService.class);
		WorkspaceI workspaceI = (WorkspaceI) itemService.fetchItem(workspaceIHandle, IRepositoryItemService.COMPLETE);
		workspaceI = (WorkspaceI) workspaceI.getWorkingCopy();
		workspaceI.setAutoLoad(autoLoad);
		workspaceI = (WorkspaceI) itemService.saveItem(workspaceI);
	}

	/**
	 * Reads the flag from the stored item, so it reflects the last save made by setAutoLoad.
	 */
	public boolean getAutoLoad(IWorkspaceIHandle workspaceIHandle)
			throws TeamRepositoryException {
		IRepositoryItemService itemService =  (IRepositoryItemService) getService(IRepositoryItemService.class);
		WorkspaceI workspaceI = (WorkspaceI) itemService.fetchItem(workspaceIHandle, IRepositoryItemService.COMPLETE);
		return workspaceI.isAutoLoad();
	}

	/**
	 * Creates, updates or clears the auto-load connection item of a WorkspaceI and saves the
	 * WorkspaceI with the new link. The returned handle is null when all three values are null.
	 */
	public IAutoLoadConnectionInfoHandle setAutoLoadConnectionInfo(
			IWorkspaceIHandle workspaceIHandle,
			String hostname,
			String userName,
			String password) throws TeamRepositoryException {
		IRepositoryItemService itemService =  (IRepositoryItemService) getService(IRepositoryItemService.class);
		WorkspaceI workspaceI = (WorkspaceI) itemService.fetchItem(workspaceIHandle, IRepositoryItemService.COMPLETE);
		workspaceI = (WorkspaceI) workspaceI.getWorkingCopy();
		AutoLoadConnectionInfo autoLoadConnectionInfo = null;
		// Any one non-null value keeps a connection item; null values among the three are stored
		// as null. For example, hostname given with user and password null saves an item holding
		// only the hostname.
		if (hostname != null || userName != null || password != null) {
			IAutoLoadConnectionInfoHandle autoLoadConnectionInfoHandle = workspaceI.getAutoLoadConnectionInfo();
			// With no linked item a new one is created; otherwise the linked item is fetched and a
			// working copy is edited, so its identity is kept.
			if (autoLoadConnectionInfoHandle == null) {
				autoLoadConnectionInfo = (AutoLoadConnectionInfo) IAutoLoadConnectionInfo.ITEM_TYPE.createItem();
			} else {
				autoLoadConnectionInfo = (AutoLoadConnectionInfo) itemService.fetchItem(autoLoadConnectionInfoHandle, IRepositoryItemService.COMPLETE);
				autoLoadConnectionInfo = (AutoLoadConnectionInfo) autoLoadConnectionInfo.getWorkingCopy();				
			}
			autoLoadConnectionInfo.setHostname(hostname);
			autoLoadConnectionInfo.setUserName(userName);
			autoLoadConnectionInfo.setPassword(password);
			autoLoadConnectionInfo.setContextId(IContext.PUBLIC);
			// The connection item is saved before the WorkspaceI so the link set next points at a
			// stored item.
			autoLoadConnectionInfo = (AutoLoadConnectionInfo) itemService.saveItem(autoLoadConnectionInfo);
		}
		// When all three values are null this sets a null link, which removes the connection from
		// the workspace without touching any old connection item.
		workspaceI.setAutoLoadConnectionInfo(autoLoadConnectionInfo);
		workspaceI = (WorkspaceI) itemService.saveItem(workspaceI);
		return autoLoadConnectionInfo;
	}

	/**
	 * Returns only the stored link, which may be null; the caller must fetch the item to read its
	 * fields.
	 */
	public IAutoLoadConnectionInfoHandle getAutoLoadConnectionInfo(
			IWorkspaceIHandle workspaceIHandle) throws TeamRepositoryException {
		IRepositoryItemService itemService =  (IRepositoryItemService) getService(IRepositoryItemService.class);
		WorkspaceI workspaceI = (WorkspaceI) itemService.fetchItem(workspaceIHandle, IRepositoryItemService.COMPLETE);
		return workspaceI.getAutoLoadConnectionInfo();
	}

	/**
	 * Copies the WorkspaceI's list of map handles into an array in list order; an empty list gives
	 * an empty array.
	 */
	public IProjectToLibraryMapHandle[] getAllProjectToLibraryMappings(
			IWorkspaceIHandle workspaceIHandle) throws TeamRepositoryException {
		IRepositoryItemService itemService =  (IRepositoryItemService) getService(IRepositoryItemService.class);
		WorkspaceI workspaceI = (WorkspaceI) itemService.fetchItem(workspaceIHandle, IRepositoryItemService.COMPLETE);
		List<IProjectToLibraryMapHandle> resultsList = workspaceI.getProjectToLibraryMaps();
		IProjectToLibraryMapHandle[] results = new IProjectToLibraryMapHandle[resultsList.size()];
		for (int i=0; i<resultsList.size(); i++) {
			results[i] = resultsList.get(i);
		}
		return results;
	}
	
	/**
	 * Returns, in the order of the given folders, the map handle of each folder that has one;
	 * folders without a map are left out. A folder given twice yields its handle twice.
	 */
	public IProjectToLibraryMapHandle[] getProjectToLibraryMappings(
			IWorkspaceIHandle workspaceIHandle, IFolderHandle[] folderHandles) throws TeamRepositoryException {
		if (workspaceIHandle == null) throw new TeamRepositoryException(new IllegalArgumentException());
		if (folderHandles == null) throw new TeamRepositoryException(new IllegalArgumentException());
		IRepositoryItemService itemService =  (IRepositoryItemService) getService(IRepositoryItemService.class);
		// The maps are read from the stored WorkspaceI; with none stored the empty array is
		// returned at once.
		IProjectToLibraryMapHandle[] existingProjectToLibraryMaps = getAllProjectToLibraryMappings(workspaceIHandle);
		if (existingProjectToLibraryMaps == null) return null;
		if (existingProjectToLibraryMaps.length == 0) return existingProjectToLibraryMaps;
		List<IProjectToLibraryMapHandle> resultsList = new ArrayList<IProjectToLibraryMapHandle>();
		IProjectToLibraryMapHandle projectToLibraryMapHandle = null;
		ProjectToLibraryMap projectToLibraryMap = null;
		for (IFolderHandle folderHandle : folderHandles) {
			projectToLibraryMapHandle = null;
			projectToLibraryMap = null;
			for (int i=0; i<existingProjectToLibraryMaps.length; i++) {
				projectToLibraryMapHandle = existingProjectToLibraryMaps[i];
				// Each map item is fetched again for every folder, so the cost grows with folders
				// times maps; the inner loop stops at the first map whose folder matches.
				projectToLibraryMap = (ProjectToLibraryMap) itemService.fetchItem(projectToLibraryMapHandle, IRepositoryItemService.COMPLETE);
				if (projectToLibraryMap.getFolder().sameItemId(folderHandle)) {
					resultsList.add(projectToLibraryMapHandle);
					break;
				}
			}
		}
		IProjectToLibraryMapHandle[] results = new IProjectToLibraryMapHandle[resultsList.size()];
		for (int i=0; i<resultsList.size(); i++) {
			results[i] = resultsList.get(i);
		}
		return results;
	}

	
	
	
	
	
	
	
	

	/**
	 * Sets the library for each folder, pairing folderHandles[i] with libraries[i], so libraries
	 * must be at least as long as folderHandles. An existing map for a folder is updated in place;
	 * otherwise a new map is created and its handle added to the WorkspaceI's list.
	 */
	public void setProjectToLibraryMappings(
			IWorkspaceIHandle workspaceIHandle,
			IFolderHandle[] folderHandles, 
			String[] libraries) throws TeamRepositoryException {
		IRepositoryItemService itemService =  (IRepositoryItemService) getService(IRepositoryItemService.class);
		WorkspaceI workspaceI = (WorkspaceI) itemService.fetchItem(workspaceIHandle, IRepositoryItemService.COMPLETE);
		workspaceI = (WorkspaceI) workspaceI.getWorkingCopy();
		// The search runs over the maps of the stored WorkspaceI, while new handles go into the
		// working copy's list taken on the next line.
		IProjectToLibraryMapHandle[] existingProjectToLibraryMaps = getAllProjectToLibraryMappings(workspaceIHandle);
		List<IProjectToLibraryMapHandle> existingProjectToLibraryMapsList = workspaceI.getProjectToLibraryMaps();
		IFolderHandle folderHandle = null;
		String library = null;
		IProjectToLibraryMapHandle projectToLibraryMapHandle = null;
		ProjectToLibraryMap projectToLibraryMap = null;
		boolean isFound = false;
		for (int i=0; i<folderHandles.length; i++) {
			folderHandle = folderHandles[i];
			library = libraries[i];
			isFound = false;
			projectToLibraryMapHandle = null;
			projectToLibraryMap = null;
			for (int j=0; j<existingProjectToLibraryMaps.length; j++) {
				projectToLibraryMapHandle = existingProjectToLibraryMaps[j];
				projectToLibraryMap = (ProjectToLibraryMap) itemService.fetchItem(projectToLibraryMapHandle, IRepositoryItemService.COMPLETE);
				if (projectToLibraryMap.getFolder().sameItemId(folderHandle)) {
					isFound = true;
					break;
				}
			}
			// A found map is edited through a working copy; a new item is created only when no
			// stored map has this folder.
			if (isFound) {
				projectToLibraryMap = (ProjectToLibraryMap) projectToLibraryMap.getWorkingCopy();
			} else {
				projectToLibraryMap = (ProjectToLibraryMap) IProjectToLibraryMap.ITEM_TYPE.createItem();
			}
			projectToLibraryMap.setFolder(folderHandle);
			projectToLibraryMap.setLibrary(library);
			projectToLibraryMap.setContextId(IContext.PUBLIC);
			// Each map is saved on its own before the WorkspaceI, so the handles added to the list
			// refer to stored items.
			projectToLibraryMap = (ProjectToLibraryMap) itemService.saveItem(projectToLibraryMap);
			// Only new maps are appended; updated maps keep their existing handle in the list.
			if (!isFound) existingProjectToLibraryMapsList.add(projectToLibraryMap);
		}
		// The WorkspaceI is saved once after the loop, storing every handle appended during it.
		workspaceI = (WorkspaceI) itemService.saveItem(workspaceI);
	}

	public boolean belongsToIProject(IVersionableHandle folderHandle) {
		return false;
	}

	public IFolderHandle[] getIProjects(IWorkspaceHandle workspaceHandle) {
		return null;
	}

	public String getLibrary(IFolderHandle project) {
		return null;
	}

	public IFolderHandle[] getMappedIProjects(
			IWorkspaceIHandle workspaceIHandle) {
		return null;
	}

	public boolean isIProject(IFolderHandle project) {
		return false;
	}

	public boolean isIProjectMetadata(IVersionableHandle versionableHandle) {
		return false;
	}

	public boolean isIProjectSaveFile(IVersionableHandle versionableHandle) {
		return false;
	}

	public boolean isIProjectSourceFile(IFolderHandle folderHandle) {
		return false;
	}

	public boolean isIProjectSourceMember(IVersionableHandle versionableHandle) {
		return false;
	}

	public void setProjectToLibraryMapping(
			IWorkspaceIHandle workspaceIHandle,
			Map<IFolderHandle, String> projectToLibraryMapping) {
		
	}

}
