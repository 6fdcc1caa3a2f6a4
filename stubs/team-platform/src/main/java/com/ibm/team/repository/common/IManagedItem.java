// Stand-in for the team platform: an item whose states are kept by the repository.
package com.ibm.team.repository.common;

import java.util.Date;

public interface IManagedItem extends IItem, IManagedItemHandle {

	/** When this state was saved, or null for a new item. */
	Date modified();

	/** Who saved this state, or null for a new item. */
	IContributorHandle modifiedBy();
}
