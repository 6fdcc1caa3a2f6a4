// Stand-in for the team platform: finds the copy file area of a location.
package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.ILocation;

public interface ICopyFileAreaManager {

	ICopyFileAreaManager instance = new CopyFileAreaManager();

	/** The copy file area of the sandbox the location is in (the location itself as a root if none is). */
	ICopyFileArea getCopyFileAreaForPath(ILocation location);

	/** The copy file area the location is in, or null when there is none yet. */
	ICopyFileArea getExistingCopyFileArea(ILocation location);

	/** Forgets the copy file area of a sandbox root. */
	void remove(ILocation root);
}
