// Stand-in for the team platform UI: a folder node of the unresolved (not checked in) changes of the Pending Changes view.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import java.util.Collection;

public interface IUnresolvedFolder {

	Collection<IUnresolvedItem> getItems();
}
