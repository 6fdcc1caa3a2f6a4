// Stand-in for the team platform UI: the local changes of a component loaded in the sandboxes.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChange;

import java.util.ArrayList;
import java.util.List;

public interface ILocalChangeSource {

	/** The changes not checked in, as found now (LocalChange elements; raw, as the views take them as ILocalChange too). */
	@SuppressWarnings("rawtypes")
	List getLocalChanges();

	/** The changes below the folder. */
	@SuppressWarnings("rawtypes")
	default List getLocalChanges(ILocalFolder folder) {
		List<ILocalChange> below = new ArrayList<ILocalChange>();
		for (Object change : getLocalChanges()) {
			if (folder.getPath().isPrefixOf(((LocalChange) change).getPath())) {
				below.add((LocalChange) change);
			}
		}
		return below;
	}
}
