// Stand-in for the team platform: a set of item handles of system definitions where handles of the same item are equal.
package com.ibm.team.enterprise.systemdefinition.common.util;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds at most one handle per item id; contains() compares item ids. */
public class ItemHandleAwareHashSet<T> extends AbstractSet<T> {

	private final Map<UUID, T> handles = new LinkedHashMap<UUID, T>();

	@Override
	public boolean add(T handle) {
		UUID id = ((IItemHandle) handle).getItemId();
		if (handles.containsKey(id)) {
			return false;
		}
		handles.put(id, handle);
		return true;
	}

	/** Adds a handle made from an item type (typed as a plain item handle). */
	@SuppressWarnings("unchecked")
	public boolean add(IItemHandle handle) {
		return add((T) handle);
	}

	@Override
	public boolean contains(Object o) {
		return o instanceof IItemHandle && handles.containsKey(((IItemHandle) o).getItemId());
	}

	@Override
	public boolean remove(Object o) {
		return o instanceof IItemHandle && handles.remove(((IItemHandle) o).getItemId()) != null;
	}

	@Override
	public Iterator<T> iterator() {
		return handles.values().iterator();
	}

	@Override
	public int size() {
		return handles.size();
	}
}
