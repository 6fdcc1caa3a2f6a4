// Stand-in for the team platform: one entry of the change history of a component (a change set it holds).
package com.ibm.team.scm.common.internal;

import com.ibm.team.scm.common.IChangeSetHandle;

public final class ChangeHistoryEntry {

	private final IChangeSetHandle changeSet;

	public ChangeHistoryEntry(IChangeSetHandle changeSet) {
		this.changeSet = changeSet;
	}

	public IChangeSetHandle getChangeSet() {
		return changeSet;
	}
}
