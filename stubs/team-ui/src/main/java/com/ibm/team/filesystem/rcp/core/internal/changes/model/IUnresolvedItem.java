// Stand-in for the team platform UI: an item of the Pending Changes view with local changes not checked in.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import java.util.List;

public interface IUnresolvedItem {

	/** The item's local changes (ILocalChange). */
	@SuppressWarnings("rawtypes")
	List getLocalChanges();
}
