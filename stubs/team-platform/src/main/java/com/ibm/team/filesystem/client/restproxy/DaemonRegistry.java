// Stand-in for the team platform: where the running local daemons are recorded (a folder).
package com.ibm.team.filesystem.client.restproxy;

import java.io.File;

public class DaemonRegistry {

	private final File fAnchor;

	public DaemonRegistry(File anchor) {
		fAnchor = anchor;
	}

	public File getAnchor() {
		return fAnchor;
	}
}
