// Stand-in for the team platform: asked when loaded content is out of sync with the repository or collides.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IShareable;

import java.util.Collection;

public class OutOfSyncDilemmaHandler extends DilemmaHandler {

	/** 0 goes on without the shares out of sync, 1 cancels, other answers reload them. */
	public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {
		return CANCEL;
	}

	/** Content of these files was deleted in the repository: 0 accepts, 1 cancels, others warn. */
	public int deletedContent(Collection<IShareable> contentDeleted) {
		return CONTINUE;
	}

	/** True when shares out of sync are always skipped (the handler is not asked). */
	public boolean willIgnoreAllSharesOutOfSync() {
		return false;
	}

	/**
	 * Items to load collide (same place, or one item wanted in two places): 0 goes on with the
	 * load locations the handler chose, other answers cancel.
	 */
	public int collision(Collection<ICollision> collisions, Collection<IRemovedShare> removedShares, Collection<IShareOutOfSync> sharesOutOfSync) {
		return CANCEL;
	}
}
