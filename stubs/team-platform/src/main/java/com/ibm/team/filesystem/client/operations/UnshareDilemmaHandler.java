// Stand-in for the team platform: asked when an unshare meets a problem.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;

import com.ibm.team.filesystem.client.ISandbox;

/** Answers: 0 goes on, 1 cancels, others fail. */
public class UnshareDilemmaHandler extends DilemmaHandler {

	/** Sandboxes the unshare leaves without shares: 0 keeps them registered. */
	public int emptySandbox(Collection<ISandbox> emptySandboxes) {
		return CONTINUE;
	}
}
