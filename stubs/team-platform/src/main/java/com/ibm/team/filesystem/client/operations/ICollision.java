// Stand-in for the team platform: items of a load that want the same place (or one item wanted in two places).
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;

public interface ICollision {

	/** The load locations that collide. */
	Collection<ILoadLocation> getLocations();

	/** The location the handler keeps. */
	void setLoadLocation(ILoadLocation location);

	ILoadLocation getLoadLocation();
}
