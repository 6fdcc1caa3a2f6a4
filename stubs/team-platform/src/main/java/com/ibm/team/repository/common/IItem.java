// Stand-in for the team platform: a stored object of the repository (one state of it).
package com.ibm.team.repository.common;

/**
 * One state of an item. An item made by {@link IItemType#createItem()} is new (it has no state
 * id until it is saved). Items fetched from the repository are immutable shared copies; call
 * {@link #getWorkingCopy()} to get a copy that can be changed and saved.
 */
public interface IItem extends IItemHandle {

	String CONTEXT_ID_PROPERTY = "contextId"; //$NON-NLS-1$

	String MODIFIED_PROPERTY = "modified"; //$NON-NLS-1$

	String MODIFIED_BY_PROPERTY = "modifiedBy"; //$NON-NLS-1$

	UUID getContextId();

	void setContextId(UUID contextId);

	/** True until the item has been saved once. */
	boolean isNewItem();

	/** True for a copy that may be changed. */
	boolean isWorkingCopy();

	/** A changeable copy of this item. */
	IItem getWorkingCopy();

	/** True if the named property holds a value in this copy (was set or fetched). */
	boolean isPropertySet(String propertyName);

	/** True if every property was fetched. */
	boolean isComplete();

	boolean isImmutable();

	void protect();
}
