// Stand-in for the team platform UI: an item chosen for a load (its name and item id).
package com.ibm.team.filesystem.ide.ui.internal.wizards.load;

import com.ibm.team.repository.common.UUID;

public class NamedSiloedItem {

	private final String fName;
	private final UUID fItemUUID;

	public NamedSiloedItem(String name, UUID itemUUID) {
		fName = name;
		fItemUUID = itemUUID;
	}

	public String getName() {
		return fName;
	}

	public UUID getItemUUID() {
		return fItemUUID;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NamedSiloedItem && ((NamedSiloedItem) o).fItemUUID.equals(fItemUUID);
	}

	@Override
	public int hashCode() {
		return fItemUUID.hashCode();
	}
}
