// Stand-in for the team platform: a value object held inside an item.
package com.ibm.team.repository.common;

/**
 * A structured value that lives inside an item (it has no identity of its own in the repository
 * and is saved with the item that holds it).
 */
public interface IHelper {

	/** Identifies this helper inside the item that holds it. */
	UUID getInternalId();
}
