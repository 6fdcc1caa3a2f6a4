// Stand-in for the team platform: the configuration of a component in a workspace, read through the source control service.
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.Versionable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Live view: every call reads the configuration again when the service has changed anything
 * since the last read.
 */
public class Configuration implements IConfiguration {

	private final WorkspaceConnection connection;

	private final IComponentHandle component;

	private long readAt = -1;

	private UUID root;

	/** item id to state (protected shared copies) */
	private Map<UUID, IVersionable> states;

	/** parent id to (name to state handle) */
	private Map<UUID, Map<String, IVersionableHandle>> children;

	Configuration(WorkspaceConnection connection, IComponentHandle component) {
		this.connection = connection;
		this.component = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(connection.teamRepository(), component.getItemId(), null);
	}

	public ITeamRepository teamRepository() {
		return connection.teamRepository();
	}

	public IComponentHandle component() {
		return component;
	}

	private synchronized void read(IProgressMonitor monitor) throws TeamRepositoryException {
		WorkspaceManager.checkCanceled(monitor);
		long count = connection.service().getModificationCount();
		if (states != null && count == readAt) {
			return;
		}
		Map<UUID, UUID> configuration = connection.service().getConfiguration((IWorkspaceHandle) connection.getContextHandle(), component);
		IVersionableHandle[] handles = new IVersionableHandle[configuration.size()];
		int i = 0;
		for (Map.Entry<UUID, UUID> e : configuration.entrySet()) {
			handles[i++] = (IVersionableHandle) IFolder.ITEM_TYPE.createItemHandle(e.getKey(), e.getValue());
		}
		IVersionable[] fetched = connection.service().fetchVersionableStates(handles);
		Map<UUID, IVersionable> newStates = new LinkedHashMap<UUID, IVersionable>();
		Map<UUID, Map<String, IVersionableHandle>> newChildren = new HashMap<UUID, Map<String, IVersionableHandle>>();
		UUID newRoot = null;
		for (IVersionable state : fetched) {
			state.protect();
			newStates.put(state.getItemId(), state);
			UUID parent = ((Versionable) state).getParentId();
			if (parent == null) {
				newRoot = state.getItemId();
				continue;
			}
			Map<String, IVersionableHandle> names = newChildren.get(parent);
			if (names == null) {
				names = new LinkedHashMap<String, IVersionableHandle>();
				newChildren.put(parent, names);
			}
			names.put(state.getName(), (IVersionableHandle) state.getStateHandle());
		}
		states = newStates;
		children = newChildren;
		root = newRoot;
		readAt = count;
	}

	public IFolderHandle rootFolderHandle(IProgressMonitor monitor) throws TeamRepositoryException {
		read(monitor);
		return (IFolderHandle) states.get(root).getStateHandle();
	}

	public IFolder completeRootFolder(IProgressMonitor monitor) throws TeamRepositoryException {
		read(monitor);
		return (IFolder) states.get(root);
	}

	public Map childEntriesForRoot(IProgressMonitor monitor) throws TeamRepositoryException {
		read(monitor);
		return entries(root);
	}

	public Map childEntries(IFolderHandle folder, IProgressMonitor monitor) throws TeamRepositoryException {
		read(monitor);
		return entries(folder.getItemId());
	}

	private Map<String, IVersionableHandle> entries(UUID folder) {
		if (!states.containsKey(folder)) {
			return null;
		}
		Map<String, IVersionableHandle> names = children.get(folder);
		return names == null ? new HashMap<String, IVersionableHandle>() : new LinkedHashMap<String, IVersionableHandle>(names);
	}

	public IVersionable fetchCompleteItem(IVersionableHandle versionable, IProgressMonitor monitor) throws TeamRepositoryException {
		read(monitor);
		IVersionable state = states.get(versionable.getItemId());
		if (state == null) {
			throw new ItemNotFoundException("The versionable " + versionable.getItemId() + " is not in the configuration", versionable); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return state;
	}

	public List fetchCompleteItems(List versionables, IProgressMonitor monitor) throws TeamRepositoryException {
		read(monitor);
		List<IVersionable> result = new ArrayList<IVersionable>();
		for (Object each : versionables) {
			result.add(each == null ? null : states.get(((IVersionableHandle) each).getItemId()));
		}
		return result;
	}

	public IVersionableHandle resolvePath(IFolderHandle folder, String[] path, IProgressMonitor monitor) throws TeamRepositoryException {
		read(monitor);
		UUID current = folder.getItemId();
		IVersionableHandle found = states.containsKey(current) ? (IVersionableHandle) states.get(current).getStateHandle() : null;
		for (String segment : path) {
			if (found == null || segment.length() == 0) {
				continue;
			}
			Map<String, IVersionableHandle> names = children.get(current);
			found = names == null ? null : names.get(segment);
			current = found == null ? null : found.getItemId();
		}
		return found;
	}

	public Map<UUID, IVersionableHandle> allVersionables(IProgressMonitor monitor) throws TeamRepositoryException {
		read(monitor);
		Map<UUID, IVersionableHandle> all = new LinkedHashMap<UUID, IVersionableHandle>();
		for (IVersionable state : states.values()) {
			all.put(state.getItemId(), (IVersionableHandle) state.getStateHandle());
		}
		return all;
	}
}
