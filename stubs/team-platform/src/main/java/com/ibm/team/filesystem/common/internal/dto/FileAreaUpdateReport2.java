// Stand-in for the team platform: the item changes an update writes to loaded content, by kind.
package com.ibm.team.filesystem.common.internal.dto;

import java.util.ArrayList;
import java.util.List;

public class FileAreaUpdateReport2 {

	private final List<FileAreaUpdate> adds = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> deletes = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> modifies = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> moves = new ArrayList<FileAreaUpdate>();

	public List<FileAreaUpdate> getAdds() {
		return adds;
	}

	public List<FileAreaUpdate> getDeletes() {
		return deletes;
	}

	public List<FileAreaUpdate> getModifies() {
		return modifies;
	}

	public List<FileAreaUpdate> getMoves() {
		return moves;
	}

	/** Files an update by its kind: no state before is an add, no state after a delete, a new parent or name a move. */
	public void add(FileAreaUpdate update) {
		if (update.beforeState() == null) {
			adds.add(update);
		} else if (update.afterState() == null) {
			deletes.add(update);
		} else if ((update.getSourceParent() != null && !update.getSourceParent().sameItemId(update.getDestinationParent())) || update.isRename()) {
			moves.add(update);
		} else {
			modifies.add(update);
		}
	}

	public int size() {
		return adds.size() + deletes.size() + modifies.size() + moves.size();
	}
}
