// Stand-in for the team platform: how the change histories of two workspaces differ.
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.List;

public interface IChangeHistorySyncReport {

	/** The change sets the workspace holds and the other one does not. */
	List<IChangeSetHandle> outgoingChangeSets();

	List<IChangeSetHandle> outgoingChangeSets(IComponentHandle component);

	/** The change sets the other one holds and the workspace does not. */
	List<IChangeSetHandle> incomingChangeSets();

	List<IChangeSetHandle> incomingChangeSets(IComponentHandle component);

	/** The components of the workspace. */
	List<IComponentHandle> localComponents();

	/** The components of the other one. */
	List<IComponentHandle> remoteComponents();

	/** The baselines the other one holds and the workspace does not (none here: baselines do not flow). */
	default List<com.ibm.team.scm.common.IBaselineHandle> incomingBaselines() {
		return new java.util.ArrayList<com.ibm.team.scm.common.IBaselineHandle>();
	}

	/** The baselines the workspace holds and the other one does not (none here: baselines do not flow). */
	default List<com.ibm.team.scm.common.IBaselineHandle> outgoingBaselines() {
		return new java.util.ArrayList<com.ibm.team.scm.common.IBaselineHandle>();
	}
}
