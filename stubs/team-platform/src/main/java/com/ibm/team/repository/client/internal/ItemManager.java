// Stand-in for the team platform: the client's shared item copies.
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.ItemHandle;
import com.ibm.team.repository.service.IRepositoryItemService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Keeps one shared (read-only) copy per item: the latest state the client has seen. Fetches go to
 * the repository's item service on behalf of the logged-in user.
 */
public class ItemManager implements IItemManager {

	private final TeamRepository repository;

	private final Map<UUID, IItem> shared = new HashMap<UUID, IItem>();

	private final Map<Object, List<ISharedItemChangeListener>> listeners = new HashMap<Object, List<ISharedItemChangeListener>>();

	ItemManager(TeamRepository repository) {
		this.repository = repository;
	}

	private IRepositoryItemService service() {
		return ClientLibraryContext.serviceProxy(repository, IRepositoryItemService.class);
	}

	public IItem fetchCompleteItem(IItemHandle handle, int flags, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		if (handle == null) {
			throw new IllegalArgumentException("handle"); //$NON-NLS-1$
		}
		if ((flags & REFRESH) == 0) {
			IItem known = getSharedItemIfKnown(handle);
			if (known != null && known.isComplete()) {
				return known;
			}
		}
		IItem fetched = service().fetchItem(handle, IRepositoryItemService.COMPLETE);
		return (flags & UNSHARED) != 0 ? fetched : share(fetched);
	}

	public List fetchCompleteItems(List handles, int flags, IProgressMonitor monitor) throws TeamRepositoryException {
		List<IItem> items = new ArrayList<IItem>();
		// Each handle is fetched in its own call, so a failure partway leaves the earlier items
		// already shared, where the platform fetches the whole list in one call.
		for (Object handle : handles) {
			items.add(fetchCompleteItem((IItemHandle) handle, flags, monitor));
		}
		return items;
	}

	public IItem fetchPartialItem(IItemHandle handle, int flags, Collection properties, IProgressMonitor monitor) throws TeamRepositoryException {
		checkCanceled(monitor);
		if ((flags & REFRESH) == 0) {
			IItem known = getSharedItemIfKnown(handle);
			if (known != null && hasProperties(known, properties)) {
				return known;
			}
		}
		String[] names = properties == null ? IRepositoryItemService.COMPLETE : (String[]) properties.toArray(new String[properties.size()]);
		IItem fetched = service().fetchItem(handle, names);
		return (flags & UNSHARED) != 0 ? fetched : share(fetched);
	}

	public List fetchPartialItems(List handles, int flags, Collection properties, IProgressMonitor monitor) throws TeamRepositoryException {
		List<IItem> items = new ArrayList<IItem>();
		for (Object handle : handles) {
			items.add(fetchPartialItem((IItemHandle) handle, flags, properties, monitor));
		}
		return items;
	}

	private static boolean hasProperties(IItem item, Collection properties) {
		if (item.isComplete()) {
			return true;
		}
		if (properties == null) {
			return false;
		}
		for (Object property : properties) {
			EObject object = (EObject) item;
			if (object.eClass().getEStructuralFeature((String) property) != null && !item.isPropertySet((String) property)) {
				return false;
			}
		}
		return true;
	}

	public synchronized IItem getSharedItemIfKnown(IItemHandle handle) {
		return handle == null ? null : shared.get(handle.getItemId());
	}

	public synchronized List getKnownSharedItems(IItemType type) {
		List<IItemHandle> handles = new ArrayList<IItemHandle>();
		for (IItem item : shared.values()) {
			if (item.getItemType().isSubtypeOf(type)) {
				handles.add(item.getItemHandle());
			}
		}
		return handles;
	}

	public List applyItemUpdates(List items) {
		List<IItem> result = new ArrayList<IItem>();
		for (Object item : items) {
			result.add(item == null ? null : share((IItem) item));
		}
		return result;
	}

	public List applyItemUpdatesOrRefresh(List items, IProgressMonitor monitor) throws TeamRepositoryException {
		List<IItem> result = new ArrayList<IItem>();
		for (Object item : items) {
			IItem shared = item == null ? null : share((IItem) item);
			if (item != null && shared != item && !((IItem) item).getStateId().equals(shared.getStateId())) {
				shared = fetchCompleteItem((IItem) item, REFRESH, monitor);
			}
			result.add(shared);
		}
		return result;
	}

