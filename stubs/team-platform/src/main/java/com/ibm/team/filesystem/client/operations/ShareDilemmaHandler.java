// Stand-in for the team platform: asked when a share meets a problem.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.IShareable;

/** Answers: 0 goes on, 1 cancels, others fail. */
public class ShareDilemmaHandler extends CommitDilemmaHandler {

	private static final ShareDilemmaHandler DEFAULT = new ShareDilemmaHandler();

	public static ShareDilemmaHandler getDefault() {
		return DEFAULT;
	}

	/** Configurations the share puts into more than one sandbox. */
	public int multipleSandboxesForConfigurations(Collection<? extends IMultipleSandboxShare> multipleSandboxesForShares) {
		return CONTINUE;
	}
}
