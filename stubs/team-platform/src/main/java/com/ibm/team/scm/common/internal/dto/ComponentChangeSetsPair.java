// Stand-in for the team platform: a component of a workspace and its active change sets.
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.List;

public class ComponentChangeSetsPair {

	private final IComponentHandle component;
	private final List<IChangeSetHandle> changeSets;

	public ComponentChangeSetsPair(IComponentHandle component, List<IChangeSetHandle> changeSets) {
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
