// Stand-in for the team platform: asked when a load meets a problem.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IShareable;

import java.util.Collection;

public class LoadDilemmaHandler extends OutOfSyncDilemmaHandler {

	private static final LoadDilemmaHandler DEFAULT = new LoadDilemmaHandler();

	public static LoadDilemmaHandler getDefault() {
		return DEFAULT;
	}

	/** These files cannot be updated: 0 deletes them, 1 cancels, others keep them. */
	public int inaccessibleForUpdate(Collection<IShareable> shareables) {
		return CONTINUE;
	}
}
