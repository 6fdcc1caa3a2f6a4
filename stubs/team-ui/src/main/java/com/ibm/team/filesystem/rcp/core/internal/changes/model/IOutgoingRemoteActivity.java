// Stand-in for the team platform UI: an outgoing change set node of the Pending Changes view.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import java.util.Collection;
import java.util.List;

public interface IOutgoingRemoteActivity extends IRemoteActivity {

	Collection<IOutgoingRemoteChangeSummary> getChanges();

	/** The changes below the folder node of the change set. */
	List<IOutgoingRemoteChangeSummary> getChanges(IOutgoingActivityFolder folder);
}
