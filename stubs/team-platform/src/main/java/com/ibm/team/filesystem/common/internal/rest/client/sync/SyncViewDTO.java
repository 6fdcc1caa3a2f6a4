// Stand-in for the team platform: the daemon's view of the loaded workspaces and their local changes.
package com.ibm.team.filesystem.common.internal.rest.client.sync;

import java.util.ArrayList;
import java.util.List;

public class SyncViewDTO {

	private final List<WorkspaceSyncDTO> fWorkspaces = new ArrayList<WorkspaceSyncDTO>();

	public List<WorkspaceSyncDTO> getWorkspaces() {
		return fWorkspaces;
	}
}
