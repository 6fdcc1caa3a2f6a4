// Stand-in for the team platform: the ignored files and folders the daemon found.
package com.ibm.team.filesystem.common.internal.rest.client.ignores;

import com.ibm.team.filesystem.common.internal.rest.client.core.PathDTO;

import java.util.ArrayList;
import java.util.List;

public class IgnoredResourcesDTO {

	private final List<PathDTO> fFiles = new ArrayList<PathDTO>();
	private final List<PathDTO> fFolders = new ArrayList<PathDTO>();

	public List<PathDTO> getIgnoredFiles() {
		return fFiles;
	}

	public List<PathDTO> getIgnoredFolders() {
		return fFolders;
	}
}
