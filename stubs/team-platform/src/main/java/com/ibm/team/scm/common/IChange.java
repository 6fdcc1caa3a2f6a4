// Stand-in for the team platform: the change of one versionable in a change set (its state before and after).
package com.ibm.team.scm.common;

public interface IChange {

	int NONE = 0;

	int ADD = 1;

	int MODIFY = 2;

	int RENAME = 4;

	int REPARENT = 8;

	int DELETE = 16;

	/** A combination of the constants above. */
	int kind();

	/** The changed versionable (no state). */
	IVersionableHandle item();

	/** The state before the change; null for an addition. */
	IVersionableHandle beforeState();

	/** The state after the change; null for a deletion. */
	IVersionableHandle afterState();
}
