/*
 * Checks whether component ids, each a component UUID and a workspace UUID joined by '+', still
 * point at items in a team repository. validateAndMapNames and validate split each id, fetch the
 * component and then its workspace through the repository's item manager, and cache fetched items
 * per UUID in maps local to one call, so a UUID shared by several ids is fetched once.
 * validateComponent runs the same two checks on ready handles. The property lists built in the
 * static block limit each partial fetch to the properties that are read.
 */
package com.ibm.teamz.supa.admin.client;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IProgressMonitor;

public class ComponentsValidator {

	/**
	 * Selects which ids validate returns: VALID keeps ids whose fetches raised no
	 * ItemNotFoundException, INVALID keeps those where either fetch did.
	 */
	public static enum ReturnOp {
		VALID, INVALID
	}

	// TODO refactor duplicate code from the next two methods.
	private static List<String> workspaceProperties;
	private static List<String> workspaceNameProperty;
	
	private static List<String> componentNameProperty;
	
	static {
		// workspaceProperties holds name and owner because validateAndMapNames reads the owner;
		// the two one-element lists come from Arrays.asList and so are fixed in size.
		workspaceProperties = new ArrayList<String>();
		workspaceProperties.add(IWorkspace.NAME_PROPERTY);
		workspaceProperties.add(IWorkspace.OWNER_PROPERTY);
		String[] temp = new String[1];
		temp[0] = IComponent.NAME_PROPERTY;
		componentNameProperty = Arrays.asList(temp);
		temp = new String[] { IWorkspace.NAME_PROPERTY };
		workspaceNameProperty = Arrays.asList(temp);
	}

	/**
	 * Maps each id to "component (workspace)" or "component (workspace) (owner)", e.g. a component
	 * named Core in workspace Dev owned by a contributor named Build gives "Core (Dev) (Build)".
	 * Any exception while fetching the component, workspace or owner drops that id instead of
	 * failing the call; an id without '+' throws before those try blocks.
	 */
	public static Map<String, String> validateAndMapNames(List<String> componentIds, ITeamRepository repository,
			int itemManagerFetchFlag, IProgressMonitor monitor) {

		Map<String, String> result = new ConcurrentHashMap<String, String>();
		Map<String, IWorkspace> workspaces = new HashMap<String, IWorkspace>();
		Map<String, IComponent> components = new HashMap<String, IComponent>();

		for (String curComponent : componentIds) {
			String readableName = "";
			String componentUUIDValue = getComponentUUIDValue(curComponent);
			String workspaceUUIDValue = getWorkspaceUUIDValue(curComponent);

			// First, check if the component itself exists
			IComponent component = null;

			try {
				// A cached item is reused only when the map holds a non-null entry for that UUID.
				if (components.get(componentUUIDValue) == null) {
					UUID componentUUID = UUID.valueOf(componentUUIDValue);
					IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(
							componentUUID, null);
					component = (IComponent) repository.itemManager().fetchPartialItem(componentHandle,
							itemManagerFetchFlag, componentNameProperty, null);
					components.put(componentUUIDValue, component);
				} else
					component = components.get(componentUUIDValue);
			} catch (Exception e) {
				continue;
			}

			readableName = component.getName();
			// second, check if the workspace exists as well
			try {
				IWorkspace workspace = null;
				if (workspaces.get(workspaceUUIDValue) == null) {
					UUID workspaceUUID = UUID.valueOf(workspaceUUIDValue);
					IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(
							workspaceUUID, null);
					workspace = (IWorkspace) repository.itemManager().fetchPartialItem(workspaceHandle,
							itemManagerFetchFlag, workspaceProperties, null);
					workspaces.put(workspaceUUIDValue, workspace);
				} else
					workspace = workspaces.get(workspaceUUIDValue);

				IAuditableHandle ownerItemHandle = workspace.getOwner();
				IAuditable ownerItem = (IAuditable) repository.itemManager().fetchCompleteItem(ownerItemHandle,
						0, null);
				// Owner stays null when the owner item is neither a contributor nor a process
				// area, or reading its name throws; then only the workspace suffix is added.
				String owner = null;
				try {
					if (ownerItem instanceof IContributor) {
						owner = ((IContributor) ownerItem).getName();
					} else if (ownerItem instanceof IProcessArea) {
						owner = ((IProcessArea) ownerItem).getName();
					}
				} catch (Exception e) {
				}
				if (owner == null)
					readableName += " (" + workspace.getName() + ")"; //$NON-NLS-1$
				else
					readableName += " (" + workspace.getName() + ") (" + owner + ")"; //$NON-NLS-1$
			} catch (Exception e) {
				continue;
			}

			result.put(curComponent, readableName);
		}
		return result;
	}

