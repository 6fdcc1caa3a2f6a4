/*
 * Finds which of a caller's component ids match components currently loaded in the local
 * workspace. Each loaded id is built as the component UUID, then '+', then the workspace UUID. The
 * relevant-ids method intersects the caller's set with these ids, accepting exact matches or ids
 * that start with the component part. The map variant keeps the caller's values for the ids that
 * remain.
 */
package com.ibm.teamz.supa.search.common.ui.common;

import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.rcp.core.internal.changes.ILocalSynchronizationManager;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AllLoadedComponentsUtils {
	
	/**
	 * Each kept id is looked up in componentSet, so every value in the result comes from the
	 * caller's map.
	 */
	public static Map<String, String> getAllRelevantLoadedComponentsIdsMap(Map<String, String> componentSet){
		Map<String, String> result = new HashMap<String, String>();
		
		Set<String> allRelevantLoaded = getAllRelevantLoadedComponentsIds(componentSet.keySet());
		for (String curComponentId : allRelevantLoaded){
			result.put(curComponentId, componentSet.get(curComponentId));
		}
		
		return result;
	}
	/**
	 * Returns the ids from componentSet that match a loaded component, either exactly
	 * or by the component id prefix before the '+'
	 */
	public static Set<String> getAllRelevantLoadedComponentsIds(Set<String> componentSet){
		Set<String> result = new HashSet<String>();
		
		Set<String> allLoaded = getAllLoadedComponentsIds();
		for (String curLoaded : allLoaded){
			if (componentSet.contains(curLoaded)){
				result.add(curLoaded);
				continue;
			}
			
			// Without an exact match, the part before '+' is used as a prefix. For example, loaded
			// 'C+W1' keeps caller ids 'C+W2' and 'C'.
			String componentIdPrefix = getComponentId(curLoaded);
			for (String curComponentId : componentSet){
				if (curComponentId.startsWith(componentIdPrefix)){
					result.add(curComponentId);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * A component counts as loaded only if its sync context has an outgoing workspace connection
	 * and the local manager reports it shared there; the TreeSet keeps the ids sorted.
	 */
	public static Set<String> getAllLoadedComponentsIds(){	
		Set<String> allLoadedComponentsIds = new TreeSet<String>();
		
		IComponentSyncContext[] contexts = FileSystemResourcesPlugin.getComponentSyncModel().getComponentSyncContexts();
		for (IComponentSyncContext curComp: contexts){
			IComponent component = curComp.getComponent();
			
			String compItemId = component.getItemId().getUuidValue();
			
			ILocalSynchronizationManager mgr = 
					FileSystemResourcesPlugin.getComponentSyncModel().getLocalSynchronizationManager();
			
			IWorkspaceConnection connection = curComp.getOutgoingTeamPlace();
			boolean isLoaded = (connection != null && mgr.isShared(connection.getResolvedWorkspace(), component));
			if (isLoaded){
				allLoadedComponentsIds.add(compItemId+"+"+connection.getResolvedWorkspace().getItemId().getUuidValue());
			}
		}
		
		return allLoadedComponentsIds;
	}
	
	private static String getComponentId(String fullComponentId){
		// split takes a regex, so '+' is escaped; an id without '+' comes back whole.
		return fullComponentId.split("\\+")[0];
	}
}
