// Stand-in for the team platform: a copy file area (a sandbox's load metadata) became corrupt or was repaired.
package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.ILocation;

public interface ICorruptCopyFileAreaEvent {

	boolean isCorrupt();

	/** The root of the sandbox. */
	ILocation getRoot();
}
