// Stand-in for the team platform: items of a load that want the same place (or one item wanted in two places).
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;

public interface ICollision {

	/** The load locations that collide. */
	Collection<ILoadLocation> getLocations();

	/** The location the handler keeps. */
	void setLoadLocation(ILoadLocation location);

	ILoadLocation getLoadLocation();

	/** What the collision is (an error when it cannot be resolved by choosing a location). */
	default org.eclipse.core.runtime.IStatus getStatus() {
		return new org.eclipse.core.runtime.Status(org.eclipse.core.runtime.IStatus.WARNING, "com.ibm.team.filesystem.client", //$NON-NLS-1$
				getLocations().size() + " items want the same place in the sandbox"); //$NON-NLS-1$
	}
}
