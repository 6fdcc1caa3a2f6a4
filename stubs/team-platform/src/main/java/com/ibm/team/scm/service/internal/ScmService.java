// Stand-in for the team platform: the source control service over the item store.
package com.ibm.team.scm.service.internal;

import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.ManagedItem;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.ITimeService;
import com.ibm.team.repository.service.internal.ItemStore;
import com.ibm.team.repository.service.internal.Items;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.ChangeSet;
import com.ibm.team.scm.common.internal.Component;
import com.ibm.team.scm.common.internal.Folder;
import com.ibm.team.scm.common.internal.Versionable;
import com.ibm.team.scm.common.internal.Workspace;
import com.ibm.team.scm.common.internal.impl.ChangeSetImpl.Change;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Workspaces, streams, components and change sets are items of the store. A workspace keeps per
 * component the ordered change sets it holds ("componentId/changeSetId"); each change of a change
 * set names a versionable and its states before and after. The versionable states themselves are
 * item states of the store, so every state stays readable.
 */
public class ScmService extends AbstractService implements IScmService {

	/** States of versionables never change once stored, so they are kept once read. */
	private final Map<String, Versionable> stateCache = new ConcurrentHashMap<String, Versionable>();

	private final java.util.concurrent.atomic.AtomicLong modifications = new java.util.concurrent.atomic.AtomicLong();

	public long getModificationCount() {
		return modifications.get();
	}

	private ItemStore store() {
		return ItemStore.get();
	}

	// ---- reading

