// Stand-in for the team platform: writes item handles as text and reads them back.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;

public final class ItemHandleHelper {

	private ItemHandleHelper() {
	}

	/** "itemId" or "itemId/stateId". */
	public static String toString(IItemHandle handle) {
		return handle.getItemId().getUuidValue() + (handle.getStateId() == null ? "" : "/" + handle.getStateId().getUuidValue()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static IItemHandle fromString(IItemType type, String text) {
		int slash = text.indexOf('/');
		if (slash < 0) {
			return type.createItemHandle(UUID.valueOf(text), null);
		}
		return type.createItemHandle(UUID.valueOf(text.substring(0, slash)), UUID.valueOf(text.substring(slash + 1)));
	}
}
