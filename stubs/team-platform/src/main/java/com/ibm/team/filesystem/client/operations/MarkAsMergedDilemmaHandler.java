// Stand-in for the team platform: asked when resolving conflicts meets a problem.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;

import com.ibm.team.filesystem.common.ILogicalChange;

/** Answers: 0 goes on, 1 cancels. */
public class MarkAsMergedDilemmaHandler extends DilemmaHandler {

	/** Conflicts resolved with the local state although not merged: 0 keeps the local state. */
	public int unmergedChanges(Collection<ILogicalChange> changes) {
		return CANCEL;
	}
}
