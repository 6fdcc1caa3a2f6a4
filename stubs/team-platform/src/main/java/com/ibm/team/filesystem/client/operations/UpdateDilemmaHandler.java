// Stand-in for the team platform: asked when an update of loaded content meets a problem.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IShareable;

import java.util.Collection;

public class UpdateDilemmaHandler extends DilemmaHandler {

	private static final UpdateDilemmaHandler DEFAULT = new UpdateDilemmaHandler();

	public static UpdateDilemmaHandler getDefault() {
		return DEFAULT;
	}

	/** The handler asked about shares out of sync before the update. */
	public OutOfSyncDilemmaHandler getOutOfSyncDilemmaHandler() {
		return new OutOfSyncDilemmaHandler();
	}

	/** Content of these files was deleted in the repository: 0 accepts, 1 cancels, others warn. */
	public int deletedContent(Collection<IShareable> contentDeleted) {
		return CONTINUE;
	}

	/** These files cannot be updated: 0 deletes them, 1 cancels, others keep them. */
	public int inaccessibleForUpdate(Collection<IShareable> shareables) {
		return CONTINUE;
	}
}
