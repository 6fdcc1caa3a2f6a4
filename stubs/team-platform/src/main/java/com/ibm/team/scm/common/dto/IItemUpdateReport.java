// Stand-in for the team platform: how one versionable changed in a workspace (its states before and after).
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public interface IItemUpdateReport {

	IComponentHandle getComponent();

	/** The component the item was in before (the same component unless it moved). */
	IComponentHandle getPriorComponent();

	IVersionableHandle getItem();

	/** The state before; null when the item was added. */
	IVersionableHandle getBeforeState();

	/** The state after; null when the item was deleted. */
	IVersionableHandle getAfterState();

	/** The current state after the operation (the state after; null when the item was deleted). */
	default IVersionableHandle getNewCurrentState() {
		return getAfterState();
	}
}
