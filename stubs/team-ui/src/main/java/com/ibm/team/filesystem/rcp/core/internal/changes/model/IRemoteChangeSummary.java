// Stand-in for the team platform UI: the change of one item in a change set node of the Pending Changes view.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.scm.common.IVersionableHandle;

public interface IRemoteChangeSummary {

	IRemoteActivity getActivity();

	/** The changed item. */
	IVersionableHandle getItem();
}
