// Stand-in for the team platform: the client's cache of shared item copies.
package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Fetches items and keeps one shared copy of each (the latest state known to the client).
 * Listeners hear about changes to the shared copies of an item type.
 */
public interface IItemManager {

	/** Answer the shared copy when it is known, else fetch. */
	int DEFAULT = 0;

	/** Always fetch the current state from the repository. */
	int REFRESH = 1;

	/** Do not keep the fetched state as the shared copy. */
	int UNSHARED = 2;

	IItem fetchCompleteItem(IItemHandle handle, int flags, IProgressMonitor monitor) throws TeamRepositoryException;

	List fetchCompleteItems(List handles, int flags, IProgressMonitor monitor) throws TeamRepositoryException;

	IItem fetchPartialItem(IItemHandle handle, int flags, Collection properties, IProgressMonitor monitor) throws TeamRepositoryException;

	List fetchPartialItems(List handles, int flags, Collection properties, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The shared copy of the item, or null when the client knows none. */
	IItem getSharedItemIfKnown(IItemHandle handle);

	/** Handles of the shared copies of the given type. */
	List getKnownSharedItems(IItemType type);

	/**
	 * Makes the given states the shared copies where they are newer; answers the shared copy for
	 * each (null where the given state is older than the shared copy).
	 */
	List applyItemUpdates(List items);

	/**
	 * Like {@link #applyItemUpdates(List)}, but where a given state is older than the shared copy
	 * the current state is fetched instead.
	 */
	List applyItemUpdatesOrRefresh(List items, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Forgets the shared copies of deleted items. */
	void applyItemDeletes(List handles);

	void addItemChangeListener(IItemType type, ISharedItemChangeListener listener);

	void removeItemChangeListener(IItemType type, ISharedItemChangeListener listener);

	void addItemChangeListener(IItemHandle item, ISharedItemChangeListener listener);

	void removeItemChangeListener(IItemHandle item, ISharedItemChangeListener listener);
}
