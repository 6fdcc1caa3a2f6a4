// Stand-in for the team platform: the parameters of the daemon's request for the ignored resources below paths of a sandbox.
package com.ibm.team.filesystem.client.rest.parameters;

public class ParmsGetIgnoredResourcesPaths {

	/** How deep below each path to look: 1 the children, -1 everything. */
	public int depth;

	/** The sandbox (its root path, or the text of the sandbox). */
	public String sandboxPath;

	/** Paths in the sandbox, e.g. "/project/zOSsrc/". */
	public String[] paths;

	public ParmsGetIgnoredResourcesPaths() {
	}

	public ParmsGetIgnoredResourcesPaths(int depth, String sandboxPath, String[] paths) {
		this.depth = depth;
		this.sandboxPath = sandboxPath;
		this.paths = paths;
	}
}
