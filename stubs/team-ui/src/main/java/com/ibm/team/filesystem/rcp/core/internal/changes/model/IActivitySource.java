// Stand-in for the team platform UI: where the change sets of a component in the Pending Changes view come from (outgoing, incoming).
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

public interface IActivitySource {

	/** The component the change sets belong to. */
	IComponentSyncContext getModel();
}
