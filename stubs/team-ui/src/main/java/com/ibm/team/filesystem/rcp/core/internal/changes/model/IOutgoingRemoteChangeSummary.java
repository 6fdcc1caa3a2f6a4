// Stand-in for the team platform UI: the change of one item in an outgoing change set of the Pending Changes view.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

public interface IOutgoingRemoteChangeSummary extends IRemoteChangeSummary {

	IOutgoingRemoteActivity getActivity();
}
