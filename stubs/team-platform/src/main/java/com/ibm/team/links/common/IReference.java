// Stand-in for the team platform: an end of a link.
package com.ibm.team.links.common;

public interface IReference {

	/** True when the end names a repository item (an IItemReference). */
	boolean isItemReference();

	/** What the end names: the item handle for an item reference. */
	Object resolve();
}
