/*
 * Resolves display names for component ids of the form componentUUID+workspaceUUID against one
 * repository. All the work happens in the constructor. The ids are split into two de-duplicated
 * UUID sets, then components, workspaces and workspace owners are each fetched in one batch, and
 * the names are assembled per id. Results are keyed by the original id: results holds the full
 * name and extendedResults holds an ExtendedComponentIdName. An id that cannot be resolved is
 * absent from both maps, and a null or empty id list leaves both empty.
 */
package com.ibm.teamz.supa.client.core.service.actions;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExtendedComponentIdNameConstructor {
	
	private List<String> componentIds;
	/**
	 * Maps each resolved id to its full name; package-private, unlike extendedResults.
	 */
	Map<String, String> results;
	
	private Map<String, ExtendedComponentIdName> extendedResults;
	
	private ITeamRepository repository;
	
	/**
	 * Limits fetches to the name and owner of each workspace; componentNameProperty likewise
	 * limits components to their name.
	 */
	private static List<String> workspaceProperties;
	static {
		workspaceProperties = new ArrayList<String>();
		workspaceProperties.add(IWorkspace.NAME_PROPERTY);
		workspaceProperties.add(IWorkspace.OWNER_PROPERTY);
	}
	
	private static List<String> componentNameProperty = Arrays.asList(IComponent.NAME_PROPERTY);

	public ExtendedComponentIdNameConstructor(List<String> componentIds, ITeamRepository repository) throws TeamRepositoryException {
		this.componentIds = componentIds;
		extendedResults = new ConcurrentHashMap<String, ExtendedComponentIdName>();
		results = new ConcurrentHashMap<String, String>();
		this.repository = repository;
		constructNames();
	}
	
	private void constructNames() throws TeamRepositoryException {
		if( componentIds == null || componentIds.size() == 0) {
			return;
		}
		Set<String> componentUUIDs = new HashSet<String>();
		Set<String> workspaceUUIDs = new HashSet<String>();
		
		String componentUUIDValue = null;
		String workspaceUUIDValue = null;
		
		
		// The sets drop repeated UUIDs, so each item is fetched once even when several ids share a
		// component or workspace. An id without a '+' throws in getWorkspaceUUIDValue and is
		// caught here, so one bad id does not abort the batch.
		for(String componentId : componentIds){
			
			try {
				componentUUIDValue = getComponentUUIDValue(componentId);
				workspaceUUIDValue = getWorkspaceUUIDValue(componentId);
			} catch (Exception e) {
				
			}
			if (componentUUIDValue != null) {
				componentUUIDs.add(componentUUIDValue);
			}
			if (workspaceUUIDValue != null) {
				workspaceUUIDs.add(workspaceUUIDValue);
			}
		}
		
		List<IComponentHandle> componentHandles = new ArrayList<IComponentHandle>();
		for(String curUUID: componentUUIDs) {
			componentHandles.add((IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(curUUID), null));
		}
		
		List<IWorkspaceHandle> workspaceHandles = new ArrayList<IWorkspaceHandle>();
		for(String curUUID: workspaceUUIDs) {
			workspaceHandles.add((IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(curUUID), null));
		}
		
		Map<String, IComponent> componentUUIDToComponent = new HashMap<String, IComponent>();
		// Fetched entries that come back null are left out of the map, so later lookups for them
		// return null.
		List<IComponent> components = repository.itemManager().fetchPartialItems(componentHandles, 0, componentNameProperty, null);
		for(IComponent curComponent: components) {
			if (curComponent != null) componentUUIDToComponent.put(curComponent.getItemId().getUuidValue(), curComponent);
		}
		
		Map<String, IWorkspace> workspaceUUIDToWorkspace = new HashMap<String, IWorkspace>();
		List<IWorkspace> workspaces = repository.itemManager().fetchPartialItems(workspaceHandles, 0, workspaceProperties, null);
		for(IWorkspace curWorkspace: workspaces) {
			if (curWorkspace != null) workspaceUUIDToWorkspace.put(curWorkspace.getItemId().getUuidValue(), curWorkspace);
		}
		
		// Owner handles are kept in the same order as their workspace UUIDs
		List<IAuditableHandle> auditableHandles = new ArrayList<IAuditableHandle>();
		List<String> workspaceUUIDsForAuditableMaping = new ArrayList<String>();
		for(IWorkspace curWorkspace : workspaces) {
			if (curWorkspace == null || curWorkspace.getOwner() == null) {
				continue;
			}
			String workspaceUUID =curWorkspace.getItemId().getUuidValue(); 
			// The contains check keeps one owner handle per workspace UUID, so the handle list and
			// the UUID list grow together at matching indexes.
			if (!workspaceUUIDsForAuditableMaping.contains(workspaceUUID)) {
				workspaceUUIDsForAuditableMaping.add(workspaceUUID);
				auditableHandles.add(curWorkspace.getOwner());
			}
			
		}
		Map<String, IAuditable> workspaceUUIDToAuditable = new HashMap<String, IAuditable>();
		List<IAuditable> ownerItems = repository.itemManager().fetchCompleteItems(auditableHandles, 0, null);
		IAuditable ownerItem = null;
		
		// Pairs the owner at index i with the workspace UUID at index i, so auditableHandles and
		// workspaceUUIDsForAuditableMaping must keep the same length and order. A null owner
		// leaves that workspace without an entry.
		for (int i = 0; i < ownerItems.size(); i++) { 
			ownerItem = ownerItems.get(i);
			
			if (ownerItem == null) {
				continue;
			}
			workspaceUUIDToAuditable.put(workspaceUUIDsForAuditableMaping.get(i),ownerItem);
			
		}
		
		IWorkspace workspace = null;
		String componentName = null;
		String streamName = null;
		String componentFullName = null;
		String owner = null;
		
		// A second pass over the original ids, so every input id, duplicates included, is looked
		// up in the maps built above.
		for (int i = 0; i < componentIds.size(); i++) { 
			
			try {
				componentUUIDValue = getComponentUUIDValue(componentIds.get(i));
				workspaceUUIDValue = getWorkspaceUUIDValue(componentIds.get(i));

				componentName = null;
				streamName = null;
				componentFullName = null;
				owner = null;
				
				// A component or workspace missing from its map throws a NullPointerException here
				// or at workspace.getName(), and the outer catch turns that into skipping this id.
				componentName = componentUUIDToComponent.get(componentUUIDValue).getName();		
				workspace = workspaceUUIDToWorkspace.get(workspaceUUIDValue);
				
				ownerItem = workspaceUUIDToAuditable.get(workspaceUUIDValue);
				
				// Only contributor and process-area owners supply a name; any other owner type, or
				// a failing getName, leaves owner null.
				try {
					if (ownerItem instanceof IContributor) {
						owner = ((IContributor)ownerItem).getName();
					} else if (ownerItem instanceof IProcessArea) {
						owner = ((IProcessArea)ownerItem).getName();
					}
				} catch (Exception e) {
							
				}
					// Example: component "Core", workspace "Main" and owner "TeamA" give
					// streamName "Main (TeamA)" and full name "Core (Main) (TeamA)". With no owner
					// name they are "Main" and "Core (Main)".
					if (owner == null) {
				streamName = workspace.getName(); 
				componentFullName = componentName + " (" + streamName + ")";
					} else {
						streamName = workspace.getName() + " (" + owner + ")";
						componentFullName = componentName + " (" + workspace.getName() + ")" + " (" + owner + ")";
					}
			} catch (Throwable e) {
				continue;
			}
			
			// Drops the id when the component's getName returned null, or when the workspace's
			// name was null and no owner was found.
			if (componentName != null && streamName != null && componentFullName != null) {			
				results.put(componentIds.get(i), componentFullName);
				extendedResults.put(componentIds.get(i), new ExtendedComponentIdName(componentIds.get(i), componentFullName, componentName, streamName));
			}
		}
	}
	
	
	/**
	 * Returns the text before the first '+'; for an id with no '+' it returns the whole string.
	 */
	private static String getComponentUUIDValue(String componentId) {
		return componentId.split("\\+")[0];
	}
	
	
	/**
	 * Returns the second '+'-separated part; an id with no '+' throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String getWorkspaceUUIDValue(String componentId) {
		return componentId.split("\\+")[1];
	}
	
	
	/**
	 * Returns the field itself, filled once by the constructor.
	 */
	public Map<String, ExtendedComponentIdName> getExtendedResults() {
		return extendedResults;
	}
	
	
	public Map<String, String> getResults() {
		return results;
	}

}