	/**
	 * Returns a new list, in input order, of the valid or the invalid ids as returnOp says. Only
	 * ItemNotFoundException marks an id as missing; any other exception is swallowed and the next
	 * check runs, so such an id can still land in a VALID result.
	 */
	public static List<String> validate(List<String> componentIds, ITeamRepository repository,
			int itemManagerFetchFlag, IProgressMonitor monitor, ReturnOp returnOp) {
		List<String> result = new ArrayList<String>();
		Map<String, IWorkspace> workspaces = new HashMap<String, IWorkspace>();
		Map<String, IComponent> components = new HashMap<String, IComponent>();

		for (String curComponent : componentIds) {
			String componentUUIDValue = getComponentUUIDValue(curComponent);
			String workspaceUUIDValue = getWorkspaceUUIDValue(curComponent);

			// First, check if the component itself exists
			IComponent component = null;
			try {
				if (components.get(componentUUIDValue) == null) {
					UUID componentUUID = UUID.valueOf(componentUUIDValue);
					IComponentHandle componentHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(
							componentUUID, null);
					component = (IComponent) repository.itemManager().fetchPartialItem(componentHandle,
							itemManagerFetchFlag, componentNameProperty, null);
					components.put(componentUUIDValue, component);
				} else
					component = components.get(componentUUIDValue);
			} catch (Exception e) {
				if (e instanceof ItemNotFoundException) {
					if (returnOp == ReturnOp.INVALID)
						result.add(curComponent);
					// continue skips the remaining checks, so each id is added at most once.
					continue;
				}
			}

			// second, check if the workspace exists as well
			try {
				IWorkspace workspace = null;
				if (workspaces.get(workspaceUUIDValue) == null) {
					UUID workspaceUUID = UUID.valueOf(workspaceUUIDValue);
					IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(
							workspaceUUID, null);
					// Only the name is requested, since this method needs existence and not the
					// owner.
					workspace = (IWorkspace) repository.itemManager().fetchPartialItem(workspaceHandle,
							itemManagerFetchFlag, workspaceNameProperty, null);
					workspaces.put(workspaceUUIDValue, workspace);
				} else
					workspace = workspaces.get(workspaceUUIDValue);

			} catch (Exception e) {
				if (e instanceof ItemNotFoundException) {
					if (returnOp == ReturnOp.INVALID)
						result.add(curComponent);
					continue;
				}
			}

			// if neither check found a missing item, add to the
			// list.
			if (returnOp == ReturnOp.VALID)
				result.add(curComponent);

		}
		return result;
	}

	/**
	 * No caching here: false only when a fetch raises ItemNotFoundException, true otherwise,
	 * including when a fetch fails for another reason.
	 */
	public static boolean validateComponent(ITeamRepository repository, IComponentHandle componentHandle,
			IWorkspaceHandle workspaceHandle, int itemManagerFetchFlag, IProgressMonitor monitor) {
		// First, check if the component itself exists
		try {
			repository.itemManager().fetchPartialItem(componentHandle, itemManagerFetchFlag, componentNameProperty,
					null);
		} catch (Exception e) {
			if (e instanceof ItemNotFoundException) {
				return false;
			}
		}

		// second, check if the workspace exists as well
		try {
			repository.itemManager().fetchPartialItem(workspaceHandle, itemManagerFetchFlag, workspaceNameProperty,
					null);
		} catch (Exception e) {
			if (e instanceof ItemNotFoundException) {
				return false;
			}
		}

		return true;
	}

	/**
	 * For an id "C+W" this returns "C" and getWorkspaceUUIDValue returns "W"; an id with no '+'
	 * makes the workspace lookup throw ArrayIndexOutOfBoundsException.
	 */
	private static String getComponentUUIDValue(String componentId) {
		return componentId.split("\\+")[0];
	}

	private static String getWorkspaceUUIDValue(String componentId) {
		return componentId.split("\\+")[1];
	}
}
