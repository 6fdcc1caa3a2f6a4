// Stand-in for the team platform: a path in a sandbox as the daemon answers it (its segments).
package com.ibm.team.filesystem.common.internal.rest.client.core;

import java.util.ArrayList;
import java.util.List;

public class PathDTO {

	private final List<String> fSegments;

	public PathDTO(List<String> segments) {
		fSegments = new ArrayList<String>(segments);
	}

	public List<String> getSegments() {
		return fSegments;
	}

	@Override
	public String toString() {
		return "/" + String.join("/", fSegments); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
