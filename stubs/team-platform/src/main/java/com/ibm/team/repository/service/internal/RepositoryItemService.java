// Stand-in for the team platform: the server's item service over the item store.
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IRepositoryRoot;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.StaleDataException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.ManagedItem;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.ITimeService;

import java.sql.Timestamp;

public class RepositoryItemService extends AbstractService implements IRepositoryItemService {

	private ItemStore store() {
		return ItemStore.get();
	}

	public IItem fetchItem(IItemHandle handle, String[] properties) throws TeamRepositoryException {
		if (handle == null || handle.getItemId() == null) {
			throw new IllegalArgumentException("handle"); //$NON-NLS-1$
		}
		Item stored = store().current(handle.getItemId());
		if (stored == null) {
			throw new ItemNotFoundException("No item " + handle.getItemId() + " (" + handle.getItemType().getName() + ")", handle); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return Items.copyOut(stored, properties);
	}

	public IItem[] fetchItems(IItemHandle[] handles, String[] properties) throws TeamRepositoryException {
		IItem[] items = new IItem[handles.length];
		for (int i = 0; i < handles.length; i++) {
			Item stored = handles[i] == null ? null : store().current(handles[i].getItemId());
			items[i] = stored == null ? null : Items.copyOut(stored, properties);
		}
		return items;
	}

	public IItem fetchState(IItemHandle handle, String[] properties) throws TeamRepositoryException {
		if (handle.getStateId() == null) {
			return fetchItem(handle, properties);
		}
		Item stored = store().state(handle.getItemId(), handle.getStateId());
		if (stored == null) {
			throw new ItemNotFoundException("No state " + handle.getStateId() + " of item " + handle.getItemId(), handle); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return Items.copyOut(stored, properties);
	}

	public IItem saveItem(IItem item) throws TeamRepositoryException {
		ItemStore store = store();
		synchronized (store) {
			UUID itemId = item.getItemId() != null ? item.getItemId() : UUID.generate();
			UUID current = store.currentStateId(itemId);
			if (item.isNewItem()) {
				if (current != null) {
					throw new StaleDataException("Item " + itemId + " was already saved", item.getItemHandle()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else if (current == null) {
				throw new ItemNotFoundException("Item " + itemId + " does not exist", item.getItemHandle()); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (!current.equals(item.getStateId())) {
				throw new StaleDataException("Item " + itemId + " was changed since state " + item.getStateId() + " was fetched", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						item.getItemHandle());
			}
			Item state = Items.copyIn(item, current == null ? null : store.current(itemId));
			state.setItemId(itemId);
			state.setStateId(UUID.generate());
			if (state instanceof Auditable) {
				((Auditable) state).setPredecessorStateId(current);
			}
			if (state instanceof ManagedItem) {
				((ManagedItem) state).setModified(new Timestamp(getService(ITimeService.class).getCurrentTimeMillis()));
				IContributorHandle caller = Server.getCaller();
				if (caller != null) {
					((ManagedItem) state).setModifiedBy((IContributorHandle) caller.getItemType().createItemHandle(caller.getItemId(), null));
				}
			}
			store.put(state);
			return Items.copyOut(state, COMPLETE);
		}
	}

	public IRepositoryRoot getRepositoryRoot() {
		final UUID id = store().getRepositoryId();
		return new IRepositoryRoot() {
			public UUID getItemId() {
				return id;
			}
		};
	}

	public void deleteItem(IItemHandle handle) throws TeamRepositoryException {
		ItemStore store = store();
		synchronized (store) {
			if (!store.exists(handle.getItemId())) {
				throw new ItemNotFoundException("Item " + handle.getItemId() + " does not exist", handle); //$NON-NLS-1$ //$NON-NLS-2$
			}
			store.delete(handle.getItemId());
		}
	}
}
