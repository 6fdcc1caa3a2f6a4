// Stand-in for the team platform: a running local daemon.
package com.ibm.team.filesystem.client.restproxy;

public interface IDaemonHandle {

	/** Stops the daemon. */
	void shutdown();
}
