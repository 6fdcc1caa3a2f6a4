// Stand-in for the team platform: a place of a load that lies within another load or share.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShare;

public interface ILoadOverlap {

	/** The overlapping place below the sandbox root. */
	IRelativeLocation getPath();

	/** The shares already loaded that the place overlaps. */
	Collection<IShare> getOverlappingShares();

	/** The other requests of the load that the place overlaps. */
	Collection<ILoadRequest> getOverlappingItems();
}
