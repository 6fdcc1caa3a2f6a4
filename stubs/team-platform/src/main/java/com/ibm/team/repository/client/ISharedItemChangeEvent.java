// Stand-in for the team platform: a change of the shared copy of an item.
package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IItem;

public interface ISharedItemChangeEvent {

	IItem getSharedItem();

	/** The state before the change (null when the item was not known). */
	IItem getBeforeState();

	/** The state after the change (null when the item was deleted). */
	IItem getAfterState();
}
