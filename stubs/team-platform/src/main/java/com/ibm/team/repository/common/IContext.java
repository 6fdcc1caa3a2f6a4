// Stand-in for the team platform: read-access contexts of items.
package com.ibm.team.repository.common;

/**
 * Names the read-access context of items. An item's context id is the item id of the project
 * area that owns it, or {@link #PUBLIC} for items anyone may read.
 */
public interface IContext {

	/** The context of items that every user may read. */
	UUID PUBLIC = UUID.valueOf("_public_context_0000000"); //$NON-NLS-1$
}
