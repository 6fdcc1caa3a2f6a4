// Stand-in for the team platform: a set of item handles where handles of the same item are equal.
package com.ibm.team.process.internal.common;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds at most one handle per item id; contains() compares item ids. */
public class ItemHandleAwareHashSet<T extends IItemHandle> extends AbstractSet<T> {

	private final Map<UUID, T> handles = new LinkedHashMap<UUID, T>();

	@Override
	public boolean add(T handle) {
		if (handles.containsKey(handle.getItemId())) {
			return false;
		}
		handles.put(handle.getItemId(), handle);
		return true;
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
