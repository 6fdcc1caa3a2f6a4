// Stand-in for the team platform: a reference to an item (its item id, optionally one state).
package com.ibm.team.repository.common;

/**
 * A reference to an item. A handle names the item by its item id and may name one state of it by
 * its state id. Items are handles too, so an item can be passed wherever its handle is expected.
 */
public interface IItemHandle {

	String ITEM_ID_PROPERTY = "itemId"; //$NON-NLS-1$

	String STATE_ID_PROPERTY = "stateId"; //$NON-NLS-1$

	UUID getItemId();

	UUID getStateId();

	boolean hasStateId();

	/** True if the other handle refers to the same item (state ids are not compared). */
	boolean sameItemId(IItemHandle other);

	/** True if both handles name the same state of the same item. */
	boolean sameStateId(IItemHandle other);

	IItemType getItemType();

	/** The repository this handle came from (an ITeamRepository on the client), or null. */
	Object getOrigin();

	/** A handle to the item, without a state id. */
	IItemHandle getItemHandle();

	/** A handle to the item and the state this object carries. */
	IItemHandle getStateHandle();

	/** True if this object is an item holding state (not just a handle). */
	boolean hasFullState();

	/** This object as an item when it holds state, otherwise null. */
	IItem getFullState();

	Object clone();
}
