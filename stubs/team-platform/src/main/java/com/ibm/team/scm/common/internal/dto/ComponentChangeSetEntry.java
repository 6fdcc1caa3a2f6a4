// Stand-in for the team platform: change sets of one component, as an entry of a sync report.
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.List;

public class ComponentChangeSetEntry {

	private final IComponentHandle component;

	private final List<IChangeSetHandle> changeSets;

	public ComponentChangeSetEntry(IComponentHandle component, List<IChangeSetHandle> changeSets) {
		this.component = component;
		this.changeSets = changeSets;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	public List<IChangeSetHandle> getChangeSets() {
		return changeSets;
	}
}
