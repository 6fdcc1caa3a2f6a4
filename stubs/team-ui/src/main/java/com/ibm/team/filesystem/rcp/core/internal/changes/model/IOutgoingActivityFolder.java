// Stand-in for the team platform UI: a folder node of an outgoing change set in the Pending Changes view.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

public interface IOutgoingActivityFolder {

	IOutgoingRemoteActivity getActivity();
}
