// Stand-in for the team platform: asked when moving or renaming items meets a problem.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;
import java.util.Map;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;

/** Answers: 0 goes on, 1 cancels, others fail. */
public class MoveFoldersDilemmaHandler extends UpdateDilemmaHandler {

	/** Loaded files the move would update have changes not checked in: 0 moves them with their changes. */
	public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> changes) {
		return CANCEL;
	}
}
