// Stand-in for the team platform: the item id of an item of a known type.
package com.ibm.team.scm.common.internal.util;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;

/** Item ids compare by type and id. */
public final class ItemId<T> {

	private final IItemType type;

	private final UUID id;

	public ItemId(IItemType type, UUID id) {
		this.type = type;
		this.id = id;
	}

	public static <T> ItemId<T> forItem(IItemHandle handle) {
		return new ItemId<T>(handle.getItemType(), handle.getItemId());
	}

	public UUID getItemUUID() {
		return id;
	}

	public IItemType getItemType() {
		return type;
	}

	public IItemHandle toHandle() {
		return type.createItemHandle(id, null);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemId && ((ItemId<?>) other).type == type && ((ItemId<?>) other).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return type.getName() + ":" + id.getUuidValue(); //$NON-NLS-1$
	}
}
