// Stand-in for the team platform: an item whose earlier states are kept as its history.
package com.ibm.team.repository.common;

public interface IAuditable extends IManagedItem, IAuditableHandle {

	/** The state this one was saved from, or null for the first state. */
	IAuditableHandle getPredecessorState();
}
