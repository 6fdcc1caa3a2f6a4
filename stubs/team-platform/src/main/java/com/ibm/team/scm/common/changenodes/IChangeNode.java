// Stand-in for the team platform: one state an item took in a change set.
package com.ibm.team.scm.common.changenodes;

import java.util.Date;

import com.ibm.team.scm.common.IVersionableHandle;

public interface IChangeNode {

	/** What the change did. */
	enum Type {
		ADDITION, MODIFICATION, DELETION
	}

	/** The state of the item the change made (the state before it, for a deletion). */
	IVersionableHandle getState();

	/** When the state was made. */
	Date getDate();

	Type getType();
}
