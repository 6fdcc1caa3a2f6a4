// Stand-in for the team platform: asked when an accept or other workspace update meets a problem.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;
import java.util.Map;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;

/**
 * Answers: 0 goes on, 1 cancels. For changes not checked in, 0 overwrites them and 3 goes on
 * leaving the changed files as they are; others fail.
 */
public class WorkspaceUpdateDilemmaHandler extends UpdateDilemmaHandler {

	/** Answer to uncheckedInChanges: update the sandbox, but leave files with local changes as they are. */
	public static final int PRESERVE_LOCAL_CHANGES = 3;

	/** Components the update brings that are not loaded: 0 leaves them unloaded. */
	public int disconnectedComponents(Collection<ConfigurationFacade> configurations) {
		return CONTINUE;
	}

	/** Loaded files the update would replace have changes not checked in. */
	public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> changes) {
		return CANCEL;
	}

}
