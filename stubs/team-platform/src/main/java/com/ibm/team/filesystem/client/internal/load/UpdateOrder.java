// Stand-in for the team platform: orders the changes of an update so parents come before children and deletions after moves.
package com.ibm.team.filesystem.client.internal.load;

import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.ISymbolicLinkHandle;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IItemUpdateReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpdateOrder {

	private final List<FileAreaUpdate> folderAdds = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> fileAdds = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> folderMoves = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> fileMoves = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> linkMoves = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> deletes = new ArrayList<FileAreaUpdate>();

	private final List<FileAreaUpdate> modifies = new ArrayList<FileAreaUpdate>();

	private final Set<FileAreaUpdate> processed = new HashSet<FileAreaUpdate>();

	/** item id to the component it is in after the update */
	private final Map<UUID, IComponentHandle> components = new HashMap<UUID, IComponentHandle>();

	public UpdateOrder(Collection<FileAreaUpdate> adds, Collection<FileAreaUpdate> deletes, Collection<FileAreaUpdate> moves,
			Collection<FileAreaUpdate> modifies, Collection<IItemUpdateReport> rawUpdates) {
		for (FileAreaUpdate add : adds) {
			(add.getItem() instanceof IFolderHandle ? folderAdds : fileAdds).add(add);
			components.put(add.getItem().getItemId(), add.getComponent());
		}
		for (FileAreaUpdate move : moves) {
			IVersionableHandle item = move.getItem();
			(item instanceof IFolderHandle ? folderMoves : item instanceof ISymbolicLinkHandle ? linkMoves : fileMoves).add(move);
			components.put(item.getItemId(), move.getComponent());
		}
		this.deletes.addAll(deletes);
		this.modifies.addAll(modifies);
		for (FileAreaUpdate modify : modifies) {
			components.put(modify.getItem().getItemId(), modify.getComponent());
		}
		sortParentsFirst(folderAdds);
		sortParentsFirst(folderMoves);
		// files before the folders holding them
		Collections.sort(this.deletes, new Comparator<FileAreaUpdate>() {
			public int compare(FileAreaUpdate a, FileAreaUpdate b) {
				return rank(a) - rank(b);
			}

			private int rank(FileAreaUpdate update) {
				return update.getItem() instanceof IFolderHandle ? 1 : 0;
			}
		});
	}

	/** Orders folders so that a folder comes after its parent folder when both are in the list. */
	private static void sortParentsFirst(List<FileAreaUpdate> folders) {
		List<FileAreaUpdate> ordered = new ArrayList<FileAreaUpdate>();
		Set<UUID> placed = new HashSet<UUID>();
		Set<UUID> present = new HashSet<UUID>();
		for (FileAreaUpdate update : folders) {
			present.add(update.getItem().getItemId());
		}
		while (ordered.size() < folders.size()) {
			boolean progress = false;
			for (FileAreaUpdate update : folders) {
				if (placed.contains(update.getItem().getItemId())) {
					continue;
				}
				IFolderHandle parent = update.getDestinationParent();
				if (parent == null || !present.contains(parent.getItemId()) || placed.contains(parent.getItemId())) {
					ordered.add(update);
					placed.add(update.getItem().getItemId());
					progress = true;
				}
			}
			if (!progress) {
				for (FileAreaUpdate update : folders) {
					if (!placed.contains(update.getItem().getItemId())) {
						ordered.add(update);
						placed.add(update.getItem().getItemId());
					}
				}
			}
		}
		folders.clear();
		folders.addAll(ordered);
	}

	public List<FileAreaUpdate> getFolderAdds() {
		return folderAdds;
	}

	public List<FileAreaUpdate> getFileAdds() {
		return fileAdds;
	}

	public List<FileAreaUpdate> getFolderMoves() {
		return folderMoves;
	}

	public List<FileAreaUpdate> getFileMoves() {
		return fileMoves;
	}

	public List<FileAreaUpdate> getLinkMoves() {
		return linkMoves;
	}

	/** Deletions, files before folders. */
	public List<FileAreaUpdate> getOrderedDeletes() {
		return deletes;
	}

	/** Modifications of file contents and properties. */
	public List<FileAreaUpdate> getGroupedModifies() {
		return modifies;
	}

	/** The update was done. */
	public void processed(FileAreaUpdate update) {
		processed.add(update);
	}

	/** Deletions that could not be done. */
	public List<FileAreaUpdate> getInaccessibleUpdates() {
		List<FileAreaUpdate> left = new ArrayList<FileAreaUpdate>();
		for (FileAreaUpdate delete : deletes) {
			if (!processed.contains(delete)) {
				left.add(delete);
			}
		}
		return left;
	}

	/** The component the parent folder is in after the update (the given component when unknown). */
	public IComponentHandle getCurrentComponent(IComponentHandle component, IFolderHandle parent) {
		IComponentHandle current = parent == null ? null : components.get(parent.getItemId());
		return current == null ? component : current;
	}

	static boolean isFile(IVersionableHandle item) {
		return item instanceof IFileItemHandle;
	}
}