	public void applyItemDeletes(List handles) {
		List<IItem> removed = new ArrayList<IItem>();
		synchronized (this) {
			for (Object handle : handles) {
				IItem before = shared.remove(((IItemHandle) handle).getItemId());
				if (before != null) {
					removed.add(before);
				}
			}
		}
		for (IItem before : removed) {
			fire(before, before, null);
		}
	}

	/** Makes the state the shared copy (unless the shared copy is already that state). */
	private IItem share(IItem state) {
		IItem before;
		IItem after;
		synchronized (this) {
			before = shared.get(state.getItemId());
			if (before != null && before.getStateId() != null && before.getStateId().equals(state.getStateId())
					&& (before.isComplete() || (!state.isComplete() && holdsPropertiesOf(before, state)))) {
				return before;
			}
			Item copy = (Item) EcoreUtil.copy((EObject) state);
			copy.setComplete(state.isComplete());
			setOrigins(copy, repository);
			copy.protect();
			shared.put(copy.getItemId(), copy);
			after = copy;
		}
		fire(after, before, after);
		return after;
	}

	/** True when every property set in the partial state is set in the shared one as well (a partial fetch of other properties replaces it). */
	private static boolean holdsPropertiesOf(IItem shared, IItem state) {
		for (org.eclipse.emf.ecore.EStructuralFeature feature : ((EObject) state).eClass().getEAllStructuralFeatures()) {
			if (((EObject) state).eIsSet(feature) && !((EObject) shared).eIsSet(feature)) {
				return false;
			}
		}
		return true;
	}

	private void fire(IItem item, final IItem before, final IItem after) {
		List<ISharedItemChangeListener> targets = new ArrayList<ISharedItemChangeListener>();
		synchronized (this) {
			for (Map.Entry<Object, List<ISharedItemChangeListener>> entry : listeners.entrySet()) {
				Object key = entry.getKey();
				if ((key instanceof IItemType && item.getItemType().isSubtypeOf((IItemType) key)) || key.equals(item.getItemId())) {
					targets.addAll(entry.getValue());
				}
			}
		}
		final IItem sharedItem = item;
		ISharedItemChangeEvent event = new ISharedItemChangeEvent() {
			public IItem getSharedItem() {
				return sharedItem;
			}

			public IItem getBeforeState() {
				return before;
			}

			public IItem getAfterState() {
				return after;
			}
		};
		for (ISharedItemChangeListener listener : targets) {
			listener.itemsChanged(Collections.singletonList(event));
		}
	}

	public synchronized void addItemChangeListener(IItemType type, ISharedItemChangeListener listener) {
		listenersFor(type).add(listener);
	}

	public synchronized void removeItemChangeListener(IItemType type, ISharedItemChangeListener listener) {
		listenersFor(type).remove(listener);
	}

	public synchronized void addItemChangeListener(IItemHandle item, ISharedItemChangeListener listener) {
		listenersFor(item.getItemId()).add(listener);
	}

	public synchronized void removeItemChangeListener(IItemHandle item, ISharedItemChangeListener listener) {
		listenersFor(item.getItemId()).remove(listener);
	}

	private List<ISharedItemChangeListener> listenersFor(Object key) {
		List<ISharedItemChangeListener> list = listeners.get(key);
		if (list == null) {
			list = new CopyOnWriteArrayList<ISharedItemChangeListener>();
			listeners.put(key, list);
		}
		return list;
	}

	private static void checkCanceled(IProgressMonitor monitor) {
		if (monitor != null && monitor.isCanceled()) {
			throw new OperationCanceledException();
		}
	}

	/** Sets the repository as origin of the item or handle and of every handle it refers to. */
	static void setOrigins(IItemHandle handle, ITeamRepository repository) {
		if (!(handle instanceof ItemHandle)) {
			return;
		}
		((ItemHandle) handle).setOrigin(repository);
		EObject root = (EObject) handle;
		List<EObject> objects = new ArrayList<EObject>();
		objects.add(root);
		for (Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			objects.add(it.next());
		}
		for (EObject object : objects) {
			for (EReference reference : object.eClass().getEAllReferences()) {
				if (reference.isContainment() || reference.isContainer() || !object.eIsSet(reference)) {
					continue;
				}
				Object value = object.eGet(reference, false);
				Collection<?> values = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
				for (Object target : values) {
					if (target instanceof ItemHandle && target != root) {
						((ItemHandle) target).setOrigin(repository);
					}
				}
			}
		}
	}
}
