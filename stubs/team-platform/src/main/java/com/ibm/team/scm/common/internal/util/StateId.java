// Stand-in for the team platform: one state of a versionable (its type, item id and state id).
package com.ibm.team.scm.common.internal.util;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;

/** State ids compare by type, item id and state id. */
public final class StateId<T> {

	private final IItemType type;

	private final UUID itemId;

	private final UUID stateId;

	public StateId(IItemHandle state) {
		this(state.getItemType(), state.getItemId(), state.getStateId());
	}

	public StateId(IItemType type, UUID itemId, UUID stateId) {
		this.type = type;
		this.itemId = itemId;
		this.stateId = stateId;
	}

	public IItemType getItemType() {
		return type;
	}

	public UUID getItemId() {
		return itemId;
	}

	public UUID getStateId() {
		return stateId;
	}

	/** The handle of this state. */
	public IItemHandle toHandle() {
		return type.createItemHandle(itemId, stateId);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof StateId)) {
			return false;
		}
		StateId<?> that = (StateId<?>) other;
		return that.type == type && that.itemId.equals(itemId) && (stateId == null ? that.stateId == null : stateId.equals(that.stateId));
	}

	@Override
	public int hashCode() {
		return itemId.hashCode() ^ (stateId == null ? 0 : stateId.hashCode());
	}
}
