// Stand-in for the team platform: stores, fetches and deletes items on the server.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IRepositoryRoot;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * The server's item store. Saving gives an item a new state id; saving from a state that is no
 * longer current fails with a StaleDataException. Property lists name the properties to fetch;
 * {@link #COMPLETE} fetches them all.
 */
public interface IRepositoryItemService {

	/** Fetch every property. */
	String[] COMPLETE = new String[] { "*" }; //$NON-NLS-1$

	/** The current state of the item, with the given properties; ItemNotFoundException if there is none. */
	IItem fetchItem(IItemHandle handle, String[] properties) throws TeamRepositoryException;

	/** The current states; an entry is null where an item does not exist. */
	IItem[] fetchItems(IItemHandle[] handles, String[] properties) throws TeamRepositoryException;

	/** The state the handle names (the current state when it names none). */
	IItem fetchState(IItemHandle handle, String[] properties) throws TeamRepositoryException;

	/** Saves the item as its new current state and answers that state. */
	IItem saveItem(IItem item) throws TeamRepositoryException;

	void deleteItem(IItemHandle handle) throws TeamRepositoryException;

	/** The repository itself. */
	IRepositoryRoot getRepositoryRoot() throws TeamRepositoryException;
}
