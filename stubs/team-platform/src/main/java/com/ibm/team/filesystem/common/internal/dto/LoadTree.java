// Stand-in for the team platform: the items to load for some roots of a component (parents before children).
package com.ibm.team.filesystem.common.internal.dto;

import com.ibm.team.scm.common.dto.IComponentStateSummary;

import java.util.ArrayList;
import java.util.List;

public class LoadTree {

	private final List<FileAreaUpdate> updates;

	private final IComponentStateSummary configurationState;

	public LoadTree(List<FileAreaUpdate> updates, IComponentStateSummary configurationState) {
		this.updates = new ArrayList<FileAreaUpdate>(updates);
		this.configurationState = configurationState;
	}

	public List<FileAreaUpdate> getFileAreaUpdates() {
		return updates;
	}

	/** The state of the configuration the tree was read from. */
	public IComponentStateSummary getConfigurationState() {
		return configurationState;
	}

	private final List<com.ibm.team.scm.common.IVersionableHandle> inaccessible = new ArrayList<com.ibm.team.scm.common.IVersionableHandle>();

	/** The roots asked for that the configuration does not hold. */
	public Inaccessible getInaccessible() {
		return new Inaccessible() {
			public List<com.ibm.team.scm.common.IVersionableHandle> getRequests() {
				return inaccessible;
			}
		};
	}

	/** The roots that could not be read. */
	public interface Inaccessible {
		List<com.ibm.team.scm.common.IVersionableHandle> getRequests();
	}
}
