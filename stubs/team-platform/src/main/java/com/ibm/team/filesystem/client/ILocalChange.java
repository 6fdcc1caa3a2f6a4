// Stand-in for the team platform: a change of loaded content made locally (not yet checked in).
package com.ibm.team.filesystem.client;

public interface ILocalChange {

	int NO_CHANGE = 0;

	/** The values of the platform (the parts test them as numbers too: 029, 037). */
	int CONTENT = 1;

	int ADDITION = 2;

	int DELETION = 4;

	int MOVE = 8;

	int TYPE = 16;

	int PROPERTY = 32;

	/** A combination of the constants above. */
	int getType();

	IShareable getShareable();

	/** True when the change is of the type (a bit of ADDITION, CONTENT, DELETION). */
	default boolean isType(int type) {
		return (getType() & type) != 0;
	}

	/** The path of the changed item in its sandbox. */
	default IRelativeLocation getPath() {
		return getShareable().getLocalPath();
	}

	/** Where the item was loaded (the same as getPath unless it was moved locally). */
	default IRelativeLocation getOriginalPath() {
		return getPath();
	}

	/** Where the item ends up (the same as getPath). */
	default IRelativeLocation getResultingPath() {
		return getPath();
	}

	default ILocation getSandboxRoot() {
		return getShareable().getSandbox().getRoot();
	}
}