	private Item current(IItemHandle handle, String kind) throws ItemNotFoundException {
		Item item = handle == null ? null : store().current(handle.getItemId());
		if (item == null) {
			throw new ItemNotFoundException("No " + kind + " " + (handle == null ? null : handle.getItemId()), handle); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return item;
	}

	private Workspace workspace(IWorkspaceHandle handle) throws ItemNotFoundException {
		return (Workspace) current(handle, "workspace"); //$NON-NLS-1$
	}

	private ChangeSet changeSet(UUID id) throws ItemNotFoundException {
		return (ChangeSet) current(IChangeSet.ITEM_TYPE.createItemHandle(id, null), "change set"); //$NON-NLS-1$
	}

	private Component component(UUID id) throws ItemNotFoundException {
		return (Component) current(IComponent.ITEM_TYPE.createItemHandle(id, null), "component"); //$NON-NLS-1$
	}

	/** The stored state (not a copy). */
	Versionable state(UUID itemId, UUID stateId) throws ItemNotFoundException {
		String key = itemId.getUuidValue() + "/" + stateId.getUuidValue(); //$NON-NLS-1$
		Versionable state = stateCache.get(key);
		if (state == null) {
			state = (Versionable) store().state(itemId, stateId);
			if (state == null) {
				throw new ItemNotFoundException("No state " + stateId + " of versionable " + itemId, null); //$NON-NLS-1$ //$NON-NLS-2$
			}
			stateCache.put(key, state);
		}
		return state;
	}

	private static String entry(UUID component, UUID changeSet) {
		return component.getUuidValue() + "/" + changeSet.getUuidValue(); //$NON-NLS-1$
	}

	private static boolean ofComponent(String entry, UUID component) {
		return entry.startsWith(component.getUuidValue() + "/"); //$NON-NLS-1$
	}

	private static UUID changeSetOf(String entry) {
		return UUID.valueOf(entry.substring(entry.indexOf('/') + 1));
	}

	private static void requireComponent(Workspace workspace, UUID component) throws ComponentNotInWorkspaceException {
		if (!workspace.getComponentList().contains(component.getUuidValue())) {
			throw new ComponentNotInWorkspaceException("The component " + component + " is not in " + workspace.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private List<UUID> history(Workspace workspace, UUID component) {
		List<UUID> ids = new ArrayList<UUID>();
		for (String entry : workspace.getHistory()) {
			if (ofComponent(entry, component)) {
				ids.add(changeSetOf(entry));
			}
		}
		return ids;
	}

	/** Replays the change sets of the component the workspace holds over the root folder. */
	private Map<UUID, UUID> configuration(Workspace workspace, UUID componentId) throws TeamRepositoryException {
		requireComponent(workspace, componentId);
		Component component = component(componentId);
		Map<UUID, UUID> configuration = new LinkedHashMap<UUID, UUID>();
		configuration.put(component.getRootFolder().getItemId(), component.getRootFolderState());
		for (UUID id : history(workspace, componentId)) {
			for (IChange change : changeSet(id).changes()) {
				if (change.afterState() == null) {
					configuration.remove(change.item().getItemId());
				} else {
					configuration.put(change.item().getItemId(), change.afterState().getStateId());
				}
			}
		}
		return configuration;
	}

	/** parent item id to (name to item id) over a configuration. */
	private Map<UUID, Map<String, UUID>> children(Map<UUID, UUID> configuration) throws TeamRepositoryException {
		Map<UUID, Map<String, UUID>> children = new HashMap<UUID, Map<String, UUID>>();
		for (Map.Entry<UUID, UUID> e : configuration.entrySet()) {
			Versionable state = state(e.getKey(), e.getValue());
			UUID parent = state.getParentId();
			if (parent != null) {
				Map<String, UUID> names = children.get(parent);
				if (names == null) {
					names = new HashMap<String, UUID>();
					children.put(parent, names);
				}
				names.put(state.getName(), e.getKey());
			}
		}
		return children;
	}

	// ---- saving

	private Item save(Item changed, Item previous) {
		Item state = Items.copyIn(changed, previous);
		state.setItemId(changed.getItemId() != null ? changed.getItemId() : UUID.generate());
		state.setStateId(UUID.generate());
		if (state instanceof Auditable) {
			((Auditable) state).setPredecessorStateId(previous == null ? null : previous.getStateId());
		}
		if (state instanceof ManagedItem) {
			((ManagedItem) state).setModified(new Timestamp(getService(ITimeService.class).getCurrentTimeMillis()));
			IContributorHandle caller = Server.getCaller();
			if (caller != null) {
				((ManagedItem) state).setModifiedBy((IContributorHandle) caller.getItemType().createItemHandle(caller.getItemId(), null));
			}
		}
		store().put(state);
		return state;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Item> T copy(T stored) {
		return (T) Items.copyOut(stored, null);
	}

	private static <T extends Item> T out(T stored) {
		return copy(stored);
	}

	private interface Work<T> {
		T run() throws TeamRepositoryException;
	}

	/** Runs the changes as one unit: on failure the store is rolled back. */
	private <T> T update(Work<T> work) throws TeamRepositoryException {
		ItemStore store = store();
		synchronized (store) {
			boolean began = store.beginTransaction();
			boolean done = false;
			modifications.incrementAndGet();
			try {
				T result = work.run();
				done = true;
				return result;
			} finally {
				if (began) {
					if (done) {
						store.commit();
					} else {
						store.rollback();
						stateCache.clear();
					}
				}
				modifications.incrementAndGet();
			}
		}
	}

	// ---- workspaces and components

	public IWorkspace createWorkspace(final IAuditableHandle owner, final String name, final String description, final boolean stream,
			final IWorkspaceHandle flowTarget) throws TeamRepositoryException {
		if (name == null || name.trim().length() == 0) {
			throw new IllegalArgumentException("A workspace needs a name"); //$NON-NLS-1$
		}
		return update(new Work<IWorkspace>() {
			public IWorkspace run() throws TeamRepositoryException {
				if (flowTarget != null) {
					workspace(flowTarget);
				}
				Workspace workspace = (Workspace) IWorkspace.ITEM_TYPE.createItem();
				workspace.setName(name);
				workspace.setDescription(description);
				workspace.setStream(stream);
				workspace.setOwner(owner);
				workspace.setFlowTarget(flowTarget);
				return out((Workspace) save(workspace, null));
			}
		});
	}

	public IWorkspace setFlowTarget(final IWorkspaceHandle workspaceHandle, final IWorkspaceHandle target) throws TeamRepositoryException {
		return update(new Work<IWorkspace>() {
			public IWorkspace run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				if (target != null) {
					workspace(target);
				}
				Workspace workspace = copy(stored);
				workspace.setFlowTarget(target);
				// the flow table follows the flow target again
				workspace.getFlowList().clear();
				return out((Workspace) save(workspace, stored));
			}
		});
	}

	public IWorkspaceHandle[] findWorkspaces(String exactName, String namePart, Boolean streams, IAuditableHandle owner, int max)
			throws TeamRepositoryException {
		List<IWorkspaceHandle> found = new ArrayList<IWorkspaceHandle>();
		for (Item item : store().currentItems(IWorkspace.ITEM_TYPE)) {
			Workspace workspace = (Workspace) item;
			if (exactName != null && !exactName.equals(workspace.getName())) {
				continue;
			}
			if (namePart != null && !workspace.getName().toLowerCase().contains(namePart.toLowerCase())) {
				continue;
			}
			if (streams != null && streams.booleanValue() != workspace.isStream()) {
				continue;
			}
			if (owner != null && (workspace.getOwner() == null || !owner.sameItemId(workspace.getOwner()))) {
				continue;
			}
			if (found.size() >= max) {
				break;
			}
			found.add((IWorkspaceHandle) workspace.getItemHandle());
		}
		return found.toArray(new IWorkspaceHandle[found.size()]);
	}

	public IComponentHandle[] findComponents(String exactName, int max) throws TeamRepositoryException {
		List<IComponentHandle> found = new ArrayList<IComponentHandle>();
		for (Item item : store().currentItems(IComponent.ITEM_TYPE)) {
			if ((exactName == null || exactName.equals(((IComponent) item).getName())) && found.size() < max) {
				found.add((IComponentHandle) item.getItemHandle());
			}
		}
		return found.toArray(new IComponentHandle[found.size()]);
	}

	public IComponent createComponent(final String name, IAuditableHandle owner) throws TeamRepositoryException {
		if (name == null || name.trim().length() == 0) {
			throw new IllegalArgumentException("A component needs a name"); //$NON-NLS-1$
		}
		return update(new Work<IComponent>() {
			public IComponent run() throws TeamRepositoryException {
				Folder root = (Folder) IFolder.ITEM_TYPE.createItem();
				root.setName(""); //$NON-NLS-1$
				Item rootState = save(root, null);
				Component component = (Component) IComponent.ITEM_TYPE.createItem();
				component.setName(name);
				component.setRootFolder(rootState.getItemId(), rootState.getStateId());
				Component saved = (Component) save(component, null);
				// every component starts with its initial baseline (no change sets), the basis of a workspace without later ones
				save(newBaseline("Initial Baseline", saved.getItemId()), null); //$NON-NLS-1$
				return out(saved);
			}
		});
	}

	/** A new baseline of the component, numbered after the repository's last one. */
	private com.ibm.team.scm.common.internal.impl.BaselineImpl newBaseline(String name, UUID component) throws TeamRepositoryException {
		com.ibm.team.scm.common.internal.impl.BaselineImpl baseline = (com.ibm.team.scm.common.internal.impl.BaselineImpl) com.ibm.team.scm.common.IBaseline.ITEM_TYPE
				.createItem();
		baseline.setName(name);
		baseline.setComponent(component);
		int last = 0;
		for (Item each : store().currentItems(com.ibm.team.scm.common.IBaseline.ITEM_TYPE)) {
			last = Math.max(last, ((com.ibm.team.scm.common.IBaseline) each).getId());
		}
		baseline.setId(last + 1);
		return baseline;
	}

	public IWorkspace addComponent(final IWorkspaceHandle workspaceHandle, final IComponentHandle component, final IWorkspaceHandle seed)
			throws TeamRepositoryException {
		return update(new Work<IWorkspace>() {
			public IWorkspace run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				component(component.getItemId());
				if (stored.getComponentList().contains(component.getItemId().getUuidValue())) {
					throw new TeamRepositoryException("The component is already in " + stored.getName()); //$NON-NLS-1$
				}
				Workspace workspace = copy(stored);
				workspace.getComponentList().add(component.getItemId().getUuidValue());
				if (seed != null) {
					Workspace from = workspace(seed);
					requireComponent(from, component.getItemId());
					for (UUID id : history(from, component.getItemId())) {
						workspace.getHistory().add(entry(component.getItemId(), id));
					}
				}
				return out((Workspace) save(workspace, stored));
			}
		});
	}

	public IWorkspace removeComponent(final IWorkspaceHandle workspaceHandle, final IComponentHandle component) throws TeamRepositoryException {
		return update(new Work<IWorkspace>() {
			public IWorkspace run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				requireComponent(stored, component.getItemId());
				Workspace workspace = copy(stored);
				workspace.getComponentList().remove(component.getItemId().getUuidValue());
				for (Iterator<String> it = workspace.getHistory().iterator(); it.hasNext();) {
					if (ofComponent(it.next(), component.getItemId())) {
						it.remove();
					}
				}
				for (Iterator<String> it = workspace.getCurrentChangeSetList().iterator(); it.hasNext();) {
					if (ofComponent(it.next(), component.getItemId())) {
						it.remove();
					}
				}
				return out((Workspace) save(workspace, stored));
			}
		});
	}

	public IComponentHandle[] getComponents(IWorkspaceHandle workspaceHandle) throws TeamRepositoryException {
		List<String> ids = workspace(workspaceHandle).getComponentList();
		IComponentHandle[] components = new IComponentHandle[ids.size()];
		for (int i = 0; i < components.length; i++) {
			components[i] = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(ids.get(i)), null);
		}
		return components;
	}

	public Map<UUID, UUID> getConfiguration(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException {
		synchronized (store()) {
			return configuration(workspace(workspace), component.getItemId());
		}
	}

	public IVersionable[] fetchVersionableStates(IVersionableHandle[] states) throws TeamRepositoryException {
		IVersionable[] result = new IVersionable[states.length];
		for (int i = 0; i < states.length; i++) {
			if (states[i].getStateId() == null) {
				throw new IllegalArgumentException("A state id is needed: " + states[i]); //$NON-NLS-1$
			}
			result[i] = out(state(states[i].getItemId(), states[i].getStateId()));
		}
		return result;
	}

	public IVersionable[] fetchLatestVersionableStates(IVersionableHandle[] items) throws TeamRepositoryException {
		IVersionable[] result = new IVersionable[items.length];
		for (int i = 0; i < items.length; i++) {
			result[i] = out((Versionable) current(items[i], "versionable")); //$NON-NLS-1$
		}
		return result;
	}

	// ---- change sets

	public IChangeSet createChangeSet(final IWorkspaceHandle workspaceHandle, final IComponentHandle component, final String comment,
			final boolean current) throws TeamRepositoryException {
		return update(new Work<IChangeSet>() {
			public IChangeSet run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				if (stored.isStream()) {
					throw new TeamRepositoryException("Change sets are created in repository workspaces, not in the stream " + stored.getName()); //$NON-NLS-1$
				}
				requireComponent(stored, component.getItemId());
				ChangeSet changeSet = (ChangeSet) IChangeSet.ITEM_TYPE.createItem();
				changeSet.setComponent(component);
				changeSet.setComment(comment == null ? "" : comment); //$NON-NLS-1$
				changeSet.setActive(true);
				changeSet.setAuthor(getAuthenticatedContributor());
				ChangeSet saved = (ChangeSet) save(changeSet, null);
				Workspace workspace = copy(stored);
				workspace.getHistory().add(entry(component.getItemId(), saved.getItemId()));
				if (current) {
					setCurrent(workspace, component.getItemId(), saved.getItemId());
				}
				save(workspace, stored);
				return out(saved);
			}
		});
	}

	private static void setCurrent(Workspace workspace, UUID component, UUID changeSet) {
		for (Iterator<String> it = workspace.getCurrentChangeSetList().iterator(); it.hasNext();) {
			if (ofComponent(it.next(), component)) {
				it.remove();
			}
		}
		if (changeSet != null) {
			workspace.getCurrentChangeSetList().add(entry(component, changeSet));
		}
	}

	public void setCurrentChangeSet(final IWorkspaceHandle workspaceHandle, final IComponentHandle component, final IChangeSetHandle changeSet)
			throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				UUID componentId = component != null ? component.getItemId() : changeSet(changeSet.getItemId()).getComponent().getItemId();
				requireComponent(stored, componentId);
				if (changeSet != null) {
					ChangeSet cs = changeSet(changeSet.getItemId());
					if (!cs.isActive() || !history(stored, componentId).contains(cs.getItemId())) {
						throw new TeamRepositoryException("Only an active change set of the workspace can be current: " + cs); //$NON-NLS-1$
					}
				}
				Workspace workspace = copy(stored);
				setCurrent(workspace, componentId, changeSet == null ? null : changeSet.getItemId());
				save(workspace, stored);
				return null;
			}
		});
	}

	public IChangeSetHandle getCurrentChangeSet(IWorkspaceHandle workspaceHandle, IComponentHandle component) throws TeamRepositoryException {
		for (String entry : workspace(workspaceHandle).getCurrentChangeSetList()) {
			if (ofComponent(entry, component.getItemId())) {
				return (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(changeSetOf(entry), null);
			}
		}
		return null;
	}

	public IChangeSetHandle[] getActiveChangeSets(IWorkspaceHandle workspaceHandle, IComponentHandle component) throws TeamRepositoryException {
		List<IChangeSetHandle> active = new ArrayList<IChangeSetHandle>();
		for (UUID id : history(workspace(workspaceHandle), component.getItemId())) {
			ChangeSet changeSet = changeSet(id);
			if (changeSet.isActive()) {
				active.add((IChangeSetHandle) changeSet.getItemHandle());
			}
		}
		return active.toArray(new IChangeSetHandle[active.size()]);
	}

	public IChangeSetHandle[] getChangeHistory(IWorkspaceHandle workspaceHandle, IComponentHandle component) throws TeamRepositoryException {
		List<UUID> ids = history(workspace(workspaceHandle), component.getItemId());
		IChangeSetHandle[] handles = new IChangeSetHandle[ids.size()];
		for (int i = 0; i < handles.length; i++) {
			handles[i] = (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(ids.get(i), null);
		}
		return handles;
	}

	public IVersionable[] checkin(final IWorkspaceHandle workspaceHandle, final IChangeSetHandle changeSetHandle, final IVersionable[] states,
			final IVersionableHandle[] deletions) throws TeamRepositoryException {
		return update(new Work<IVersionable[]>() {
			public IVersionable[] run() throws TeamRepositoryException {
				Workspace workspace = workspace(workspaceHandle);
				ChangeSet storedChangeSet = changeSet(changeSetHandle.getItemId());
				UUID componentId = storedChangeSet.getComponent().getItemId();
				if (!storedChangeSet.isActive() || !history(workspace, componentId).contains(storedChangeSet.getItemId())) {
					throw new TeamRepositoryException("The change set is not active in " + workspace.getName() + ": " + storedChangeSet); //$NON-NLS-1$ //$NON-NLS-2$
				}
				Map<UUID, UUID> configuration = configuration(workspace, componentId);
				Map<UUID, Map<String, UUID>> children = children(configuration);
				UUID root = component(componentId).getRootFolder().getItemId();
				ChangeSet changeSet = copy(storedChangeSet);
				List<IVersionable> result = new ArrayList<IVersionable>();
				for (IVersionable given : states) {
					Versionable versionable = (Versionable) given;
					UUID itemId = versionable.getItemId();
					UUID parent = versionable.getParentId();
					if (itemId.equals(root)) {
						throw new TeamRepositoryException("The root folder of a component cannot be changed"); //$NON-NLS-1$
					}
					if (parent == null || !configuration.containsKey(parent)
							|| !(state(parent, configuration.get(parent)) instanceof IFolder)) {
						throw new TeamRepositoryException("The parent folder of " + versionable.getName() + " is not in the workspace"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					String name = versionable.getName();
					if (name == null || name.length() == 0 || name.indexOf('/') >= 0) {
						throw new TeamRepositoryException("Invalid name: " + name); //$NON-NLS-1$
					}
					Map<String, UUID> siblings = children.get(parent);
					UUID other = siblings == null ? null : siblings.get(name);
					if (other != null && !other.equals(itemId)) {
						throw new TeamRepositoryException("Name collision: " + name + " already exists in its folder"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					UUID before = configuration.get(itemId);
					Versionable previous = before == null ? null : state(itemId, before);
					int kind = IChange.ADD;
					if (previous != null) {
						kind = IChange.MODIFY;
						if (!name.equals(previous.getName())) {
							kind |= IChange.RENAME;
						}
						if (!parent.equals(previous.getParentId())) {
							kind |= IChange.REPARENT;
						}
						Map<String, UUID> oldSiblings = children.get(previous.getParentId());
						if (oldSiblings != null) {
							oldSiblings.remove(previous.getName());
						}
					}
					Versionable state = (Versionable) save(versionable, previous);
					stateCache.put(itemId.getUuidValue() + "/" + state.getStateId().getUuidValue(), state); //$NON-NLS-1$
					if (siblings == null) {
						siblings = new HashMap<String, UUID>();
						children.put(parent, siblings);
					}
					siblings.put(name, itemId);
					configuration.put(itemId, state.getStateId());
					merge(changeSet, kind, state.getItemType(), itemId, before, state.getStateId());
					result.add(out(state));
				}
				if (deletions != null) {
					for (IVersionableHandle deleted : deletions) {
						if (deleted.getItemId().equals(root)) {
							throw new TeamRepositoryException("The root folder of a component cannot be deleted"); //$NON-NLS-1$
						}
						if (!configuration.containsKey(deleted.getItemId())) {
							throw new ItemNotFoundException("The versionable is not in the workspace: " + deleted.getItemId(), deleted); //$NON-NLS-1$
						}
						List<UUID> subtree = new ArrayList<UUID>();
						subtree.add(deleted.getItemId());
						for (int i = 0; i < subtree.size(); i++) {
							Map<String, UUID> below = children.get(subtree.get(i));
							if (below != null) {
								subtree.addAll(below.values());
							}
						}
						for (UUID id : subtree) {
							UUID before = configuration.remove(id);
							Versionable previous = state(id, before);
							Map<String, UUID> siblings = children.get(previous.getParentId());
							if (siblings != null) {
								siblings.remove(previous.getName());
							}
							merge(changeSet, IChange.DELETE, previous.getItemType(), id, before, null);
						}
					}
				}
				save(changeSet, storedChangeSet);
				return result.toArray(new IVersionable[result.size()]);
			}
		});
	}

	/** Records a change; a second change of the same item keeps the first state before it. */
	private static void merge(ChangeSet changeSet, int kind, IItemType type, UUID itemId, UUID before, UUID after) {
		List<String> changes = changeSet.getChangeList();
		for (int i = 0; i < changes.size(); i++) {
			Change existing = new Change(changes.get(i), null);
			if (existing.item().getItemId().equals(itemId)) {
				UUID first = existing.beforeState() == null ? null : existing.beforeState().getStateId();
				if (first == null && after == null) {
					changes.remove(i);
				} else {
					int merged = first == null ? IChange.ADD : (after == null ? IChange.DELETE : (existing.kind() | kind) & ~IChange.ADD & ~IChange.DELETE);
					changes.set(i, Change.encode(merged, type, itemId, first, after));
				}
				return;
			}
		}
		changes.add(Change.encode(kind, type, itemId, before, after));
	}

	public void closeChangeSets(final IWorkspaceHandle workspaceHandle, final IChangeSetHandle[] changeSets) throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				Workspace workspace = copy(stored);
				for (IChangeSetHandle handle : changeSets) {
					close(handle.getItemId());
					for (Iterator<String> it = workspace.getCurrentChangeSetList().iterator(); it.hasNext();) {
						if (changeSetOf(it.next()).equals(handle.getItemId())) {
							it.remove();
						}
					}
				}
				save(workspace, stored);
				return null;
			}
		});
	}

	private void close(UUID changeSetId) throws TeamRepositoryException {
		ChangeSet stored = changeSet(changeSetId);
		if (stored.isActive()) {
			ChangeSet changeSet = copy(stored);
			changeSet.setActive(false);
			save(changeSet, stored);
		}
	}

	// ---- flow

	public IChangeSetHandle[] changeSetsNotIn(IWorkspaceHandle workspaceHandle, IWorkspaceHandle otherHandle, IComponentHandle component)
			throws TeamRepositoryException {
		Workspace workspace = workspace(workspaceHandle);
		Workspace other = workspace(otherHandle);
		Set<UUID> known = new HashSet<UUID>(history(other, component.getItemId()));
		List<IChangeSetHandle> result = new ArrayList<IChangeSetHandle>();
		for (UUID id : history(workspace, component.getItemId())) {
			if (!known.contains(id)) {
				result.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(id, null));
			}
		}
		return result.toArray(new IChangeSetHandle[result.size()]);
	}

	/**
	 * When the target is owned by a process area, the deliver runs as that area's operation
	 * DeliverOperationData.OPERATION_ID: its advisors first (an error cancels it), then its
	 * participants.
	 */
	public void deliver(final IWorkspaceHandle sourceHandle, final IWorkspaceHandle targetHandle, final IChangeSetHandle[] changeSets)
			throws TeamRepositoryException {
		Workspace target = workspace(targetHandle);
		if (!(target.getOwner() instanceof com.ibm.team.process.common.IProcessAreaHandle)) {
			deliverChanges(sourceHandle, targetHandle, changeSets);
			return;
		}
		com.ibm.team.process.common.IProcessArea area = (com.ibm.team.process.common.IProcessArea) getService(com.ibm.team.repository.service.IRepositoryItemService.class)
				.fetchItem(target.getOwner(), com.ibm.team.repository.service.IRepositoryItemService.COMPLETE);
		java.util.List<IChangeSet> sets = new java.util.ArrayList<IChangeSet>();
		for (IChangeSetHandle handle : changeSets) {
			sets.add(out(changeSet(handle.getItemId())));
		}
		com.ibm.team.scm.common.process.DeliverOperationData data = new com.ibm.team.scm.common.process.DeliverOperationData(
				out(workspace(sourceHandle)), out(target), sets);
		com.ibm.team.process.internal.service.ProcessAdvice.adviseAndExecute(new com.ibm.team.process.common.advice.AdvisableOperation(
				com.ibm.team.scm.common.process.DeliverOperationData.OPERATION_ID, data, area) {
			public com.ibm.team.process.common.advice.IOperationReport run(com.ibm.team.process.common.IBehaviorConfiguration configuration,
					org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
				deliverChanges(sourceHandle, targetHandle, changeSets);
				return null;
			}
		}, null);
	}

	private void deliverChanges(final IWorkspaceHandle sourceHandle, final IWorkspaceHandle targetHandle, final IChangeSetHandle[] changeSets)
			throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Workspace storedSource = workspace(sourceHandle);
				Workspace storedTarget = workspace(targetHandle);
				Workspace source = copy(storedSource);
				Workspace target = copy(storedTarget);
				Set<UUID> checked = new HashSet<UUID>();
				for (IChangeSetHandle handle : changeSets) {
					UUID componentId = changeSet(handle.getItemId()).getComponent().getItemId();
					if (!history(storedSource, componentId).contains(handle.getItemId())) {
						throw new TeamRepositoryException("The change set " + handle.getItemId() + " is not in " + storedSource.getName()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					if (checked.add(componentId) && storedTarget.getComponentList().contains(componentId.getUuidValue())) {
						Set<UUID> accepted = new HashSet<UUID>(history(storedSource, componentId));
						for (UUID id : history(storedTarget, componentId)) {
							if (!accepted.contains(id)) {
								throw new TeamRepositoryException(storedTarget.getName()
										+ " has changes the workspace has not accepted; accept them before delivering"); //$NON-NLS-1$
							}
						}
					}
					if (!target.getComponentList().contains(componentId.getUuidValue())) {
						target.getComponentList().add(componentId.getUuidValue());
					}
					String entry = entry(componentId, handle.getItemId());
					if (!target.getHistory().contains(entry)) {
						close(handle.getItemId());
						target.getHistory().add(entry);
					}
					source.getCurrentChangeSetList().remove(entry);
				}
				save(source, storedSource);
				save(target, storedTarget);
				return null;
			}
		});
	}

	public void accept(final IWorkspaceHandle workspaceHandle, final IWorkspaceHandle sourceHandle, final IChangeSetHandle[] changeSets)
			throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Workspace storedSource = workspace(sourceHandle);
				Workspace stored = workspace(workspaceHandle);
				Workspace workspace = copy(stored);
				for (IChangeSetHandle handle : changeSets) {
					UUID componentId = changeSet(handle.getItemId()).getComponent().getItemId();
					String entry = entry(componentId, handle.getItemId());
					if (!storedSource.getHistory().contains(entry)) {
						throw new TeamRepositoryException("The change set " + handle.getItemId() + " is not in " + storedSource.getName()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					if (!workspace.getComponentList().contains(componentId.getUuidValue())) {
						workspace.getComponentList().add(componentId.getUuidValue());
					}
					if (!workspace.getHistory().contains(entry)) {
						if (workspace.getComponentList().contains(componentId.getUuidValue()) && stored.getComponentList().contains(componentId.getUuidValue())) {
							recordConflicts(workspace, componentId, handle.getItemId());
						}
						workspace.getHistory().add(entry);
					}
				}
				save(workspace, stored);
				return null;
			}
		});
	}

	public void deleteWorkspace(final IWorkspaceHandle workspaceHandle) throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				workspace(workspaceHandle);
				store().delete(workspaceHandle.getItemId());
				return null;
			}
		});
	}

	// ---- server-side configuration reads

	public IVersionable fetchState(IVersionableHandle state, String[] properties, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException {
		IVersionableHandle[] handles = new IVersionableHandle[] { state };
		// The properties argument is ignored here, so the whole state is returned, unlike the
		// platform, which fetches only the listed properties of the state.
		return state.getStateId() != null ? fetchVersionableStates(handles)[0] : fetchLatestVersionableStates(handles)[0];
	}

	public com.ibm.team.scm.common.dto.IAncestorReport[] configurationLocateAncestors(
			com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider provider, IVersionableHandle[] items, String[] properties,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		// Every report holds whole states and ignores the properties argument; the platform fills
		// in only the listed properties of the items it returns.
		Map<UUID, UUID> configuration = configuration(workspace(provider.getWorkspace()), provider.getComponent().getItemId());
		com.ibm.team.scm.common.dto.IAncestorReport[] reports = new com.ibm.team.scm.common.dto.IAncestorReport[items.length];
		for (int i = 0; i < items.length; i++) {
			final List<com.ibm.team.scm.common.dto.INameItemPair> path = new ArrayList<com.ibm.team.scm.common.dto.INameItemPair>();
			UUID itemId = items[i].getItemId();
			while (itemId != null && configuration.containsKey(itemId)) {
				final Versionable state = state(itemId, configuration.get(itemId));
				final IVersionableHandle handle = (IVersionableHandle) state.getItemType().createItemHandle(itemId, state.getStateId());
				path.add(0, new com.ibm.team.scm.common.dto.INameItemPair() {
					public String getName() {
						return state.getName();
					}

					public IVersionableHandle getItem() {
						return handle;
					}
				});
				itemId = state.getParentId();
			}
			reports[i] = new com.ibm.team.scm.common.dto.IAncestorReport() {
				public List<com.ibm.team.scm.common.dto.INameItemPair> getNameItemPairs() {
					return path;
				}
			};
		}
		return reports;
	}

	public com.ibm.team.scm.common.internal.dto.FolderEntryReport[] configurationChildEntriesMultiple(
			com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider provider, com.ibm.team.scm.common.IFolderHandle[] folders, String[] properties,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		// The properties argument is ignored, so each entry names the whole state, unlike the
		// platform, which fetches only the listed properties.
		Map<UUID, UUID> configuration = configuration(workspace(provider.getWorkspace()), provider.getComponent().getItemId());
		Map<UUID, Map<String, UUID>> children = children(configuration);
		com.ibm.team.scm.common.internal.dto.FolderEntryReport[] reports = new com.ibm.team.scm.common.internal.dto.FolderEntryReport[folders.length];
		for (int i = 0; i < folders.length; i++) {
			if (!configuration.containsKey(folders[i].getItemId())) {
				continue;
			}
			Map<String, IVersionableHandle> entries = new java.util.TreeMap<String, IVersionableHandle>();
			Map<String, UUID> names = children.get(folders[i].getItemId());
			if (names != null) {
				for (Map.Entry<String, UUID> e : names.entrySet()) {
					Versionable state = state(e.getValue(), configuration.get(e.getValue()));
					entries.put(e.getKey(), (IVersionableHandle) state.getItemType().createItemHandle(e.getValue(), state.getStateId()));
				}
			}
			reports[i] = new com.ibm.team.scm.common.internal.dto.FolderEntryReport(entries);
		}
		return reports;
	}

	public IComponentHandle[] getComponentsForWorkspace(IWorkspaceHandle workspace, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException {
		return getComponents(workspace);
	}

	// ---- server-side accept and snapshots

	public com.ibm.team.scm.common.dto.IChangeHistorySyncReport compareWorkspaces(IWorkspaceHandle workspaceHandle, IWorkspaceHandle otherHandle,
			String[] properties, int flags, IComponentHandle[] excludedComponents, Object syncTime, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException {
		synchronized (store()) {
			Workspace workspace = workspace(workspaceHandle);
			Workspace other = workspace(otherHandle);
			Set<String> excluded = new HashSet<String>();
			if (excludedComponents != null) {
				for (IComponentHandle component : excludedComponents) {
					excluded.add(component.getItemId().getUuidValue());
				}
			}
			List<IComponentHandle> local = new ArrayList<IComponentHandle>();
			List<IComponentHandle> remote = new ArrayList<IComponentHandle>();
			Map<UUID, List<IChangeSetHandle>> outgoing = new HashMap<UUID, List<IChangeSetHandle>>();
			Map<UUID, List<IChangeSetHandle>> incoming = new HashMap<UUID, List<IChangeSetHandle>>();
			for (String id : workspace.getComponentList()) {
				local.add((IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null));
			}
			for (String id : other.getComponentList()) {
				if (!excluded.contains(id)) {
					remote.add((IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null));
				}
			}
			Set<String> compared = new java.util.LinkedHashSet<String>(workspace.getComponentList());
			compared.addAll(other.getComponentList());
			compared.removeAll(excluded);
			for (String id : compared) {
				UUID component = UUID.valueOf(id);
				List<UUID> mine = workspace.getComponentList().contains(id) ? history(workspace, component) : new ArrayList<UUID>();
				List<UUID> theirs = other.getComponentList().contains(id) ? history(other, component) : new ArrayList<UUID>();
				outgoing.put(component, handlesNotIn(mine, theirs));
				incoming.put(component, handlesNotIn(theirs, mine));
			}
			return new com.ibm.team.scm.client.internal.ChangeHistorySyncReport(local, remote, outgoing, incoming);
		}
	}

	private static List<IChangeSetHandle> handlesNotIn(List<UUID> changeSets, List<UUID> others) {
		List<IChangeSetHandle> handles = new ArrayList<IChangeSetHandle>();
		for (UUID id : changeSets) {
			if (!others.contains(id)) {
				handles.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(id, null));
			}
		}
		return handles;
	}

	public void updateComponents(IWorkspaceHandle workspaceHandle, Object syncTime, com.ibm.team.scm.common.dto.IComponentOpDescriptor[] operations,
			boolean force, int deltaMode, Object options, com.ibm.team.scm.common.IRepositoryProgressMonitor monitor) throws TeamRepositoryException {
		for (com.ibm.team.scm.common.dto.IComponentOpDescriptor operation : operations) {
			switch (operation.getKind()) {
			case com.ibm.team.scm.common.dto.IComponentOpDescriptor.ADD:
				addComponent(workspaceHandle, operation.getComponent(), (IWorkspaceHandle) operation.getSeed());
				break;
			case com.ibm.team.scm.common.dto.IComponentOpDescriptor.DROP:
				removeComponent(workspaceHandle, operation.getComponent());
				break;
			default:
				replaceComponent(workspaceHandle, operation.getComponent(), (IWorkspaceHandle) operation.getSeed());
			}
		}
	}

	public void updateComponents2(IWorkspaceHandle workspace, Object syncTime, com.ibm.team.scm.common.dto.IComponentOpDescriptor[] operations,
			boolean force, boolean detailedUpdates, int deltaMode, Object options, com.ibm.team.scm.common.IRepositoryProgressMonitor monitor)
			throws TeamRepositoryException {
		updateComponents(workspace, syncTime, operations, force, deltaMode, options, monitor);
	}

	/** The component's change history becomes the seed's (changes only in the workspace are dropped). */
	private void replaceComponent(final IWorkspaceHandle workspaceHandle, final IComponentHandle component, final IWorkspaceHandle seed)
			throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				Workspace from = workspace(seed);
				requireComponent(stored, component.getItemId());
				requireComponent(from, component.getItemId());
				Workspace workspace = copy(stored);
				for (Iterator<String> it = workspace.getHistory().iterator(); it.hasNext();) {
					if (ofComponent(it.next(), component.getItemId())) {
						it.remove();
					}
				}
				for (Iterator<String> it = workspace.getCurrentChangeSetList().iterator(); it.hasNext();) {
					if (ofComponent(it.next(), component.getItemId())) {
						it.remove();
					}
				}
				for (UUID id : history(from, component.getItemId())) {
					workspace.getHistory().add(entry(component.getItemId(), id));
				}
				save(workspace, stored);
				return null;
			}
		});
	}

	public com.ibm.team.scm.common.internal.dto.ComponentChangeSetsPair[] activeChangeSetsByComponent(IWorkspaceHandle workspaceHandle,
			Object options, com.ibm.team.scm.common.IRepositoryProgressMonitor monitor) throws TeamRepositoryException {
		List<String> ids = workspace(workspaceHandle).getComponentList();
		com.ibm.team.scm.common.internal.dto.ComponentChangeSetsPair[] pairs = new com.ibm.team.scm.common.internal.dto.ComponentChangeSetsPair[ids.size()];
		for (int i = 0; i < pairs.length; i++) {
			IComponentHandle component = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(ids.get(i)), null);
			pairs[i] = new com.ibm.team.scm.common.internal.dto.ComponentChangeSetsPair(component,
					java.util.Arrays.asList(getActiveChangeSets(workspaceHandle, component)));
		}
		return pairs;
	}

	public void closeChangeSets(IWorkspaceHandle workspaceHandle, IChangeSet[] changeSets, boolean force, int deltaMode, Object options,
			com.ibm.team.scm.common.IRepositoryProgressMonitor monitor) throws TeamRepositoryException {
		closeChangeSets(workspaceHandle, (IChangeSetHandle[]) changeSets);
	}

	public com.ibm.team.scm.common.internal.dto.WorkspaceItemListResult createBaselineSet(final IWorkspaceHandle workspaceHandle,
			final IComponentHandle[] components, final String name, final String comment, boolean includeAll, int deltaMode, Object options,
			com.ibm.team.scm.common.IRepositoryProgressMonitor monitor) throws TeamRepositoryException {
		return update(new Work<com.ibm.team.scm.common.internal.dto.WorkspaceItemListResult>() {
			public com.ibm.team.scm.common.internal.dto.WorkspaceItemListResult run() throws TeamRepositoryException {
				Workspace workspace = workspace(workspaceHandle);
				List<String> ids = new ArrayList<String>();
				if (components != null && components.length > 0) {
					for (IComponentHandle component : components) {
						requireComponent(workspace, component.getItemId());
						ids.add(component.getItemId().getUuidValue());
					}
				} else {
					ids.addAll(workspace.getComponentList());
				}
				com.ibm.team.scm.common.internal.impl.BaselineSetImpl snapshot = (com.ibm.team.scm.common.internal.impl.BaselineSetImpl) com.ibm.team.scm.common.IBaselineSet.ITEM_TYPE
						.createItem();
				snapshot.setName(name);
				snapshot.setComment(comment);
				snapshot.setOwner(workspace.getItemId());
				for (String id : ids) {
					com.ibm.team.scm.common.internal.impl.BaselineImpl baseline = newBaseline(name, UUID.valueOf(id));
					for (UUID changeSet : history(workspace, UUID.valueOf(id))) {
						baseline.getChangeSetList().add(changeSet.getUuidValue());
					}
					snapshot.getBaselineList().add(save(baseline, null).getItemId().getUuidValue());
				}
				List<Object> items = new ArrayList<Object>();
				items.add(out(save(snapshot, null)));
				return new com.ibm.team.scm.common.internal.dto.WorkspaceItemListResult(items);
			}
		});
	}

	// ---- flows, owners, comments, discards, locks

	public IWorkspace setFlows(final IWorkspaceHandle workspaceHandle, final String[] flows) throws TeamRepositoryException {
		return update(new Work<IWorkspace>() {
			public IWorkspace run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				Workspace workspace = copy(stored);
				IWorkspaceHandle target = null;
				workspace.getFlowList().clear();
				for (String flow : flows) {
					String[] parts = flow.split("\\|", -1); //$NON-NLS-1$
					workspace((IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parts[0]), null));
					if ((Integer.parseInt(parts[1]) & 4) != 0) {
						target = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parts[0]), null);
					}
					workspace.getFlowList().add(flow);
				}
				workspace.setFlowTarget(target);
				return out((Workspace) save(workspace, stored));
			}
		});
	}

	public IWorkspace updateWorkspace(final IWorkspaceHandle workspaceHandle, final String name, final String description,
			final IAuditableHandle owner, final String readScope) throws TeamRepositoryException {
		return update(new Work<IWorkspace>() {
			public IWorkspace run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				Workspace workspace = copy(stored);
				if (name != null) {
					if (name.trim().length() == 0) {
						throw new TeamRepositoryException("A workspace needs a name"); //$NON-NLS-1$
					}
					workspace.setName(name);
				}
				if (description != null) {
					workspace.setDescription(description);
				}
				if (owner != null) {
					workspace.setOwner(owner);
				}
				if (readScope != null) {
					workspace.setReadScopeText(readScope);
				}
				return out((Workspace) save(workspace, stored));
			}
		});
	}

	public IChangeSet setComment(final IChangeSetHandle changeSetHandle, final String comment) throws TeamRepositoryException {
		return update(new Work<IChangeSet>() {
			public IChangeSet run() throws TeamRepositoryException {
				ChangeSet stored = changeSet(changeSetHandle.getItemId());
				ChangeSet changed = copy(stored);
				changed.setComment(comment == null ? "" : comment); //$NON-NLS-1$
				return out((ChangeSet) save(changed, stored));
			}
		});
	}

	public void discardChangeSets(final IWorkspaceHandle workspaceHandle, final IChangeSetHandle[] changeSets) throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				Workspace workspace = copy(stored);
				for (IChangeSetHandle handle : changeSets) {
					String suffix = "/" + handle.getItemId().getUuidValue(); //$NON-NLS-1$
					boolean held = false;
					for (java.util.Iterator<String> it = workspace.getHistory().iterator(); it.hasNext();) {
						if (it.next().endsWith(suffix)) {
							it.remove();
							held = true;
						}
					}
					if (!held) {
						throw new TeamRepositoryException("The change set " + handle.getItemId() + " is not in " + workspace.getName()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					for (java.util.Iterator<String> it = workspace.getCurrentChangeSetList().iterator(); it.hasNext();) {
						if (it.next().endsWith(suffix)) {
							it.remove();
						}
					}
				}
				save(workspace, stored);
				return null;
			}
		});
	}

	public void lock(final IWorkspaceHandle streamHandle, final IComponentHandle component, final IVersionableHandle versionable)
			throws TeamRepositoryException {
		final IContributorHandle caller = Server.getCaller();
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Workspace stored = workspace(streamHandle);
				if (!stored.isStream()) {
					throw new TeamRepositoryException("Locks are held in streams; " + stored.getName() + " is a repository workspace"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				requireComponent(stored, component.getItemId());
				String prefix = component.getItemId().getUuidValue() + "/" + versionable.getItemId().getUuidValue() + "/"; //$NON-NLS-1$ //$NON-NLS-2$
				for (String lock : stored.getLockList()) {
					if (lock.startsWith(prefix)) {
						if (caller != null && lock.equals(prefix + caller.getItemId().getUuidValue())) {
							return null;
						}
						throw new TeamRepositoryException("The item " + versionable.getItemId() + " is locked by someone else in " + stored.getName()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				Workspace stream = copy(stored);
				stream.getLockList().add(prefix + (caller == null ? "" : caller.getItemId().getUuidValue())); //$NON-NLS-1$
				save(stream, stored);
				return null;
			}
		});
	}

	public void unlock(final IWorkspaceHandle streamHandle, final IComponentHandle component, final IVersionableHandle versionable,
			final IContributorHandle holder) throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Workspace stored = workspace(streamHandle);
				String lock = component.getItemId().getUuidValue() + "/" + versionable.getItemId().getUuidValue() + "/" //$NON-NLS-1$ //$NON-NLS-2$
						+ (holder == null ? "" : holder.getItemId().getUuidValue()); //$NON-NLS-1$
				if (stored.getLockList().contains(lock)) {
					Workspace stream = copy(stored);
					stream.getLockList().remove(lock);
					save(stream, stored);
				}
				return null;
			}
		});
	}

	public String[] getLocks(IWorkspaceHandle streamHandle) throws TeamRepositoryException {
		List<String> locks = workspace(streamHandle).getLockList();
		return locks.toArray(new String[locks.size()]);
	}

	public int[] getStateNumbers(IVersionableHandle[] states) throws TeamRepositoryException {
		int[] numbers = new int[states.length];
		for (int i = 0; i < states.length; i++) {
			Versionable state = state(states[i].getItemId(), states[i].getStateId());
			int number = 1;
			UUID previous = state.getPredecessorStateId();
			while (previous != null) {
				number++;
				previous = state(states[i].getItemId(), previous).getPredecessorStateId();
			}
			numbers[i] = number;
		}
		return numbers;
	}

	// ---- baselines, deliveries, conflicts

	/** Records a conflict for each change of the change set whose item the workspace changed otherwise. */
	private void recordConflicts(Workspace workspace, UUID componentId, UUID changeSetId) throws TeamRepositoryException {
		Map<UUID, UUID> current = configuration(workspace, componentId);
		for (IChange change : changeSet(changeSetId).changes()) {
			UUID before = change.beforeState() == null ? null : change.beforeState().getStateId();
			UUID mine = current.get(change.item().getItemId());
			UUID proposed = change.afterState() == null ? null : change.afterState().getStateId();
			if (before != null && (mine == null || !mine.equals(before)) && !(mine != null && mine.equals(proposed))) {
				workspace.getConflictList().add(componentId.getUuidValue() + "/" + change.item().getItemId().getUuidValue() + "/" //$NON-NLS-1$ //$NON-NLS-2$
						+ before.getUuidValue() + "/" + (mine == null ? "-" : mine.getUuidValue()) + "/" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ (proposed == null ? "-" : proposed.getUuidValue())); //$NON-NLS-1$
			}
		}
	}

	public com.ibm.team.scm.common.IBaselineHandle getBasis(IWorkspaceHandle workspaceHandle, IComponentHandle component) throws TeamRepositoryException {
		Workspace workspace = workspace(workspaceHandle);
		Set<UUID> held = new HashSet<UUID>(history(workspace, component.getItemId()));
		com.ibm.team.scm.common.IBaseline basis = null;
		for (Item item : store().currentItems(com.ibm.team.scm.common.IBaseline.ITEM_TYPE)) {
			com.ibm.team.scm.common.IBaseline baseline = (com.ibm.team.scm.common.IBaseline) item;
			if (baseline.getComponent() == null || !baseline.getComponent().sameItemId(component)) {
				continue;
			}
			boolean contained = true;
			for (IChangeSetHandle changeSet : baseline.getChangeSets()) {
				contained &= held.contains(changeSet.getItemId());
			}
			if (contained && (basis == null || baseline.getId() > basis.getId())) {
				basis = baseline;
			}
		}
		return basis == null ? null : (com.ibm.team.scm.common.IBaselineHandle) basis.getItemHandle();
	}

	public Object[][] getDeliveries(IWorkspaceHandle workspaceHandle, IComponentHandle component, int max) throws TeamRepositoryException {
		Workspace workspace = workspace(workspaceHandle);
		List<UUID> held = history(workspace, component.getItemId());
		List<Object[]> rows = new ArrayList<Object[]>();
		for (UUID changeSet : held.subList(Math.max(0, held.size() - Math.max(0, max)), held.size())) {
			String entry = entry(component.getItemId(), changeSet);
			// the earliest state of the workspace that holds the entry tells who added it and when
			Workspace adding = workspace;
			Workspace state = workspace;
			while (state != null && state.getHistory().contains(entry)) {
				adding = state;
				UUID previous = state.getPredecessorStateId();
				state = previous == null ? null : (Workspace) store().state(workspace.getItemId(), previous);
			}
			rows.add(new Object[] { IChangeSet.ITEM_TYPE.createItemHandle(changeSet, null), adding.modifiedBy(), adding.modified() });
		}
		return rows.toArray(new Object[rows.size()][]);
	}

	public String[] getConflicts(IWorkspaceHandle workspaceHandle) throws TeamRepositoryException {
		List<String> conflicts = workspace(workspaceHandle).getConflictList();
		return conflicts.toArray(new String[conflicts.size()]);
	}

	public void resolveConflicts(final IWorkspaceHandle workspaceHandle, final IVersionableHandle[] items, final boolean keepMine)
			throws TeamRepositoryException {
		update(new Work<Object>() {
			public Object run() throws TeamRepositoryException {
				Set<UUID> ids = new HashSet<UUID>();
				for (IVersionableHandle item : items) {
					ids.add(item.getItemId());
				}
				Workspace stored = workspace(workspaceHandle);
				List<String[]> resolved = new ArrayList<String[]>();
				Workspace workspace = copy(stored);
				for (Iterator<String> it = workspace.getConflictList().iterator(); it.hasNext();) {
					String[] parts = it.next().split("/"); //$NON-NLS-1$
					if (ids.contains(UUID.valueOf(parts[1]))) {
						resolved.add(parts);
						it.remove();
					}
				}
				save(workspace, stored);
				if (!keepMine) {
					return null;
				}
				for (String[] conflict : resolved) {
					IComponentHandle component = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(conflict[0]), null);
					IChangeSet merged = createChangeSet(workspaceHandle, component, "Merged", false); //$NON-NLS-1$
					UUID item = UUID.valueOf(conflict[1]);
					if ("-".equals(conflict[3])) { //$NON-NLS-1$
						checkin(workspaceHandle, merged, new IVersionable[0], new IVersionableHandle[] { (IVersionableHandle) state(item, UUID.valueOf(conflict[2])).getItemHandle() });
					} else {
						checkin(workspaceHandle, merged, new IVersionable[] { copy(state(item, UUID.valueOf(conflict[3]))) }, null);
					}
				}
				return null;
			}
		});
	}

	// ---- workspace properties, refreshes, baseline comparisons, link summaries (build services)

	public IWorkspace setWorkspaceProperty(final IWorkspaceHandle workspaceHandle, final String name, final String value, Object options,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		return update(new Work<IWorkspace>() {
			public IWorkspace run() throws TeamRepositoryException {
				Workspace stored = workspace(workspaceHandle);
				Workspace workspace = copy(stored);
				for (Iterator<String> it = workspace.getPropertyList().iterator(); it.hasNext();) {
					if (it.next().startsWith(name + "=")) { //$NON-NLS-1$
						it.remove();
					}
				}
				if (value != null) {
					workspace.getPropertyList().add(name + "=" + value); //$NON-NLS-1$
				}
				return out((Workspace) save(workspace, stored));
			}
		});
	}

	public com.ibm.team.scm.common.internal.dto.WorkspaceRefreshResult[] refreshWorkspaces(
			com.ibm.team.scm.common.internal.dto.WorkspaceRefreshParameter[] parameters, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException {
		com.ibm.team.scm.common.internal.dto.WorkspaceRefreshResult[] results = new com.ibm.team.scm.common.internal.dto.WorkspaceRefreshResult[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			results[i] = new com.ibm.team.scm.common.internal.dto.WorkspaceRefreshResult(out(workspace(parameters[i].getWorkspace())));
		}
		return results;
	}

	private com.ibm.team.scm.common.internal.impl.BaselineImpl baseline(IItemHandle handle) throws ItemNotFoundException {
		return (com.ibm.team.scm.common.internal.impl.BaselineImpl) current(handle, "baseline"); //$NON-NLS-1$
	}

	private static List<UUID> ids(List<String> uuids) {
		List<UUID> ids = new ArrayList<UUID>();
		for (String uuid : uuids) {
			ids.add(UUID.valueOf(uuid));
		}
		return ids;
	}

	public com.ibm.team.scm.common.dto.IChangeHistorySyncReport compareWorkspaceToBaseline(IWorkspaceHandle workspaceHandle,
			com.ibm.team.scm.common.IBaselineHandle baselineHandle, Object options, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException {
		synchronized (store()) {
			Workspace workspace = workspace(workspaceHandle);
			com.ibm.team.scm.common.internal.impl.BaselineImpl baseline = baseline(baselineHandle);
			UUID component = baseline.getComponent().getItemId();
			List<UUID> mine = workspace.getComponentList().contains(component.getUuidValue()) ? history(workspace, component) : new ArrayList<UUID>();
			List<UUID> theirs = ids(baseline.getChangeSetList());
			List<IComponentHandle> components = new ArrayList<IComponentHandle>();
			components.add((IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(component, null));
			Map<UUID, List<IChangeSetHandle>> outgoing = new HashMap<UUID, List<IChangeSetHandle>>();
			Map<UUID, List<IChangeSetHandle>> incoming = new HashMap<UUID, List<IChangeSetHandle>>();
			outgoing.put(component, handlesNotIn(mine, theirs));
			incoming.put(component, handlesNotIn(theirs, mine));
			return new com.ibm.team.scm.client.internal.ChangeHistorySyncReport(components, components, outgoing, incoming);
		}
	}

	public com.ibm.team.scm.common.dto.IChangeHistorySyncReport compareBaselineSets(com.ibm.team.scm.common.IBaselineSetHandle snapshotHandle,
			com.ibm.team.scm.common.IBaselineSetHandle otherHandle, IComponentHandle[] components, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException {
		synchronized (store()) {
			Map<UUID, List<UUID>> mine = baselines((com.ibm.team.scm.common.internal.impl.BaselineSetImpl) current(snapshotHandle, "snapshot")); //$NON-NLS-1$
			Map<UUID, List<UUID>> theirs = baselines((com.ibm.team.scm.common.internal.impl.BaselineSetImpl) current(otherHandle, "snapshot")); //$NON-NLS-1$
			Set<UUID> compared = new java.util.LinkedHashSet<UUID>(mine.keySet());
			compared.addAll(theirs.keySet());
			if (components != null && components.length > 0) {
				Set<UUID> wanted = new HashSet<UUID>();
				for (IComponentHandle component : components) {
					wanted.add(component.getItemId());
				}
				compared.retainAll(wanted);
			}
			List<IComponentHandle> local = new ArrayList<IComponentHandle>();
			List<IComponentHandle> remote = new ArrayList<IComponentHandle>();
			Map<UUID, List<IChangeSetHandle>> outgoing = new HashMap<UUID, List<IChangeSetHandle>>();
			Map<UUID, List<IChangeSetHandle>> incoming = new HashMap<UUID, List<IChangeSetHandle>>();
			for (UUID component : compared) {
				IComponentHandle handle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(component, null);
				if (mine.containsKey(component)) {
					local.add(handle);
				}
				if (theirs.containsKey(component)) {
					remote.add(handle);
				}
				List<UUID> a = mine.containsKey(component) ? mine.get(component) : new ArrayList<UUID>();
				List<UUID> b = theirs.containsKey(component) ? theirs.get(component) : new ArrayList<UUID>();
				outgoing.put(component, handlesNotIn(a, b));
				incoming.put(component, handlesNotIn(b, a));
			}
			return new com.ibm.team.scm.client.internal.ChangeHistorySyncReport(local, remote, outgoing, incoming);
		}
	}

	/** component id to the change sets of its baseline in the snapshot. */
	private Map<UUID, List<UUID>> baselines(com.ibm.team.scm.common.internal.impl.BaselineSetImpl snapshot) throws ItemNotFoundException {
		Map<UUID, List<UUID>> baselines = new LinkedHashMap<UUID, List<UUID>>();
		for (String id : snapshot.getBaselineList()) {
			com.ibm.team.scm.common.internal.impl.BaselineImpl baseline = baseline(com.ibm.team.scm.common.IBaseline.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null));
			baselines.put(baseline.getComponent().getItemId(), ids(baseline.getChangeSetList()));
		}
		return baselines;
	}

	public void removeBaselineSet(IWorkspaceHandle workspaceHandle, com.ibm.team.scm.common.IBaselineSetHandle snapshotHandle, Object options,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		Workspace workspace = workspace(workspaceHandle);
		com.ibm.team.scm.common.IBaselineSet snapshot = (com.ibm.team.scm.common.IBaselineSet) current(snapshotHandle, "snapshot"); //$NON-NLS-1$
		if (snapshot.getOwner() == null || !snapshot.getOwner().sameItemId(workspace)) {
			throw new TeamRepositoryException("The snapshot " + snapshot.getName() + " is not a snapshot of " + workspace.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		getService(com.ibm.team.repository.service.IRepositoryItemService.class).deleteItem(snapshotHandle);
	}

	public IComponentHandle[] getComponentsContainingVersionable(IWorkspaceHandle workspaceHandle, IVersionableHandle versionable, Object options,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		synchronized (store()) {
			Workspace workspace = workspace(workspaceHandle);
			List<IComponentHandle> found = new ArrayList<IComponentHandle>();
			for (String id : workspace.getComponentList()) {
				if (configuration(workspace, UUID.valueOf(id)).containsKey(versionable.getItemId())) {
					found.add((IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(id), null));
				}
			}
			return found.toArray(new IComponentHandle[found.size()]);
		}
	}

	public com.ibm.team.scm.common.dto.IChangeSetLinkSummary[] getChangeSetLinkSummaries(IChangeSetHandle[] changeSets, Object options,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		com.ibm.team.scm.common.dto.IChangeSetLinkSummary[] summaries = new com.ibm.team.scm.common.dto.IChangeSetLinkSummary[changeSets.length];
		for (int i = 0; i < changeSets.length; i++) {
			final IChangeSetHandle changeSet = (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(changeSets[i].getItemId(), null);
			final List<com.ibm.team.links.common.ILinkHandle> links = new ArrayList<com.ibm.team.links.common.ILinkHandle>();
			StringBuilder text = new StringBuilder();
			for (com.ibm.team.links.common.ILink link : getService(com.ibm.team.workitem.service.IWorkItemServer.class).findLinks(changeSet,
					new String[] { com.ibm.team.filesystem.client.workitems.IFileSystemWorkItemManager.CHANGE_SET_LINK_TYPE })) {
				links.add((com.ibm.team.links.common.ILinkHandle) link.getItemHandle());
				com.ibm.team.workitem.common.model.IWorkItem workItem = (com.ibm.team.workitem.common.model.IWorkItem) getService(
						com.ibm.team.repository.service.IRepositoryItemService.class).fetchItem(
						((com.ibm.team.links.common.IItemReference) link.getTargetRef()).getReferencedItem(),
						com.ibm.team.repository.service.IRepositoryItemService.COMPLETE);
				text.append(text.length() == 0 ? "" : "; ").append(workItem.getId()).append(": ").append(workItem.getHTMLSummary().getPlainText()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			final String summary = text.toString();
			summaries[i] = new com.ibm.team.scm.common.dto.IChangeSetLinkSummary() {
				public IChangeSetHandle getChangeSet() {
					return changeSet;
				}

				public String getSummary() {
					return summary;
				}

				public List<com.ibm.team.links.common.ILinkHandle> getLinks() {
					return links;
				}
			};
		}
		return summaries;
	}

	public com.ibm.team.scm.common.internal.dto.FolderEntryReport configurationChildEntriesForRoot(
			com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider provider, String[] properties,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		com.ibm.team.scm.common.IFolderHandle root = component(provider.getComponent().getItemId()).getRootFolder();
		return configurationChildEntriesMultiple(provider, new com.ibm.team.scm.common.IFolderHandle[] { root }, properties, monitor)[0];
	}

	public IVersionable[] configurationFetch(com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider provider, IVersionableHandle[] items,
			String[] properties, Object options, org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		// Each returned state is complete whatever properties asks for, unlike the platform, which
		// loads only the listed properties.
		Map<UUID, UUID> configuration = configuration(workspace(provider.getWorkspace()), provider.getComponent().getItemId());
		IVersionable[] states = new IVersionable[items.length];
		for (int i = 0; i < items.length; i++) {
			UUID state = configuration.get(items[i].getItemId());
			if (state != null) {
				states[i] = out(state(items[i].getItemId(), state));
			}
		}
		return states;
	}
}
