// Stand-in for the team platform: asked when a deliver meets a problem.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;
import java.util.Map;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.IStreamLockReport;

/** Answers: 0 goes on, 1 cancels; others as given per question. */
public class DeliverDilemmaHandler extends DilemmaHandler {

	private static final DeliverDilemmaHandler DEFAULT = new DeliverDilemmaHandler();

	public static DeliverDilemmaHandler getDefault() {
		return DEFAULT;
	}

	/** Loaded files of the delivered configurations have changes not checked in: 0 and others deliver anyway, 1 cancels. */
	public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> changes) {
		return CONTINUE;
	}

	/** Someone else holds a lock the delivered changes touch: 0 delivers anyway, 1 cancels, others fail. */
	public int lockBeingHeld(IStreamLockReport lock, IWorkspaceConnection workspaceConnection, int requestsLeft) {
		return CANCEL;
	}
}
