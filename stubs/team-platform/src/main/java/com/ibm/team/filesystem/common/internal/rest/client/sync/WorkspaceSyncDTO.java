// Stand-in for the team platform: a repository workspace (with loaded components) in the daemon's sync view.
package com.ibm.team.filesystem.common.internal.rest.client.sync;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceSyncDTO {

	private final String fRepositoryUrl;
	private final String fItemId;
	private final String fName;
	private final List<ComponentSyncDTO> fComponents = new ArrayList<ComponentSyncDTO>();

	public WorkspaceSyncDTO(String repositoryUrl, String itemId, String name) {
		fRepositoryUrl = repositoryUrl;
		fItemId = itemId;
		fName = name;
	}

	public String getRepositoryUrl() {
		return fRepositoryUrl;
	}

	public String getWorkspaceItemId() {
		return fItemId;
	}

	public String getWorkspaceName() {
		return fName;
	}

	public List<ComponentSyncDTO> getComponents() {
		return fComponents;
	}
}
