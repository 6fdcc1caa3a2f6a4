// Stand-in for the team platform: a loaded component in the daemon's sync view.
package com.ibm.team.filesystem.common.internal.rest.client.sync;

import java.util.ArrayList;
import java.util.List;

public class ComponentSyncDTO {

	private final String fName;
	private final String fItemId;
	private final List<UnresolvedFolderSyncDTO> fUnresolved = new ArrayList<UnresolvedFolderSyncDTO>();

	public ComponentSyncDTO(String name, String itemId) {
		fName = name;
		fItemId = itemId;
	}

	public String getComponentName() {
		return fName;
	}

	public String getComponentItemId() {
		return fItemId;
	}

	/** The folders with local changes not checked in. */
	public List<UnresolvedFolderSyncDTO> getUnresolved() {
		return fUnresolved;
	}
}
