// Stand-in for the team platform UI: the "Unresolved" node of a component in the Pending Changes view.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

public interface IUnresolvedSource {

	/** The component whose unresolved changes the node shows. */
	IComponentSyncContext getModel();
}
