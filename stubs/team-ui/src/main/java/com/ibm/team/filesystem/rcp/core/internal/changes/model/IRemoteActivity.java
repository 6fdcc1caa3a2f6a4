// Stand-in for the team platform UI: a change set node of the Pending Changes view.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.scm.common.IChangeSet;

public interface IRemoteActivity {

	IActivitySource getActivitySource();

	IChangeSet getChangeSet();
}
