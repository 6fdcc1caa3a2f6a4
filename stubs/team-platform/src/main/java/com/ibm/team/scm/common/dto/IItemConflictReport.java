// Stand-in for the team platform: a conflict on one item of a workspace (accepted and local changes both changed it).
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface IItemConflictReport {

	IComponentHandle getComponent();

	/** The state both changes started from. */
	IVersionableHandle getCommonAncestorState();

	/** The state of the item the workspace holds. */
	IVersionableHandle getSelectedContributorState();

	/** The state the accepted change set brought. */
	IVersionableHandle getProposedContributorState();
}
