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
				return out((Component) save(component, null));
			}
		});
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
		return state.getStateId() != null ? fetchVersionableStates(handles)[0] : fetchLatestVersionableStates(handles)[0];
	}

	public com.ibm.team.scm.common.dto.IAncestorReport[] configurationLocateAncestors(
			com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider provider, IVersionableHandle[] items, String[] properties,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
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
					com.ibm.team.scm.common.internal.impl.BaselineImpl baseline = (com.ibm.team.scm.common.internal.impl.BaselineImpl) com.ibm.team.scm.common.IBaseline.ITEM_TYPE
							.createItem();
					baseline.setName(name);
					baseline.setComponent(UUID.valueOf(id));
					int last = 0;
					for (Item each : store().currentItems(com.ibm.team.scm.common.IBaseline.ITEM_TYPE)) {
						last = Math.max(last, ((com.ibm.team.scm.common.IBaseline) each).getId());
					}
					baseline.setId(last + 1);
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
}
