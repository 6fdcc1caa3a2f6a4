// Stand-in for the team platform: asked when a discard meets a problem.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;
import java.util.Map;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;

/** Answers: 0 goes on, 1 cancels, others fail. */
public class DiscardDilemmaHandler extends UpdateDilemmaHandler {

	/** Loaded files the discard would update have changes not checked in: 0 overwrites them. */
	public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> changes) {
		return CANCEL;
	}

}
