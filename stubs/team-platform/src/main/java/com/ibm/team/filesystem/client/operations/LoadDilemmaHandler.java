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

	/** Places the requests cannot load into: 0 skips them, 1 cancels, others fail. */
	public int invalidLoadLocations(Collection<IInvalidLoadLocation> invalidLocations) {
		return CONTINUE;
	}

	/** Requests that cannot be loaded: 0 skips them, 1 cancels, others fail. */
	public int invalidLoadRequest(Collection<IInvalidLoadRequest> invalidRequests) {
		return CONTINUE;
	}

	/** Configurations loaded into more than one sandbox: 0 goes on, 1 cancels, others fail. */
	public int multipleSandboxLoad(Collection<IMultipleSandboxLoad> multipleLoads) {
		return CONTINUE;
	}

	/** Unloaded content the load would replace: 0 goes on (with those marked to load), 1 cancels, others fail. */
	public int newItemsToLoad(Collection<IShareableToLoad> newItems) {
		return CONTINUE;
	}

	/** Requests that overlap shares or each other: 0 goes on, 1 cancels, others fail. */
	public int overlappingLoadRequests(Collection<ILoadOverlap> overlaps) {
		return CANCEL;
	}
}
